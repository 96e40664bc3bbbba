// Stand-in for Minecraft's ItemEntity (not the real Minecraft).
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Built from a level and a stack only, with a random UUID; Minecraft's constructor also takes
 * coordinates.
 */
public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(Level level, ItemStack item) {
        super(level, UUID.randomUUID());
        this.item = item;
    }

    /** getItem */
    public ItemStack m_32055_() { return item; }
}
