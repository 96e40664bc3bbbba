// Stand-in for Minecraft's ParticleTypes (not the real Minecraft).
package net.minecraft.core.particles;

public class ParticleTypes {
    /** happy villager */
    public static final ParticleOptions f_123748_ = new ParticleOptions() {};
}
