/*
 * A 10-pixel square button placed at a fixed offset from the container screen's top-left corner.
 * Pressing it opens WardrobeScreen, and its tooltip is drawn through the host screen. Each frame
 * the render method recomputes the position from the screen, draws an outer and an inner rectangle
 * whose colours change on hover, and draws a hat icon built lazily once and reused after that.
 */
package com.dradezo.btesimplehats.client;

import com.mojang.blaze3d.vertex.PoseStack;

import fonnymunkey.simplehats.common.init.ModRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Botón pequeño que abre el armario, anclado al origen del panel de inventario.
 * Sigue la posición en cada frame (funciona también en la pestaña de Curios).
 */
public class WardrobeButton extends Button {

    private static final int SIZE = 10;
    /**
     * Offsets are relative to getGuiLeft and getGuiTop. For example, with a left edge of 100 and a
     * top of 50, the button covers x 164 to 174 and y 59 to 69.
     */
    private static final int OFFSET_X = 64;
    private static final int OFFSET_Y = 9;

    private final AbstractContainerScreen<?> screen;
    private ItemStack icon;

    public WardrobeButton(AbstractContainerScreen<?> screen) {
        super(screen.getGuiLeft() + OFFSET_X, screen.getGuiTop() + OFFSET_Y, SIZE, SIZE,
                Component.m_237115_("bte_simplehats_addon.screen.title"),
                b -> Minecraft.m_91087_().m_91152_(new WardrobeScreen()),
                (b, poseStack, mouseX, mouseY) -> screen.m_96602_(poseStack,
                        Component.m_237115_("bte_simplehats_addon.button.tooltip"), mouseX, mouseY));
        this.screen = screen;
    }

    @Override
    public void m_6303_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
        // Recalcular la posición cada frame por si cambia el layout del inventario.
        f_93620_ = screen.getGuiLeft() + OFFSET_X;
        f_93621_ = screen.getGuiTop() + OFFSET_Y;

        boolean hover = m_198029_();
        m_93172_(poseStack, f_93620_, f_93621_, f_93620_ + SIZE, f_93621_ + SIZE, hover ? 0xFFFFFFFF : 0xFF555555);
        m_93172_(poseStack, f_93620_ + 1, f_93621_ + 1, f_93620_ + SIZE - 1, f_93621_ + SIZE - 1,
                hover ? 0xFF8B8B8B : 0xFF373737);
        if (icon == null) {
            icon = new ItemStack(ModRegistry.HATICON.get());
        }
        // Shifted by 1 and drawn at scale 0.5, the 16-pixel icon becomes 8 pixels and exactly
        // fills the interior left inside the 1-pixel border of the 10-pixel button.
        ClientRender.renderItem(icon, f_93620_ + 1, f_93621_ + 1, 0.5F, false);
        if (hover) {
            m_7428_(poseStack, mouseX, mouseY); // tooltip
        }
    }
}
