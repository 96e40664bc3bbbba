// Stand-in for Minecraft's Entity with Forge's additions (not the real Minecraft): capabilities are
// attached through AttachCapabilitiesEvent when the entity is created.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * Holds the level, tick count, sneaking flag, Forge persistent data and the capability providers
 * gathered by posting AttachCapabilitiesEvent in the constructor; saveForgeData and loadForgeData
 * move the persistent data and the serializable capabilities to and from NBT.
 */
public abstract class Entity {
    /** level */
    public Level f_19853_;
    /** tickCount */
    public int f_19797_;
    protected final UUID uuid;
    private boolean shiftKeyDown;
    private CompoundTag persistentData = new CompoundTag();
    private final Map<ResourceLocation, ICapabilityProvider> caps;
    private final List<Runnable> invalidators;
    private boolean capsValid = true;

    protected Entity(Level level, UUID uuid) {
        this.f_19853_ = level;
        this.uuid = uuid;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        this.caps = event.caps;
        this.invalidators = new ArrayList<>(event.listeners);
    }

    /** getX, getY, getZ */
    public double m_20185_() { return 0.5; }

    /**
     * The coordinates are fixed at 0.5, 64, 0.5, while Minecraft's report where the entity is.
     */
    public double m_20186_() { return 64.0; }

    public double m_20189_() { return 0.5; }

    /** getStringUUID */
    public String m_20149_() { return uuid.toString(); }

    /** isShiftKeyDown */
    public boolean m_6144_() { return shiftKeyDown; }

    /** setShiftKeyDown */
    public void m_20260_(boolean down) { this.shiftKeyDown = down; }

    public CompoundTag getPersistentData() { return persistentData; }

    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        if (!capsValid) return LazyOptional.empty();
        for (ICapabilityProvider provider : caps.values()) {
            LazyOptional<T> found = provider.getCapability(cap, null);
            if (found.resolve().isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public void reviveCaps() { capsValid = true; }

    public void invalidateCaps() {
        capsValid = false;
        invalidators.forEach(Runnable::run);
    }

    /** Forge's part of the saved entity: its persistent data and its serializable capabilities. */
    public CompoundTag saveForgeData() {
        CompoundTag caps = new CompoundTag();
        this.caps.forEach((key, cap) -> {
            if (cap instanceof ICapabilitySerializable<?> s) caps.m_128365_(key.toString(), s.serializeNBT());
        });
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("ForgeData", persistentData.m_6426_());
        tag.m_128365_("ForgeCaps", caps);
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void loadForgeData(CompoundTag tag) {
        persistentData = tag.m_128469_("ForgeData").m_6426_();
        CompoundTag caps = tag.m_128469_("ForgeCaps");
        this.caps.forEach((key, cap) -> {
            if (cap instanceof ICapabilitySerializable<?> s && caps.m_128425_(key.toString(), 10)) {
                ((ICapabilitySerializable<CompoundTag>) s).deserializeNBT(caps.m_128469_(key.toString()));
            }
        });
    }
}
