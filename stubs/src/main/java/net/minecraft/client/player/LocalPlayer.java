// Stand-in for Minecraft's LocalPlayer (not the real Minecraft): the client's copy of the player,
// sharing its UUID and inventory with the server player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level, UUID uuid, String name, Inventory inventory) {
        super(level, uuid, name, inventory);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {}
}
