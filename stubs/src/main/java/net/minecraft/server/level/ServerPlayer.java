// Stand-in for Minecraft's ServerPlayer (not the real Minecraft): what it is told goes to the host.
package net.minecraft.server.level;

import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final BiConsumer<Component, Boolean> client;

    public ServerPlayer(ServerLevel level, UUID uuid, String name, Inventory inventory,
                        BiConsumer<Component, Boolean> client) {
        super(level, uuid, name, inventory);
        this.client = client;
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) { client.accept(message, actionBar); }
}
