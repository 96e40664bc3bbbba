// Stand-in for Minecraft's Component (not the real Minecraft).
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.ChatFormatting;

public interface Component extends FormattedText {
    /** translatable */
    static MutableComponent m_237115_(String key) { return new MutableComponent(key, true, new Object[0]); }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, true, args); }

    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, false, new Object[0]); }

    /** copy */
    MutableComponent m_6881_();

    /** The formats applied, in order. */
    List<ChatFormatting> formats();
}
