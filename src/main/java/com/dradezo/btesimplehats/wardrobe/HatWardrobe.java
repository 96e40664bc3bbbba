package com.dradezo.btesimplehats.wardrobe;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;

/**
 * A player's wardrobe: the set of hats they have unlocked and the hat they have equipped.
 */
public class HatWardrobe {

    /**
     * Insertion order is kept, so save writes hats in unlock order and load restores that order.
     */
    private final Set<ResourceLocation> unlocked = new LinkedHashSet<>();
    @Nullable
    private HatSelection equipped;

    /**
     * The hook is never saved. Load does not fire it, so reading data never triggers a write.
     */
    @Nullable
    private Runnable onChange;

    /** Hooks a persistence callback, fired after each mutator call. Not part of the saved data. */
    void setOnChange(@Nullable Runnable onChange) {
        this.onChange = onChange;
    }

    private void changed() {
        if (onChange != null) onChange.run();
    }

    /** True when nothing is unlocked and nothing is equipped. */
    public boolean isEmpty() {
        return unlocked.isEmpty() && equipped == null;
    }

    public boolean isUnlocked(ResourceLocation hat) {
        return unlocked.contains(hat);
    }

    /** Adds a hat. Returns true if it was not already unlocked. */
    public boolean unlock(ResourceLocation hat) {
        boolean added = unlocked.add(hat);
        if (added) changed();
        return added;
    }

    /** Removes a hat. Returns true if it was unlocked. */
    public boolean lock(ResourceLocation hat) {
        boolean removed = unlocked.remove(hat);
        if (removed) changed();
        return removed;
    }

    /**
     * Fires the hook even when the wardrobe was already empty.
     */
    public void clear() {
        unlocked.clear();
        equipped = null;
        changed();
    }

    /** Unmodifiable view of every unlocked hat. */
    public Set<ResourceLocation> unlocked() {
        return Collections.unmodifiableSet(unlocked);
    }

    @Nullable
    public HatSelection equipped() {
        return equipped;
    }

    /**
     * Fires the hook on every call, even when the selection is unchanged.
     */
    public void setEquipped(@Nullable HatSelection selection) {
        this.equipped = selection;
        changed();
    }

    /** Replaces this wardrobe's contents with another's (used when the player is cloned). */
    public void copyFrom(HatWardrobe other) {
        this.unlocked.clear();
        this.unlocked.addAll(other.unlocked);
        // HatSelection is an immutable record, so both wardrobes can share the instance.
        this.equipped = other.equipped;
        changed();
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        for (ResourceLocation hat : unlocked) {
            list.add(StringTag.m_129297_(hat.toString()));
        }
        tag.m_128365_("unlocked", list);
        if (equipped != null) tag.m_128365_("equipped", equipped.save());
        return tag;
    }

    /**
     * Replaces the unlocked set rather than merging into it. Entries that do not parse are
     * skipped. A missing or unparseable equipped entry leaves nothing equipped.
     */
    public void load(CompoundTag tag) {
        unlocked.clear();
        // 8 = string tag type
        ListTag list = tag.m_128437_("unlocked", 8);
        for (int i = 0; i < list.size(); i++) {
            ResourceLocation hat = ResourceLocation.m_135820_(list.m_128778_(i));
            if (hat != null) unlocked.add(hat);
        }
        // 10 = compound tag type
        this.equipped = tag.m_128425_("equipped", 10)
                ? HatSelection.load(tag.m_128469_("equipped"))
                : null;
    }
}
