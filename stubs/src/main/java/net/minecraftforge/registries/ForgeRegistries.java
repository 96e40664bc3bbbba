// Stand-in for Forge's ForgeRegistries (not the real Forge): the item registry.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final Registry<Item> ITEMS = new Registry<>();

    public static class Registry<V> {
        private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
        private final Map<V, ResourceLocation> keys = new LinkedHashMap<>();

        /**
         * Accepts values at any time, unlike Forge, whose registries refuse registration once
         * frozen.
         */
        public void register(ResourceLocation key, V value) {
            byKey.put(key, value);
            keys.put(value, key);
        }

        public Collection<V> getValues() { return byKey.values(); }

        public ResourceLocation getKey(V value) { return keys.get(value); }

        /** Null for an unknown id. */
        public V getValue(ResourceLocation key) { return byKey.get(key); }
    }
}
