// Stand-in for Minecraft's survival InventoryScreen (not the real Minecraft; draws nothing).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Draws nothing, and renderEntityInInventory is empty, unlike Minecraft, where it renders the
 * entity.
 */
public class InventoryScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    public InventoryScreen(Player player) {
        super(player.f_36096_, player.m_150109_(), Component.m_237115_("container.crafting"));
    }

    /** renderEntityInInventory */
    public static void m_98850_(int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity) {}
}
