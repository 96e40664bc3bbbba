/*
 * Creates the addon's one SimpleChannel and registers four message types on it. Each type has its
 * encode, decode and handle methods and a fixed direction. sendTo and sendToServer wrap the
 * channel's sends. Client and server accept each other only when the remote version string equals
 * VERSION.
 */
package com.dradezo.btesimplehats.network;

import com.dradezo.btesimplehats.BTESimpleHatsAddon;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Registers this addon's packet channel. Both sides must report the same protocol version. */
public final class ModNetwork {

    /**
     * Peers holding a different value fail both version checks, so raise this whenever the message
     * set, its order or any layout changes.
     */
    private static final String VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(BTESimpleHatsAddon.MODID, "main"),
            () -> VERSION,
            v -> VERSION.equals(v),
            v -> VERSION.equals(v));

    /**
     * This flag makes register idempotent. A second call would otherwise register the same ids on
     * the same channel again.
     */
    private static boolean registered;

    public static void register() {
        if (registered) return;
        registered = true;
        // Ids follow registration order, 0 to 3. Both sides must register the same messages in the
        // same order, because inserting one in the middle shifts every id after it.
        int id = 0;
        CHANNEL.registerMessage(id++, SyncWardrobePacket.class,
                SyncWardrobePacket::encode, SyncWardrobePacket::decode, SyncWardrobePacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, EquipHatPacket.class,
                EquipHatPacket::encode, EquipHatPacket::decode, EquipHatPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(id++, UnequipHatPacket.class,
                UnequipHatPacket::encode, UnequipHatPacket::decode, UnequipHatPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(id++, StoreInventoryHatsPacket.class,
                StoreInventoryHatsPacket::encode, StoreInventoryHatsPacket::decode, StoreInventoryHatsPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    public static void sendTo(ServerPlayer player, Object message) {
        // The PLAYER distributor delivers only to this one player's connection.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    public static void sendToServer(Object message) {
        CHANNEL.sendToServer(message);
    }

    private ModNetwork() {}
}
