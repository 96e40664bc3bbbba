/*
 * Hands out player wardrobes rebuilt from the player's persistent data on each lookup, with a
 * change callback that writes the whole wardrobe back. A capability-attached wardrobe is kept as a
 * migration source: when a lookup finds no stored data, a non-empty capability wardrobe is copied
 * in and saved at once. register must run during capability registration for CAP to resolve.
 */
package com.dradezo.btesimplehats.wardrobe;

import com.dradezo.btesimplehats.BTESimpleHatsAddon;

import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Player wardrobe storage.
 * <p>
 * The wardrobe is persisted under {@code PlayerPersisted} in the player's persistent data; the
 * capability is still attached so that wardrobes stored there can be migrated.
 */
public final class WardrobeCapability {

    public static final Capability<HatWardrobe> CAP = CapabilityManager.get(new CapabilityToken<>() {
    });

    public static final ResourceLocation KEY = new ResourceLocation(BTESimpleHatsAddon.MODID, "wardrobe");

    public static final String DATA_KEY = "bte_simplehats_wardrobe";

    public static void register(RegisterCapabilitiesEvent event) {
        event.register(HatWardrobe.class);
    }

    /** The player's wardrobe, persisted under {@code PlayerPersisted}; changes are saved back automatically. */
    public static Optional<HatWardrobe> get(@Nullable Player player) {
        if (player == null) return Optional.empty();

        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.m_128469_("PlayerPersisted");
        // Each call builds a separate object, so changes made through one instance are not seen by
        // another fetched earlier, and each save writes that instance's full state.
        HatWardrobe wardrobe = new HatWardrobe();
        // 10 = compound tag type
        if (persisted.m_128425_(DATA_KEY, 10)) {
            wardrobe.load(persisted.m_128469_(DATA_KEY));
        } else {
            // One-time migration from the capability, so existing players keep their hats.
            player.getCapability(CAP).resolve().filter(old -> !old.isEmpty()).ifPresent(old -> {
                wardrobe.load(old.save());
                // Saving here makes later lookups take the stored-data branch, so migration runs
                // once; an empty capability wardrobe writes nothing and is checked again next
                // time.
                save(player, wardrobe);
            });
        }
        // From here every mutator call rewrites the stored tag; load itself never fires the
        // callback.
        wardrobe.setOnChange(() -> save(player, wardrobe));
        return Optional.of(wardrobe);
    }

    private static void save(Player player, HatWardrobe wardrobe) {
        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.m_128469_("PlayerPersisted");
        persisted.m_128365_(DATA_KEY, wardrobe.save());
        // Puts the compound back under the root so the write lands even if the lookup returned a
        // tag not yet attached.
        root.m_128365_("PlayerPersisted", persisted);
    }

    /** Capability provider holding a {@link HatWardrobe}. */
    public static final class Provider implements ICapabilitySerializable<CompoundTag> {

        /**
         * No change callback is hooked on this instance, so edits to it never reach persistent
         * data.
         */
        private final HatWardrobe wardrobe = new HatWardrobe();
        private final LazyOptional<HatWardrobe> holder = LazyOptional.of(() -> wardrobe);

        @Nonnull
        @Override
        public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
            // Yields the holder only when CAP is requested, otherwise an empty optional.
            return CAP.orEmpty(cap, holder);
        }

        @Override
        public CompoundTag serializeNBT() {
            return wardrobe.save();
        }

        @Override
        public void deserializeNBT(CompoundTag tag) {
            wardrobe.load(tag);
        }

        public void invalidate() {
            // Once invalidated, the holder no longer resolves until the capabilities are revived.
            holder.invalidate();
        }
    }

    private WardrobeCapability() {
    }
}
