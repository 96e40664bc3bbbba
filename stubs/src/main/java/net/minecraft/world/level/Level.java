// Stand-in for Minecraft's Level (not the real Minecraft): keeps its entities and the sounds and
// particles played in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {
    private final boolean clientSide;
    public final List<Entity> entities = new ArrayList<>();
    /** Sounds and particles, in the order played. */
    public final List<Object> effects = new ArrayList<>();

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    /** isClientSide */
    public boolean m_5776_() { return clientSide; }

    /** playSound */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        effects.add(sound);
    }

    /** addFreshEntity: the entity joins unless an EntityJoinLevelEvent listener cancels. */
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        return entities.add(entity);
    }
}
