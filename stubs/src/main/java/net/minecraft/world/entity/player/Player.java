// Stand-in for Minecraft's Player (not the real Minecraft).
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory;
    private final Abilities abilities = new Abilities();
    /** containerMenu: the open menu, the player's own inventory menu by default. */
    public AbstractContainerMenu f_36096_;

    protected Player(Level level, UUID uuid, String name, Inventory inventory) {
        super(level, uuid);
        this.name = name;
        this.inventory = inventory;
        this.f_36096_ = AbstractContainerMenu.of(inventory);
    }

    /** getInventory */
    public Inventory m_150109_() { return inventory; }

    /** getAbilities */
    public Abilities m_150110_() { return abilities; }

    /** getDisplayName */
    public Component m_5446_() { return Component.m_237113_(name); }

    /** displayClientMessage */
    public abstract void m_5661_(Component message, boolean actionBar);

    /** drop: the stack as an item entity added to the level. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity entity = new ItemEntity(f_19853_, stack);
        f_19853_.m_7967_(entity);
        return entity;
    }
}
