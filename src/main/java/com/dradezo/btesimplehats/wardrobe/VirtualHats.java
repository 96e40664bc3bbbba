package com.dradezo.btesimplehats.wardrobe;

import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Helpers for the "virtual" hats the wardrobe places in curio head slots: flagging, finding and
 * removing them.
 */
public final class VirtualHats {

    /** NBT flag marking a stack as wardrobe-managed. */
    public static final String TAG = "bte_simplehats_virtual";

    /** The curio slot identifier hats are rendered in. */
    public static final String HEAD_SLOT = "head";

    public static boolean isVirtual(ItemStack stack) {
        // Empty and untagged stacks are never virtual. The tag is only read after confirming it
        // exists.
        return !stack.m_41619_() && stack.m_41782_() && stack.m_41783_().m_128471_(TAG);
    }

    /** Marks a stack as wardrobe-managed and returns it. */
    public static ItemStack mark(ItemStack stack) {
        // Mutates the given stack in place and returns the same instance.
        stack.m_41784_().m_128379_(TAG, true);
        return stack;
    }

    /** The head-slot stack handlers of an entity's curio inventory. */
    public static Optional<ICurioStacksHandler> headSlots(LivingEntity entity) {
        return CuriosApi.getCuriosHelper().getCuriosHandler(entity).resolve()
                .flatMap(curios -> curios.getStacksHandler(HEAD_SLOT));
    }

    /** The real or the cosmetic stack handler of a head slot. */
    public static IDynamicStackHandler stacks(ICurioStacksHandler head, boolean cosmetic) {
        return cosmetic ? head.getCosmeticStacks() : head.getStacks();
    }

    /** True if any virtual hat currently occupies the given head slot. */
    public static boolean hasVirtual(ICurioStacksHandler head) {
        // Counts both the real and the cosmetic stacks.
        return count(head.getStacks()) + count(head.getCosmeticStacks()) > 0;
    }

    /** Removes every virtual hat from the given head slot. Returns how many were removed. */
    public static int removeVirtual(ICurioStacksHandler head) {
        return strip(head.getStacks()) + strip(head.getCosmeticStacks());
    }

    /**
     * Keeps only the first virtual hat in the head slot (cosmetic stacks first), removing any extras.
     * Returns how many were removed.
     */
    public static int removeExtraVirtual(ICurioStacksHandler head) {
        // Cosmetic stacks are scanned first, so a cosmetic virtual hat wins over real ones. One
        // cosmetic plus two real virtual hats keeps the cosmetic one and returns 2.
        int removed = 0;
        boolean kept = false;
        for (IDynamicStackHandler handler : new IDynamicStackHandler[]{head.getCosmeticStacks(), head.getStacks()}) {
            for (int i = 0; i < handler.getSlots(); i++) {
                if (!isVirtual(handler.getStackInSlot(i))) continue;
                if (kept) {
                    handler.setStackInSlot(i, ItemStack.f_41583_);
                    removed++;
                } else {
                    kept = true;
                }
            }
        }
        return removed;
    }

    /**
     * Removes virtual hats from the open menu's non-curio slots, from the cursor (only when the menu
     * has no curio slots), and from the player's inventory lists.
     *
     * @return how many virtual stacks were removed
     */
    public static int sweep(Player player) {
        int removed = 0;

        AbstractContainerMenu menu = player.f_36096_;
        boolean hasCurios = false;

        // Curio slots are skipped because that is where virtual hats are meant to sit. Any slot
        // backed by an IDynamicStackHandler counts as one.
        for (Slot slot : menu.f_38839_) {
            if (isCurioSlot(slot)) {
                hasCurios = true;
                continue;
            }
            if (isVirtual(slot.m_7993_())) {
                slot.m_5852_(ItemStack.f_41583_);
                removed++;
            }
        }
        // When curio slots are open, a virtual hat on the cursor is left alone so it can still be
        // put back into one.
        if (!hasCurios && isVirtual(menu.m_142621_())) {
            menu.m_142503_(ItemStack.f_41583_);
            removed++;
        }

        Inventory inv = player.m_150109_();
        // Each of the three inventory lists is cleared in place, and their counts add to the
        // total.
        removed += sweep(inv.f_35974_);
        removed += sweep(inv.f_35975_);
        removed += sweep(inv.f_35976_);

        return removed;
    }

    private static int sweep(NonNullList<ItemStack> list) {
        int removed = 0;
        for (int i = 0; i < list.size(); i++) {
            if (isVirtual(list.get(i))) {
                list.set(i, ItemStack.f_41583_);
                removed++;
            }
        }
        return removed;
    }

    private static boolean isCurioSlot(Slot slot) {
        // Matches any item-handler slot whose handler is an IDynamicStackHandler, not only head
        // slots.
        return slot instanceof SlotItemHandler itemHandler && itemHandler.getItemHandler() instanceof IDynamicStackHandler;
    }

    private static int count(IDynamicStackHandler handler) {
        int count = 0;
        for (int i = 0; i < handler.getSlots(); i++) {
            if (isVirtual(handler.getStackInSlot(i))) count++;
        }
        return count;
    }

    private static int strip(IDynamicStackHandler handler) {
        int removed = 0;
        for (int i = 0; i < handler.getSlots(); i++) {
            if (isVirtual(handler.getStackInSlot(i))) {
                handler.setStackInSlot(i, ItemStack.f_41583_);
                removed++;
            }
        }
        return removed;
    }

    private VirtualHats() {
    }
}
