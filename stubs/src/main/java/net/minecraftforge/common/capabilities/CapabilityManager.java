// Stand-in for Forge's CapabilityManager (not the real Forge): one Capability per type name.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Map;

public class CapabilityManager {
    private static final Map<String, Capability<?>> CAPS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> token) {
        ParameterizedType type = (ParameterizedType) token.getClass().getGenericSuperclass();
        return (Capability<T>) get(type.getActualTypeArguments()[0].getTypeName());
    }

    static Capability<?> get(String name) {
        return CAPS.computeIfAbsent(name, n -> new Capability<>());
    }
}
