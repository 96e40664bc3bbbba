// Stand-in for Forge's SimpleChannel (not the real Forge): a message goes through its encoder into
// bytes and back through its decoder before its handler runs on the other side.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {

    /** The server player of the connected client, set by the launcher; null while logged out. */
    public static Supplier<ServerPlayer> connected = () -> null;

    private record Message<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                              Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        Message<M> m = new Message<>(id, type, encoder, decoder, handler, direction);
        if (byId.putIfAbsent(id, m) != null) throw new IllegalStateException("Duplicate id " + id + " on " + name);
        byType.put(type, m);
    }

    public void send(PacketDistributor.PacketTarget target, Object message) {
        ServerPlayer player = connected.get();
        // Forge would send to whichever player the target names, but here a target other than the
        // connected player's server player is dropped.
        if (player != null && target.target() == player) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    public void sendToServer(Object message) {
        ServerPlayer player = connected.get();
        if (player != null) deliver(message, NetworkDirection.PLAY_TO_SERVER, player);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(Object message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> out = (Message<M>) byType.get(message.getClass());
        if (out == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(out.id);
        out.encoder.accept((M) message, buf);

        Message<M> in = (Message<M>) byId.get(buf.m_130242_());
        if (in.direction.isPresent() && in.direction.get() != direction) {
            throw new IllegalStateException(in.type.getSimpleName() + " may not travel " + direction);
        }
        M decoded = in.decoder.apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        in.handler.accept(decoded, () -> context);
    }
}
