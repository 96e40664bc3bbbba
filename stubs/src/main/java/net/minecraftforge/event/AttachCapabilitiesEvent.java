// Stand-in for Forge's AttachCapabilitiesEvent (not the real Forge).
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.eventbus.api.Event;

public class AttachCapabilitiesEvent<T> extends Event {
    private final T object;
    public final Map<ResourceLocation, ICapabilityProvider> caps = new LinkedHashMap<>();
    public final List<Runnable> listeners = new ArrayList<>();

    public AttachCapabilitiesEvent(T object) { this.object = object; }

    public T getObject() { return object; }

    /**
     * Forge throws IllegalStateException for a repeated key, but here a repeated key silently
     * replaces the earlier provider.
     */
    public void addCapability(ResourceLocation key, ICapabilityProvider cap) { caps.put(key, cap); }

    /** Run when the object's capabilities are invalidated. */
    public void addListener(Runnable listener) { listeners.add(listener); }
}
