// Stand-in for Minecraft's ItemRenderer (not the real Minecraft; draws nothing).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * getModel ignores the stack, returning a model whose usesBlockLight is false, unlike Minecraft.
 */
public class ItemRenderer {
    /** blitOffset */
    public float f_115093_;

    /** getModel */
    public BakedModel m_174264_(ItemStack stack, Level level, LivingEntity entity, int seed) { return () -> false; }

    /** render */
    public void m_115143_(ItemStack stack, ItemTransforms.TransformType type, boolean leftHand, PoseStack pose,
                          MultiBufferSource buffers, int light, int overlay, BakedModel model) {}
}
