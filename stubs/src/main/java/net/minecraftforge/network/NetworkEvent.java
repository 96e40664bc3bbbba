// Stand-in for Forge's NetworkEvent (not the real Forge).
package net.minecraftforge.network;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    /** Work waiting for the main thread; the launcher runs it at each tick. */
    public static final Queue<Runnable> WORK = new ArrayDeque<>();

    public static class Context {
        private final ServerPlayer sender;
        public Context(ServerPlayer sender) { this.sender = sender; }

        public void enqueueWork(Runnable runnable) { WORK.add(runnable); }

        /** The sending player; null on the client. */
        public ServerPlayer getSender() { return sender; }

        public void setPacketHandled(boolean handled) {}
    }
}
