/*
 * Declares one key mapping, defaulting to H and limited to the in-game context, and registers it
 * through the key mapping event on the mod bus. ClientEvents polls OPEN_WARDROBE on every client
 * tick to open the wardrobe.
 */
package com.dradezo.btesimplehats.client;

import com.dradezo.btesimplehats.BTESimpleHatsAddon;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/** Registro de la tecla del armario. */
@Mod.EventBusSubscriber(modid = BTESimpleHatsAddon.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {

    /** Tecla para abrir el armario de gorros. Por defecto (H). */
    public static final KeyMapping OPEN_WARDROBE = new KeyMapping(
            "key.bte_simplehats_addon.open_wardrobe",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_H,
            "key.categories.bte_simplehats_addon");

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        // Without this registration the mapping does not appear in the controls list and never
        // reports presses, so the tick loop in ClientEvents would never open the wardrobe.
        event.register(OPEN_WARDROBE);
    }

    private ClientSetup() {}
}
