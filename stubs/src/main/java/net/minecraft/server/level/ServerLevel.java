// Stand-in for Minecraft's ServerLevel (not the real Minecraft).
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

/**
 * sendParticles only records the type and returns count, while Minecraft's returns how many
 * players it reached.
 */
public class ServerLevel extends Level {
    public ServerLevel() { super(false); }

    /** sendParticles */
    public int m_8767_(ParticleOptions type, double x, double y, double z, int count,
                       double dx, double dy, double dz, double speed) {
        effects.add(type);
        return count;
    }
}
