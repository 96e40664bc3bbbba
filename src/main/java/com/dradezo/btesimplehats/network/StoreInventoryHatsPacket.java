/*
 * Carries the client's request to store inventory hats; with no fields, encode writes nothing and
 * decode just builds a new instance.
 */
package com.dradezo.btesimplehats.network;

import com.dradezo.btesimplehats.wardrobe.WardrobeService;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client → server: move every real hat in the inventory into the wardrobe. No payload. */
public record StoreInventoryHatsPacket() {

    public static void encode(StoreInventoryHatsPacket msg, FriendlyByteBuf buf) {
    }

    public static StoreInventoryHatsPacket decode(FriendlyByteBuf buf) {
        return new StoreInventoryHatsPacket();
    }

    public static void handle(StoreInventoryHatsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The store is queued through enqueueWork rather than run here, and a message with no
        // sender is skipped because there is no player to act on.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) WardrobeService.storeInventory(player);
        });
        ctx.get().setPacketHandled(true);
    }
}
