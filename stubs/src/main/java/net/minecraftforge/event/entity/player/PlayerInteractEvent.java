// Stand-in for Forge's PlayerInteractEvent and its nested events (not the real Forge).
package net.minecraftforge.event.entity.player;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Forge's interact events also carry the hand and, where one applies, the position or target, but
 * these stubs keep only the player and the stack.
 */
public class PlayerInteractEvent extends PlayerEvent {
    private final ItemStack stack;
    private InteractionResult result = InteractionResult.PASS;

    public PlayerInteractEvent(Player player, ItemStack stack) {
        super(player);
        this.stack = stack;
    }

    public Level getLevel() { return getEntity().f_19853_; }

    public ItemStack getItemStack() { return stack; }

    public InteractionResult getCancellationResult() { return result; }

    public void setCancellationResult(InteractionResult result) { this.result = result; }

    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player player, ItemStack stack) { super(player, stack); }
    }

    public static class EntityInteract extends PlayerInteractEvent {
        public EntityInteract(Player player, ItemStack stack) { super(player, stack); }
    }

    public static class EntityInteractSpecific extends PlayerInteractEvent {
        public EntityInteractSpecific(Player player, ItemStack stack) { super(player, stack); }
    }
}
