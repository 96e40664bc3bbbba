// Stand-in for Minecraft's AbstractWidget (not the real Minecraft; draws nothing).
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget extends GuiComponent implements GuiEventListener {
    /** x, y, width, height */
    public int f_93620_;
    public int f_93621_;
    protected final int width;
    protected final int height;
    /** active, visible */
    public boolean f_93623_ = true;
    public boolean f_93624_ = true;
    protected boolean hovered;
    protected boolean focused;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.f_93620_ = x;
        this.f_93621_ = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** setMessage, getMessage */
    public void m_93666_(Component message) { this.message = message; }

    public Component m_6035_() { return message; }

    /** isHoveredOrFocused */
    public boolean m_198029_() { return hovered || focused; }

    /** isFocused */
    public boolean m_93696_() { return focused; }

    protected boolean inside(double x, double y) {
        return x >= f_93620_ && y >= f_93621_ && x < f_93620_ + width && y < f_93621_ + height;
    }

    /** render */
    public void m_6305_(PoseStack pose, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        hovered = inside(mouseX, mouseY);
        m_6303_(pose, mouseX, mouseY, partialTick);
    }

    /** renderButton */
    public void m_6303_(PoseStack pose, int mouseX, int mouseY, float partialTick) {}

    /** renderToolTip */
    public void m_7428_(PoseStack pose, int mouseX, int mouseY) {}

    /** onClick */
    public void m_5716_(double x, double y) {}

    @Override
    public boolean m_6375_(double x, double y, int button) {
        // Unlike Minecraft, which plays the button click sound before calling onClick, this stub
        // plays no sound.
        if (!f_93623_ || !f_93624_ || button != 0 || !inside(x, y)) return false;
        m_5716_(x, y);
        return true;
    }
}
