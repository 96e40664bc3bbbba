/*
 * Carries a HatSelection from client to server, where WardrobeService equips it for the sending
 * player.
 */
package com.dradezo.btesimplehats.network;

import com.dradezo.btesimplehats.wardrobe.HatSelection;
import com.dradezo.btesimplehats.wardrobe.WardrobeService;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client → server: equip the hat {@link #selection}. */
public record EquipHatPacket(HatSelection selection) {

    public static void encode(EquipHatPacket msg, FriendlyByteBuf buf) {
        msg.selection.write(buf);
    }

    public static EquipHatPacket decode(FriendlyByteBuf buf) {
        return new EquipHatPacket(HatSelection.read(buf));
    }

    /**
     * Equipping is deferred with enqueueWork instead of running inline. A null sender drops the
     * request, and the packet is marked handled as soon as the work is queued.
     */
    public static void handle(EquipHatPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) WardrobeService.equip(player, msg.selection);
        });
        ctx.get().setPacketHandled(true);
    }
}
