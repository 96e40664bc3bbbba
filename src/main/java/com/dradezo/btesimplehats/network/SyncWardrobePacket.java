/*
 * Sends a player's unlocked hat ids and optional equipped selection from server to client, where
 * ClientWardrobe.apply receives them.
 */
package com.dradezo.btesimplehats.network;

import com.dradezo.btesimplehats.client.ClientWardrobe;
import com.dradezo.btesimplehats.wardrobe.HatSelection;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server → client: the wardrobe (unlocked hats and equipped hat). */
public record SyncWardrobePacket(Set<ResourceLocation> unlocked, @Nullable HatSelection equipped) {

    /**
     * The wire layout is a count, each id, and then a presence flag followed by the selection only
     * when the flag is true. decode must read in exactly this order.
     */
    public static void encode(SyncWardrobePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.unlocked.size());
        for (ResourceLocation id : msg.unlocked) buf.m_130085_(id);
        buf.writeBoolean(msg.equipped != null);
        if (msg.equipped != null) msg.equipped.write(buf);
    }

    public static SyncWardrobePacket decode(FriendlyByteBuf buf) {
        int n = buf.m_130242_();
        // A LinkedHashSet keeps the ids in wire order, so the client sees them in the order the
        // server iterated.
        Set<ResourceLocation> unlocked = new LinkedHashSet<>();
        for (int i = 0; i < n; i++) unlocked.add(buf.m_130281_());
        HatSelection equipped = buf.readBoolean() ? HatSelection.read(buf) : null;
        return new SyncWardrobePacket(unlocked, equipped);
    }

    public static void handle(SyncWardrobePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor calls ClientWardrobe.apply only on the client distribution. On a server the
        // queued work does nothing.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientWardrobe.apply(msg.unlocked, msg.equipped)));
        ctx.get().setPacketHandled(true);
    }
}
