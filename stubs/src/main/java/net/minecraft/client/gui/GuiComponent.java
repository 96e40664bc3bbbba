// Stand-in for Minecraft's GuiComponent (not the real Minecraft; draws nothing).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

public abstract class GuiComponent {
    /** fill */
    public static void m_93172_(PoseStack pose, int x0, int y0, int x1, int y1, int color) {}
}
