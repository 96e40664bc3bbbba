/*
 * Draws an ItemStack as a GUI icon at a screen position and scale, optionally tinted black at 0.85
 * alpha to look locked. It enables blending, sets the tint, and pushes a translated and scaled
 * matrix onto the shared pose stack. It then renders the baked model with the GUI transform into a
 * fresh local PoseStack, flushes the buffer, pops the matrix, and resets the tint to white so
 * later drawing is not tinted.
 */
package com.dradezo.btesimplehats.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemStack;

/** Dibujado de un ItemStack como icono 2D en pantalla (con soporte de silueta). */
public final class ClientRender {

    /**
     * Renderiza {@code stack} en las coordenadas de pantalla dadas (esquina superior
     * izquierda), a escala {@code s} (16 px a s=1). {@code silhouette} lo pinta de
     * negro para simular “bloqueado”.
     */
    public static void renderItem(ItemStack stack, int x, int y, float s, boolean silhouette) {
        Minecraft mc = Minecraft.m_91087_();
        ItemRenderer ir = mc.m_91291_();
        BakedModel model = ir.m_174264_(stack, null, null, 0);

        mc.m_91097_().m_118506_(TextureAtlas.f_118259_).m_117960_(false, false);
        RenderSystem.m_157456_(0, TextureAtlas.f_118259_);
        RenderSystem.m_69478_();
        RenderSystem.m_69408_(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        if (silhouette) {
            RenderSystem.m_157429_(0f, 0f, 0f, 0.85f);
        } else {
            RenderSystem.m_157429_(1f, 1f, 1f, 1f);
        }

        PoseStack pose = RenderSystem.m_157191_();
        pose.m_85836_();
        // The extra 8*s shift centres an icon that spans 16*s pixels. For example, with x = 10 and
        // s = 0.5 the icon is 8 pixels wide and centred at 14. The -1 Y scale flips the model's
        // upward Y to match screen Y, which grows downward.
        pose.m_85837_(x, y, 100.0F + ir.f_115093_);
        pose.m_85837_(8.0F * s, 8.0F * s, 0.0);
        pose.m_85841_(1.0F, -1.0F, 1.0F);
        pose.m_85841_(16.0F * s, 16.0F * s, 16.0F * s);
        RenderSystem.m_157182_();

        PoseStack ps = new PoseStack();
        MultiBufferSource.BufferSource buf = mc.m_91269_().m_110104_();
        // When flat is true, the lighting call here is paired with the one after the flush, so the
        // lighting state is restored once this icon is drawn.
        boolean flat = !model.m_7547_();
        if (flat) Lighting.m_84930_();
        ir.m_115143_(stack, ItemTransforms.TransformType.GUI, false, ps, buf, 0xF000F0, OverlayTexture.f_118083_, model);
        // The flush happens while the pushed matrix and tint are still applied; deferring it past
        // the pop would draw the icon with the wrong transform.
        buf.m_109911_();
        RenderSystem.m_69482_();
        if (flat) Lighting.m_84931_();
        pose.m_85849_();

        // Applied again after the pop so that later draws use the restored matrix instead of this
        // icon's one.
        RenderSystem.m_157182_();
        RenderSystem.m_157429_(1f, 1f, 1f, 1f);
    }

    private ClientRender() {}
}
