// Stand-in for Minecraft's Font (not the real Minecraft): draws nothing; every character is 6 px wide.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;

public class Font {
    private static final int CHAR = 6;

    /** draw a component; returns the x after it */
    public int m_92889_(PoseStack pose, Component text, float x, float y, int color) { return (int) x + m_92852_(text); }

    /** draw a string */
    public int m_92883_(PoseStack pose, String text, float x, float y, int color) { return (int) x + m_92895_(text); }

    /** width */
    public int m_92895_(String text) { return text.length() * CHAR; }

    public int m_92852_(FormattedText text) { return m_92895_(text.getString()); }

    /** plainSubstrByWidth */
    public String m_92834_(String text, int width) { return text.substring(0, Math.min(text.length(), width / CHAR)); }
}
