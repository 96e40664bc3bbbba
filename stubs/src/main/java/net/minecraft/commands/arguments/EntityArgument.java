// Stand-in for Minecraft's EntityArgument for players (not the real Minecraft): a player name, @a,
// @p, @r or @s, resolved against the players online when the command runs.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    private final boolean single;

    private EntityArgument(boolean single) { this.single = single; }

    /** players */
    public static EntityArgument m_91470_() { return new EntityArgument(false); }

    /** player */
    public static EntityArgument m_91466_() { return new EntityArgument(true); }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        // Bracketed arguments such as @a[limit=1], which Minecraft accepts, fail here.
        if (word.startsWith("@") && !List.of("@a", "@p", "@r", "@s").contains(word)) {
            throw new CommandSyntaxException("Unknown selector type '" + word + "'");
        }
        if (single && word.equals("@a")) throw new CommandSyntaxException("Only one player is allowed");
        if (!word.matches("@?\\w+")) throw new CommandSyntaxException("Invalid name or UUID: " + word);
        return word;
    }

    /** getPlayers: none found is an error. */
    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> ctx, String name)
            throws CommandSyntaxException {
        String selector = ctx.getArgument(name, String.class);
        CommandSourceStack source = ctx.getSource();
        List<ServerPlayer> found = switch (selector) {
            case "@a" -> List.copyOf(source.players);
            // Minecraft takes the nearest player for @p and a random one for @r; here both take
            // the first.
            case "@p", "@r" -> source.players.stream().limit(1).toList();
            case "@s" -> source.player == null ? List.of() : List.of(source.player);
            default -> source.players.stream().filter(p -> p.m_5446_().getString().equalsIgnoreCase(selector)).toList();
        };
        if (found.isEmpty()) throw new CommandSyntaxException("No player was found");
        return found;
    }

    /** getPlayer */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> ctx, String name)
            throws CommandSyntaxException {
        return m_91477_(ctx, name).iterator().next();
    }
}
