// Stand-in for Minecraft's AbstractContainerMenu (not the real Minecraft).
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class AbstractContainerMenu {
    /** slots */
    public final List<Slot> f_38839_ = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;

    /** A menu over the player's inventory, armour and offhand. */
    public static AbstractContainerMenu of(Inventory inventory) {
        AbstractContainerMenu menu = new AbstractContainerMenu();
        for (List<ItemStack> list : List.of(inventory.f_35974_, inventory.f_35975_, inventory.f_35976_)) {
            for (int i = 0; i < list.size(); i++) menu.f_38839_.add(new Slot(list, i));
        }
        return menu;
    }

    /** getCarried */
    public ItemStack m_142621_() { return carried; }

    /** setCarried */
    public void m_142503_(ItemStack stack) { this.carried = stack; }
}
