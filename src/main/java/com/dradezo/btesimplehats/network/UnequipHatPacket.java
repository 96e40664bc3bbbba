/*
 * Carries the client's request to take off the wardrobe hat; with no fields, encode writes nothing
 * and decode just builds a new instance.
 */
package com.dradezo.btesimplehats.network;

import com.dradezo.btesimplehats.wardrobe.WardrobeService;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client → server: take off the virtual hat. No payload. */
public record UnequipHatPacket() {

    public static void encode(UnequipHatPacket msg, FriendlyByteBuf buf) {
    }

    public static UnequipHatPacket decode(FriendlyByteBuf buf) {
        return new UnequipHatPacket();
    }

    public static void handle(UnequipHatPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The unequip runs later through enqueueWork while the packet is marked handled at once; a
        // message with no sender does nothing.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) WardrobeService.unequip(player);
        });
        ctx.get().setPacketHandled(true);
    }
}
