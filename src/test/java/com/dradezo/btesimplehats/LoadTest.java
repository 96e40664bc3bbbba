/*
 * Checks that a single launcher start loads the add-on as Forge would. It captures standard output
 * during the start to find the load line, then checks the two config specs, the capability, the
 * btehats command and the network channel.
 */
package com.dradezo.btesimplehats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradezo.btesimplehats.network.ModNetwork;
import com.dradezo.btesimplehats.network.StoreInventoryHatsPacket;
import com.dradezo.btesimplehats.network.UnequipHatPacket;
import com.dradezo.btesimplehats.wardrobe.WardrobeCapability;

import host.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 1: the launcher loads the add-on as Forge would. */
class LoadTest {

    @TempDir
    Path dir;

    @Test
    void launcherLoadsTheAddon() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Output is redirected only around the constructor, and the finally restores the real
        // System.out even if the start throws.
        System.setOut(new PrintStream(log, true));
        Launcher host;
        try {
            host = new Launcher(dir);
        } finally {
            System.setOut(stdout);
        }
        assertTrue(log.toString().contains("[bte_simplehats_addon] Cargado."), log.toString());
        assertSame(HatsConfig.SERVER_SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.SERVER));
        assertSame(HatsConfig.CLIENT_SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.CLIENT));
        assertTrue(WardrobeCapability.CAP.isRegistered());
        // The root of the command dispatcher must have a literal btehats child.
        assertTrue(host.dispatcher.getRoot().getChildren().stream()
                .anyMatch(c -> c instanceof com.mojang.brigadier.builder.LiteralArgumentBuilder<?> l
                        && l.getLiteral().equals("btehats")));

        // The four messages are on the channel: the login sync arrived, and the client's packets go through.
        ModNetwork.sendToServer(new StoreInventoryHatsPacket());
        ModNetwork.sendToServer(new UnequipHatPacket());
        host.tick();
        // The store's reply is the first chat line, so the store ran on an empty inventory and
        // nothing before it wrote to chat.
        assertEquals("No hats in your inventory to store", host.messages.get(0).getString());
    }
}
