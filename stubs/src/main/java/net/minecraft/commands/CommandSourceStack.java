// Stand-in for Minecraft's CommandSourceStack (not the real Minecraft): who runs a command, with
// which permission level, and where its feedback goes.
package net.minecraft.commands;

import java.util.Collection;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final int permissionLevel;
    @Nullable
    public final ServerPlayer player;
    /** The players online, for selectors. */
    public final Collection<ServerPlayer> players;
    private final Consumer<Component> output;

    public CommandSourceStack(int permissionLevel, @Nullable ServerPlayer player, Collection<ServerPlayer> players,
                              Consumer<Component> output) {
        this.permissionLevel = permissionLevel;
        this.player = player;
        this.players = players;
        this.output = output;
    }

    /** hasPermission */
    public boolean m_6761_(int level) { return permissionLevel >= level; }

    /** sendSuccess */
    public void m_81354_(Component message, boolean broadcastToOps) { output.accept(message); }

    /** sendFailure */
    public void m_81352_(Component message) { output.accept(message.m_6881_().m_130940_(ChatFormatting.RED)); }
}
