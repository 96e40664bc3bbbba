// Stand-in for Minecraft's EditBox (not the real Minecraft): a one-line text field that types at
// its end; draws nothing.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private static final int BACKSPACE = 259;

    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** setMaxLength */
    public void m_94199_(int length) { this.maxLength = length; }

    /** setValue */
    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        changed();
    }

    /** setResponder: called on every change of the text. */
    public void m_94151_(Consumer<String> responder) { this.responder = responder; }

    /** setSuggestion: the grey hint, which draws nothing here */
    public void m_94167_(String suggestion) {}

    /** tick */
    public void m_94120_() {}

    /** canConsumeInput */
    public boolean m_94204_() { return f_93624_ && focused; }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!m_94204_() || keyCode != BACKSPACE) return false;
        if (!value.isEmpty()) {
            value = value.substring(0, value.length() - 1);
            changed();
        }
        return true;
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (!m_94204_()) return false;
        if (c >= ' ' && c != 127 && value.length() < maxLength) {
            value += c;
            changed();
        }
        return true;
    }

    @Override
    public boolean m_6375_(double x, double y, int button) {
        if (!f_93624_) return false;
        focused = inside(x, y);
        return focused && button == 0;
    }

    private void changed() {
        if (responder != null) responder.accept(value);
    }
}
