package com.dradezo.btesimplehats.wardrobe;

import com.dradezo.btesimplehats.BTESimpleHatsAddon;
import com.dradezo.btesimplehats.HatsConfig;
import com.dradezo.btesimplehats.command.HatsCommand;

import fonnymunkey.simplehats.common.item.HatItem;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.event.DropRulesEvent;
import top.theillusivec4.curios.api.type.capability.ICurio;

/**
 * Event handlers that keep virtual hats from turning into real items, plus wardrobe persistence,
 * sync and command registration.
 */
@Mod.EventBusSubscriber(modid = BTESimpleHatsAddon.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WardrobeEvents {

    private WardrobeEvents() {
    }

    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            WardrobeCapability.Provider provider = new WardrobeCapability.Provider();
            event.addCapability(WardrobeCapability.KEY, provider);
            // Invalidates the holder together with the player's capabilities.
            event.addListener(provider::invalidate);
        }
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        Player original = event.getOriginal();
        Player fresh = event.getEntity();
        // The new player already carries the wardrobe in its persisted data.
        if (fresh.getPersistentData().m_128469_("PlayerPersisted").m_128441_(WardrobeCapability.DATA_KEY)) {
            return;
        }
        // The original's capabilities are invalidated by now; revive them long enough to read its wardrobe.
        original.reviveCaps();
        // copyFrom fires the new wardrobe's hook, which persists the copy into the fresh player's
        // data.
        WardrobeCapability.get(original).ifPresent(old -> WardrobeCapability.get(fresh).ifPresent(w -> w.copyFrom(old)));
        original.invalidateCaps();
    }

    // ———— Sync ————

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Restores before syncing so the client receives the restored state.
            WardrobeService.restoreEquipped(player);
            WardrobeService.sync(player);
        }
    }

    @SubscribeEvent
    public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            WardrobeService.restoreEquipped(player);
            WardrobeService.sync(player);
        }
    }

    @SubscribeEvent
    public static void changedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Only syncs here. Unlike login and respawn, there is no restore.
            WardrobeService.sync(player);
        }
    }

    // ———— Right-click unlock ————

    /**
     * Right-clicking a real hat unlocks it in the wardrobe instead of its normal use (unless disabled,
     * or bypassed by sneaking when configured). A virtual hat in hand is never usable.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void rightClickItem(PlayerInteractEvent.RightClickItem event) {
        ItemStack stack = event.getItemStack();
        // Non-hat items pass through untouched.
        if (!(stack.m_41720_() instanceof HatItem)) return;

        Player player = event.getEntity();

        if (VirtualHats.isVirtual(stack)) {
            // A virtual hat in hand is destroyed rather than used.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            // Cancels on both sides, but empties the stack only when the level is not client-side.
            if (!event.getLevel().m_5776_()) stack.m_41764_(0);
            return;
        }

        // The config checks come after the virtual check, so virtual hats stay blocked whatever
        // the config says.
        if (!HatsConfig.unlockOnRightClick()) return;
        if (player.m_6144_() && HatsConfig.sneakBypassesUnlock()) return;

        // Cancelled on both sides so the hat's own use never runs. The unlock itself happens only
        // for a server player.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (player instanceof ServerPlayer sp) {
            WardrobeService.unlockOne(sp, stack, true);
        }
    }

    /**
     * A virtual hat can't be used on an entity. Both event forms are handled.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void entityInteract(PlayerInteractEvent.EntityInteract event) {
        // Either form of the event can fire, so both must cancel.
        if (VirtualHats.isVirtual(event.getItemStack())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void entityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        if (VirtualHats.isVirtual(event.getItemStack())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    // ———— The sweep and self-healing ————

    /**
     * Sweeps leaked virtual hats every server tick, and validates the equipped hat when something was
     * removed or once every 20 ticks.
     */
    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        // The event fires twice per tick and on both sides. Only the server END phase is handled.
        if (event.phase != TickEvent.Phase.END || event.side != LogicalSide.SERVER) return;
        // Dead players are skipped.
        if (!(event.player instanceof ServerPlayer player) || player.m_21224_()) return;

        int swept = VirtualHats.sweep(player);
        // With nothing swept, this validates when tickCount is a multiple of 20, for example at
        // ticks 20 and 40.
        if (swept > 0 || player.f_19797_ % 20 == 0) {
            WardrobeService.validateEquipped(player);
        }
    }

    /** A virtual hat never enters the world as an item entity. */
    @SubscribeEvent
    public static void itemEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        // Cancelling keeps the item entity from ever being added.
        if (event.getEntity() instanceof ItemEntity item && VirtualHats.isVirtual(item.m_32055_())) {
            event.setCanceled(true);
        }
    }

    /** Virtual hats are destroyed by the curios drop rules instead of being dropped. */
    @SubscribeEvent
    public static void curioDropRules(DropRulesEvent event) {
        // The override applies to every curio stack that isVirtual matches.
        event.addOverride(VirtualHats::isVirtual, ICurio.DropRule.DESTROY);
    }

    // ———— Commands ————

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        HatsCommand.register(event.getDispatcher());
    }
}
