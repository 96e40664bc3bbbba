/*
 * Forge mod entry point. The constructor registers the server and client config specs from
 * HatsConfig. It then adds two listeners to the mod event bus: one registers the wardrobe
 * capability, and the other runs common setup, which queues network packet registration.
 */
package com.dradezo.btesimplehats;

import com.dradezo.btesimplehats.network.ModNetwork;
import com.dradezo.btesimplehats.wardrobe.WardrobeCapability;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(BTESimpleHatsAddon.MODID)
public class BTESimpleHatsAddon {

    public static final String MODID = "bte_simplehats_addon";
    public static final Logger LOGGER = LogManager.getLogger(MODID);

    public BTESimpleHatsAddon() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Config (servidor: reglas de desbloqueo; cliente: visuales)
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, HatsConfig.SERVER_SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, HatsConfig.CLIENT_SPEC);

        // Capability del armario del jugador
        modBus.addListener(WardrobeCapability::register);
        // Red (paquetes)
        modBus.addListener(this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers ModNetwork.register until after the parallel setup event, so packet
        // registration runs on the main thread and not alongside other mods' setup.
        event.enqueueWork(ModNetwork::register);
        LOGGER.info("[{}] Cargado.", MODID);
    }
}
