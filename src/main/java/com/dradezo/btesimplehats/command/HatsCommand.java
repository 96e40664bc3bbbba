/*
 * Registers one server command whose unlock and lock branches edit the hats held in each targeted
 * player's wardrobe, and whose list branch reports one player's hats. Unlock and lock share a
 * single handler, where a null hat means every catalog id. That handler flips each id in the
 * wardrobe, then either unequips or resyncs the player through WardrobeService. The list branch
 * prints a count line and then the paths of the unlocked hats that are still registered.
 */
package com.dradezo.btesimplehats.command;

import com.dradezo.btesimplehats.hat.HatCatalog;
import com.dradezo.btesimplehats.wardrobe.HatSelection;
import com.dradezo.btesimplehats.wardrobe.HatWardrobe;
import com.dradezo.btesimplehats.wardrobe.WardrobeCapability;
import com.dradezo.btesimplehats.wardrobe.WardrobeService;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * /btehats toggles hats in a player's wardrobe. <b>Unlocking a hat does not
 * equip it</b>; locking the hat a player is wearing unequips it.
 *
 * <pre>
 * /btehats unlock &lt;targets&gt; all
 * /btehats unlock &lt;targets&gt; &lt;hat&gt;
 * /btehats lock   &lt;targets&gt; all
 * /btehats lock   &lt;targets&gt; &lt;hat&gt;
 * /btehats list   &lt;target&gt;
 * </pre>
 */
public final class HatsCommand {

    /**
     * Tab completion offers only ids from HatCatalog.ids(), which covers only registered hats. Any
     * other id typed by hand is still parsed and is rejected later in change.
     */
    private static final SuggestionProvider<CommandSourceStack> HATS =
            (ctx, builder) -> SharedSuggestionProvider.m_82926_(HatCatalog.ids(), builder);

    /**
     * The requires check sits on the root node, so it gates every subcommand. Both mutating
     * branches call change, passing null for the literal "all" and the parsed id otherwise.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("btehats")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("unlock")
                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                .then(Commands.m_82127_("all")
                                        .executes(ctx -> change(ctx, true, null)))
                                .then(Commands.m_82129_("hat", ResourceLocationArgument.m_106984_())
                                        .suggests(HATS)
                                        .executes(ctx -> change(ctx, true, ResourceLocationArgument.m_107011_(ctx, "hat"))))))
                .then(Commands.m_82127_("lock")
                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                .then(Commands.m_82127_("all")
                                        .executes(ctx -> change(ctx, false, null)))
                                .then(Commands.m_82129_("hat", ResourceLocationArgument.m_106984_())
                                        .suggests(HATS)
                                        .executes(ctx -> change(ctx, false, ResourceLocationArgument.m_107011_(ctx, "hat"))))))
                .then(Commands.m_82127_("list")
                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                .executes(HatsCommand::list))));
    }

    /** Unlock (true) or lock (false) one hat, or all hats, for every targeted player. */
    private static int change(CommandContext<CommandSourceStack> ctx, boolean unlock,
                              ResourceLocation hat) throws CommandSyntaxException {
        Collection<ServerPlayer> targets = EntityArgument.m_91477_(ctx, "targets");
        // An id that does not resolve to a HatItem stops the command before any wardrobe is
        // touched, so a typo never applies to only some of the targets.
        if (hat != null && HatCatalog.get(hat) == null) {
            ctx.getSource().m_81352_(Component.m_237110_("bte_simplehats_addon.command.unknown_hat", hat.toString()));
            return 0;
        }

        // A null hat expands to every registered id, and a given id becomes a one-element list, so
        // the loop below treats both cases the same way.
        List<ResourceLocation> ids = hat == null ? HatCatalog.ids() : List.of(hat);
        int changed = 0;
        for (ServerPlayer player : targets) {
            HatWardrobe wardrobe = WardrobeCapability.get(player).orElse(null);
            // Players without the wardrobe capability are skipped, but they still count in
            // targets.size() in the feedback message.
            if (wardrobe == null) continue;
            for (ResourceLocation id : ids) {
                // Only calls that return true are counted. For example, if unlock returns true for
                // 7 ids on one player and 10 on another, changed ends at 17.
                if (unlock ? wardrobe.unlock(id) : wardrobe.lock(id)) changed++;
            }
            // If a lock just revoked the worn hat, unequip it; otherwise plain sync.
            HatSelection equipped = wardrobe.equipped();
            // This runs after all the locks, so it tests whichever hat is worn, not only the ids
            // just locked. Every other case, including any unlock, just resyncs the player.
            if (!unlock && equipped != null && !wardrobe.isUnlocked(equipped.hat())) {
                WardrobeService.unequip(player);
            } else {
                WardrobeService.sync(player);
            }
        }

        // The message reports the total change count and the number of resolved targets, including
        // any that were skipped.
        ctx.getSource().m_81354_(
                Component.m_237110_(unlock ? "bte_simplehats_addon.command.unlocked"
                        : "bte_simplehats_addon.command.locked", changed, targets.size()), true);
        // The result is at least 1 even when nothing changed. With 17 changes it returns 17.
        return Math.max(1, changed);
    }

    private static int list(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(ctx, "target");
        HatWardrobe wardrobe = WardrobeCapability.get(player).orElse(null);
        // A player without the capability gets no output and a result of 0.
        if (wardrobe == null) return 0;

        // This count comes from WardrobeService and can differ from the number of names printed,
        // because the loop below drops ids that no longer map to a hat.
        int unlocked = WardrobeService.countUnlocked(wardrobe);
        ctx.getSource().m_81354_(
                Component.m_237110_("bte_simplehats_addon.command.list", player.m_5446_(), unlocked, HatCatalog.total()), false);
        StringBuilder names = new StringBuilder();
        for (ResourceLocation id : wardrobe.unlocked()) {
            if (HatCatalog.get(id) == null) continue;
            if (names.length() > 0) names.append(", ");
            // Only the id's path is printed; the namespace is dropped.
            names.append(id.m_135815_());
        }
        // The second line is sent only when at least one name survived the filter.
        if (names.length() > 0) {
            ctx.getSource().m_81354_(Component.m_237113_(names.toString()), false);
        }
        return unlocked;
    }

    private HatsCommand() {}
}
