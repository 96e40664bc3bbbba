// Stand-in for Forge's SlotItemHandler (not the real Forge): a menu slot over an item handler.
package net.minecraftforge.items;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final IItemHandler handler;
    private final int index;

    public SlotItemHandler(IItemHandler handler, int index) {
        super(null, index);
        this.handler = handler;
        this.index = index;
    }

    public IItemHandler getItemHandler() { return handler; }

    @Override
    public ItemStack m_7993_() { return handler.getStackInSlot(index); }

    @Override
    public void m_5852_(ItemStack stack) { handler.setStackInSlot(index, stack); }
}
