/*
 * Turns carried hat items into unlocked entries in the player's wardrobe capability, and wears
 * unlocked hats as marked virtual stacks in the head curio slots. Each unlock goes through
 * unlockOne; storeInventory calls it once per item with announcements off so it can report a
 * single summary. Equip, unequip, restore and validate keep the stored selection and the worn
 * virtual stack in agreement, and clear the selection when no worn copy can back it. Many paths
 * end in sync, which sends the unlocked set and the selection to the client.
 */
package com.dradezo.btesimplehats.wardrobe;

import com.dradezo.btesimplehats.HatsConfig;
import com.dradezo.btesimplehats.hat.HatCatalog;
import com.dradezo.btesimplehats.network.ModNetwork;
import com.dradezo.btesimplehats.network.SyncWardrobePacket;

import fonnymunkey.simplehats.common.item.HatItem;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class WardrobeService {

    /**
     * NEW means the id was added and one item used up. DUPLICATE_CONSUMED means the item was
     * removed, possibly replaced by scraps. DUPLICATE_KEPT means the stack was left untouched.
     */
    public enum UnlockResult { NEW, DUPLICATE_CONSUMED, DUPLICATE_KEPT }

    private WardrobeService() {}

    /**
     * Applies a HatItem into the server wardrobe. Consumes one item from the source stack unless
     * the duplicate is kept. Returns the result so callers can batch announcements.
     */
    public static UnlockResult unlockOne(ServerPlayer player, ItemStack hatStack, boolean announce) {
        final HatItem hat = (HatItem) hatStack.m_41720_();
        final HatWardrobe wardrobe = WardrobeCapability.get(player).orElse(null);
        // Without a capability the result is reported as kept, so nothing is consumed and
        // storeInventory stops working on that slot.
        if (wardrobe == null) return UnlockResult.DUPLICATE_KEPT;

        final ResourceLocation hatId = HatCatalog.id(hat);
        final Component name = new ItemStack(hat).m_41786_().m_6881_()
            .m_130940_(hat.getHatEntry().getHatRarity().f_43022_);

        // A true result is handled as a first unlock; false falls through to the duplicate path.
        if (wardrobe.unlock(hatId)) {
            consume(player, hatStack);
            if (announce) {
                player.m_5661_(
                    Component.m_237110_("bte_simplehats_addon.unlock.new", name,
                            WardrobeService.countUnlocked(wardrobe), HatCatalog.total())
                        .m_130940_(ChatFormatting.GREEN), false);
                celebrate(player);
                // Only announced unlocks sync here; batch callers pass false and sync once when
                // they finish.
                sync(player);
            }
            return UnlockResult.NEW;
        }

        // Duplicate: apply the configured duplicate reward
        final HatsConfig.DuplicateReward reward = HatsConfig.duplicateReward();
        // Scraps are looked up only under the SCRAPS reward; every other reward uses the empty
        // stack.
        final ItemStack scraps = reward == HatsConfig.DuplicateReward.SCRAPS
            ? HatCatalog.scrapsFor(hat) : ItemStack.f_41583_;

        // SCRAPS with no scraps for this hat behaves like KEEP, so the duplicate is not removed
        // without a reward under that setting. Any reward other than KEEP or SCRAPS falls through,
        // and the item is consumed with nothing given.
        if (reward == HatsConfig.DuplicateReward.KEEP
            || (reward == HatsConfig.DuplicateReward.SCRAPS && scraps.m_41619_())) {
            // Leave the dupe physically in the inventory — just no celebration.
            if (announce) {
                player.m_5661_(
                    Component.m_237110_("bte_simplehats_addon.unlock.already", name)
                        .m_130940_(ChatFormatting.GRAY), true);
            }
            return UnlockResult.DUPLICATE_KEPT;
        }

        consume(player, hatStack);
        if (!scraps.m_41619_()) {
            final Component scrapsName = scraps.m_41786_();
            give(player, scraps);
            if (announce) {
                player.m_5661_(
                    Component.m_237110_("bte_simplehats_addon.unlock.duplicate_scraps", name, scrapsName)
                        .m_130940_(ChatFormatting.YELLOW), true);
            }
        } else if (announce) {
            player.m_5661_(
                Component.m_237110_("bte_simplehats_addon.unlock.duplicate_nothing", name)
                    .m_130940_(ChatFormatting.GRAY), true);
        }
        // The duplicate sound plays for both the scraps and the nothing outcomes, but only when
        // announcing.
        if (announce) {
            player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12019_, SoundSource.PLAYERS, 0.5F, 0.8F);
        }
        return UnlockResult.DUPLICATE_CONSUMED;
    }

    /** Moves every non-virtual HatItem from the player's inventory into the wardrobe. */
    public static void storeInventory(ServerPlayer player) {
        int gained = 0;
        int dupes = 0;
        int keptDupes = 0;
        final Inventory inv = player.m_150109_();
        // Main inventory slots first, then the second slot list.
        final int totalSlots = inv.f_35974_.size() + inv.f_35976_.size();
        for (int slot = 0; slot < totalSlots; slot++) {
            final ItemStack stack = slot < inv.f_35974_.size()
                ? inv.f_35974_.get(slot)
                : inv.f_35976_.get(slot - inv.f_35974_.size());
            // Virtual stacks are skipped, so a worn virtual copy is never counted as a new unlock.
            if (!(stack.m_41720_() instanceof HatItem) || VirtualHats.isVirtual(stack)) continue;
            // The count is read once because unlockOne shrinks the stack. The empty check below
            // ends the loop early if the stack runs out first.
            final int count = stack.m_41613_();
            for (int i = 0; i < count; i++) {
                if (stack.m_41619_()) break;
                final UnlockResult r = unlockOne(player, stack, false);
                switch (r) {
                    case NEW -> gained++;
                    case DUPLICATE_CONSUMED -> dupes++;
                    // Setting i to count ends the loop. A kept duplicate leaves the stack
                    // unchanged, so repeating would only give the same result. For example, three
                    // unseen hats under KEEP give gained 1 and keptDupes 1, and two items stay in
                    // the slot.
                    case DUPLICATE_KEPT -> { keptDupes++; i = count; }
                }
            }
        }
        // All three counters are zero only when no eligible hat stack was found.
        if (gained + dupes + keptDupes == 0) {
            player.m_5661_(
                Component.m_237115_("bte_simplehats_addon.store.none").m_130940_(ChatFormatting.GRAY), true);
            return;
        }
        final HatWardrobe wardrobe = WardrobeCapability.get(player).orElse(null);
        // Without a capability every hat returns DUPLICATE_KEPT, so this point is still reached
        // with a null wardrobe and reports 0 unlocked.
        final int unlocked = wardrobe == null ? 0 : WardrobeService.countUnlocked(wardrobe);
        player.m_5661_(
            Component.m_237110_("bte_simplehats_addon.store.done",
                    gained, dupes, keptDupes, unlocked, HatCatalog.total())
                .m_130940_(ChatFormatting.GREEN), false);
        if (gained > 0) celebrate(player);
        sync(player);
    }

    /** Equip: applies the selection to the head curio slot if the hat is unlocked. */
    public static void equip(ServerPlayer player, HatSelection selection) {
        final HatWardrobe wardrobe = WardrobeCapability.get(player).orElse(null);
        final HatItem hat = HatCatalog.get(selection.hat());
        // Unknown hats, locked hats and a missing capability are ignored silently, with no message
        // and no sync.
        if (wardrobe == null || hat == null || !wardrobe.isUnlocked(selection.hat())) return;

        // Force the cosmetic slot if the config does not allow the head slot.
        HatSelection effective = selection;
        if (!effective.cosmetic() && !HatsConfig.allowHeadSlot()) {
            effective = effective.withCosmetic(true);
        }
        // Clamp variant to range, force color for non-dyeable hats to -1.
        final int variant = Math.max(0, Math.min(effective.variant(), HatCatalog.variantRange(hat)));
        final int color = HatCatalog.isDyeable(hat) ? effective.color() : -1;
        // The selection is rebuilt so the stored selection matches exactly what is worn.
        effective = new HatSelection(effective.hat(), variant, color, effective.cosmetic());

        final var curioOpt = VirtualHats.headSlots(player);
        if (curioOpt.isEmpty()) {
            player.m_5661_(
                Component.m_237115_("bte_simplehats_addon.equip.no_slot").m_130940_(ChatFormatting.RED), true);
            return;
        }
        final IDynamicStackHandler targetStacks =
            VirtualHats.stacks(curioOpt.get(), effective.cosmetic());
        if (targetStacks.getSlots() == 0) {
            player.m_5661_(
                Component.m_237115_("bte_simplehats_addon.equip.no_slot").m_130940_(ChatFormatting.RED), true);
            return;
        }

        // Remove any virtual hat already in the head slots.
        VirtualHats.removeVirtual(curioOpt.get());

        // Return whatever is in the target slot to the inventory before we overwrite.
        ItemStack old = targetStacks.getStackInSlot(0);
        // The slot is emptied before the old item is handed back, so the item is never held in
        // both places.
        if (!old.m_41619_()) {
            targetStacks.setStackInSlot(0, ItemStack.f_41583_);
            give(player, old);
        }

        final ItemStack worn = HatCatalog.buildStack(hat, variant, color, player);
        // Marking the stack lets later scans tell it apart from a real hat and remove it.
        targetStacks.setStackInSlot(0, VirtualHats.mark(worn));
        wardrobe.setEquipped(effective);
        sync(player);
    }

    /** Unequip: remove the virtual hat and clear the stored selection. */
    public static void unequip(ServerPlayer player) {
        final HatWardrobe wardrobe = WardrobeCapability.get(player).orElse(null);
        if (wardrobe == null) return;
        // The selection is cleared even when the player has no head slots.
        VirtualHats.headSlots(player).ifPresent(VirtualHats::removeVirtual);
        wardrobe.setEquipped(null);
        sync(player);
    }

    /**
     * Re-applies the stored selection to the head curio slot, or clears the selection if it can
     * no longer be worn.
     */
    public static void restoreEquipped(ServerPlayer player) {
        final HatWardrobe wardrobe = WardrobeCapability.get(player).orElse(null);
        if (wardrobe == null || wardrobe.equipped() == null) return;
        final HatSelection sel = wardrobe.equipped();
        final HatItem hat = HatCatalog.get(sel.hat());
        final var curioOpt = VirtualHats.headSlots(player);
        if (curioOpt.isEmpty()) return;

        // A virtual hat is already worn: only remove any extra copies.
        if (VirtualHats.hasVirtual(curioOpt.get())) {
            // The existing worn copy is trusted as is, so neither the selection nor the client is
            // changed here.
            VirtualHats.removeExtraVirtual(curioOpt.get());
            return;
        }

        final IDynamicStackHandler stacks = VirtualHats.stacks(curioOpt.get(), sel.cosmetic());
        // The selection is dropped if the hat left the catalog, is no longer unlocked, has no
        // slot, or the slot holds another item. Unlike equip, an occupied slot is never
        // overwritten. The success path below leaves the selection unchanged and does not sync.
        if (hat == null || !wardrobe.isUnlocked(sel.hat()) || stacks.getSlots() == 0
            || !stacks.getStackInSlot(0).m_41619_()) {
            wardrobe.setEquipped(null);
            sync(player);
            return;
        }

        final ItemStack worn = HatCatalog.buildStack(hat, sel.variant(), sel.color(), player);
        stacks.setStackInSlot(0, VirtualHats.mark(worn));
    }

    /**
     * Removes extra virtual hats from the head curio slot and clears the stored selection if no
     * virtual hat is worn.
     */
    public static void validateEquipped(ServerPlayer player) {
        final HatWardrobe wardrobe = WardrobeCapability.get(player).orElse(null);
        if (wardrobe == null) return;
        final var curioOpt = VirtualHats.headSlots(player);
        if (curioOpt.isEmpty()) return;

        // Extras are removed first so the check below sees the cleaned slots.
        VirtualHats.removeExtraVirtual(curioOpt.get());

        // A selection with no worn virtual hat behind it is stale, so it is cleared and the client
        // is told.
        if (wardrobe.equipped() != null && !VirtualHats.hasVirtual(curioOpt.get())) {
            wardrobe.setEquipped(null);
            sync(player);
        }
    }

    /** Sends the current wardrobe to the client. */
    public static void sync(ServerPlayer player) {
        // Nothing is sent when the player has no wardrobe capability.
        WardrobeCapability.get(player).ifPresent(w ->
            ModNetwork.sendTo(player, new SyncWardrobePacket(w.unlocked(), w.equipped())));
    }

    /**
     * Only ids still present in the catalog are counted. For example, 10 stored ids of which 2 are
     * unknown give 8, which keeps the unlocked count consistent with HatCatalog.total().
     */
    public static int countUnlocked(HatWardrobe wardrobe) {
        int n = 0;
        for (ResourceLocation id : wardrobe.unlocked()) {
            if (HatCatalog.get(id) != null) n++;
        }
        return n;
    }

    private static void consume(ServerPlayer player, ItemStack stack) {
        // The stack is left whole when this ability flag is set. Then storeInventory's empty check
        // never fires, and the saved count alone bounds its loop.
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
    }

    private static void give(ServerPlayer player, ItemStack stack) {
        // If the first inventory call returns false, the stack goes through the player's fallback
        // call instead of being lost.
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
    }

    private static void celebrate(ServerPlayer player) {
        player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
            SoundEvents.f_12275_, SoundSource.PLAYERS, 0.6F, 1.4F);
        // The sound goes through the player's level, but particles are sent only on a ServerLevel:
        // 12 of them, two blocks above the player, spread 0.35 horizontally and 0.25 vertically.
        if (player.f_19853_ instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123748_,
                player.m_20185_(), player.m_20186_() + 2.0D, player.m_20189_(),
                12, 0.35D, 0.25D, 0.35D, 0.0D);
        }
    }
}
