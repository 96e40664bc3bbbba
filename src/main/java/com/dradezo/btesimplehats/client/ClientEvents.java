/*
 * Client-only handlers on the Forge bus. At the end of each client tick they drain the wardrobe
 * key presses. After the survival inventory or the Curios screen initializes, they attach a
 * WardrobeButton unless the client config hides it. They also add a line to the tooltip of virtual
 * hats, and they clear the ClientWardrobe mirror on logout so one server's state does not carry
 * over to the next.
 */
package com.dradezo.btesimplehats.client;

import com.dradezo.btesimplehats.BTESimpleHatsAddon;
import com.dradezo.btesimplehats.HatsConfig;
import com.dradezo.btesimplehats.wardrobe.VirtualHats;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Eventos solo de cliente: atajo, botón del inventario, tooltips. */
@Mod.EventBusSubscriber(modid = BTESimpleHatsAddon.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientEvents {

    /**
     * Matched by class name rather than instanceof, so this code needs no compile-time reference
     * to the Curios class; if the name differs, the button is simply not added.
     */
    private static final String CURIOS_SCREEN = "top.theillusivec4.curios.client.gui.CuriosScreen";

    /** La tecla del armario lo abre si hay jugador y no hay otra pantalla abierta. */
    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires in both START and END phases; handling only END drains the key
        // queue once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // The loop consumes every queued press. Presses made while a screen is open or while there
        // is no player are dropped, not kept for later.
        while (ClientSetup.OPEN_WARDROBE.m_90859_()) {
            if (mc.f_91074_ != null && mc.f_91080_ == null) {
                mc.m_91152_(new WardrobeScreen());
            }
        }
    }

    /** Añade el botón pequeño al inventario de supervivencia y a la pestaña de Curios. */
    @SubscribeEvent
    public static void screenInit(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();
        if (!HatsConfig.showInventoryButton()) return;
        if (screen instanceof InventoryScreen
                || CURIOS_SCREEN.equals(screen.getClass().getName())) {
            // The cast holds for InventoryScreen, which extends AbstractContainerScreen. For the
            // Curios screen it requires that class to be one too, or a ClassCastException is
            // thrown.
            event.addListener(new WardrobeButton((AbstractContainerScreen<?>) screen));
        }
    }

    /** Marca en el tooltip los gorros virtuales. */
    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        if (VirtualHats.isVirtual(event.getItemStack())) {
            event.getToolTip().add(Component.m_237115_("bte_simplehats_addon.tooltip.virtual")
                    .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
        }
    }

    @SubscribeEvent
    public static void loggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientWardrobe.reset();
    }

    private ClientEvents() {}
}
