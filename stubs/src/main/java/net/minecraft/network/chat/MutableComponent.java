// Stand-in for Minecraft's MutableComponent (not the real Minecraft): a literal or a translation
// key resolved through the language files, %s and %1$s filled with the arguments.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/**
 * Holds literal text or a translation key with arguments, plus a plain list of applied formats;
 * getString fills the translation with String.format, which takes any conversion, while
 * Minecraft's translations accept only %s, %n$s and %%.
 */
public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final Object[] args;
    private final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(String text, boolean translatable, Object[] args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    @Override
    public String getString() {
        if (!translatable) return text;
        String format = Language.get(text);
        Object[] strings = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
        try {
            return String.format(format, strings);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting format) {
        style.add(format);
        return this;
    }

    /** withStyle, several */
    public MutableComponent m_130944_(ChatFormatting... formats) {
        style.addAll(List.of(formats));
        return this;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, translatable, args);
        copy.style.addAll(style);
        return copy;
    }

    @Override
    public List<ChatFormatting> formats() { return style; }

    @Override
    public String toString() { return getString(); }
}
