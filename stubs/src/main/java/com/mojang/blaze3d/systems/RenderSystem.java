// Stand-in for Blaze3D's RenderSystem (not the real Minecraft; a renderer is not rebuilt, so this
// draws nothing).
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    private static final PoseStack MODEL_VIEW = new PoseStack();

    /** setShaderTexture */
    public static void m_157456_(int unit, ResourceLocation texture) {}

    /** enableBlend */
    public static void m_69478_() {}

    /** blendFunc */
    public static void m_69408_(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) {}

    /** setShaderColor */
    public static void m_157429_(float r, float g, float b, float a) {}

    /** getModelViewStack */
    public static PoseStack m_157191_() { return MODEL_VIEW; }

    /** applyModelViewMatrix */
    public static void m_157182_() {}

    /** enableDepthTest */
    public static void m_69482_() {}
}
