// Stand-in for Minecraft's LivingEntity (not the real Minecraft).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    public float health = 20;

    protected LivingEntity(Level level, UUID uuid) { super(level, uuid); }

    /** isDeadOrDying */
    public boolean m_21224_() { return health <= 0; }
}
