package com.dradezo.btesimplehats.client;

import com.dradezo.btesimplehats.hat.HatCatalog;
import com.dradezo.btesimplehats.wardrobe.HatSelection;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

/**
 * Espejo en cliente del estado del armario recibido del servidor.
 * La UI del armario lee de aquí.
 */
public final class ClientWardrobe {

    /**
     * Empty until the first sync from the server, and again after logout.
     */
    private static Set<ResourceLocation> unlocked = Collections.emptySet();
    @Nullable
    private static HatSelection equipped;

    /** Aplica el estado recibido del servidor y refresca la pantalla del armario si está abierta. */
    public static void apply(Set<ResourceLocation> newUnlocked, @Nullable HatSelection newEquipped) {
        // The set is copied so later changes to the caller's set do not affect it. The copy keeps
        // the server's order and is read-only.
        unlocked = Collections.unmodifiableSet(new LinkedHashSet<>(newUnlocked));
        equipped = newEquipped;
        // Only an open wardrobe screen refreshes; otherwise the new state is read the next time it
        // opens.
        if (Minecraft.m_91087_().f_91080_ instanceof WardrobeScreen screen) {
            screen.onWardrobeChanged();
        }
    }

    public static void reset() {
        unlocked = Collections.emptySet();
        equipped = null;
    }

    public static boolean isUnlocked(ResourceLocation id) {
        return unlocked.contains(id);
    }

    @Nullable
    public static HatSelection equipped() {
        return equipped;
    }

    /** Cuenta solo los desbloqueados que siguen existiendo en el catálogo. */
    public static int countUnlocked() {
        int n = 0;
        for (ResourceLocation id : unlocked) {
            // IDs no longer in the catalogue are skipped, so this can be lower than the number of
            // unlocked IDs.
            if (HatCatalog.get(id) != null) n++;
        }
        return n;
    }

    private ClientWardrobe() {}
}
