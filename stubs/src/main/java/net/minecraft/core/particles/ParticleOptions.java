// Stand-in for Minecraft's ParticleOptions (not the real Minecraft).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
