// Stand-in for Minecraft's ItemStack (not the real Minecraft).
package net.minecraft.world.item;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

/**
 * A null item, a count of zero or less, or the shared empty stack all mean empty; an empty stack
 * gives a null item here, air in Minecraft, and hover names ignore any custom name in the tag.
 */
public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(@Nullable ItemLike item) { this(item, 1); }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** isEmpty */
    public boolean m_41619_() { return this == f_41583_ || item == null || count <= 0; }

    /** getItem: null for the empty stack. */
    public Item m_41720_() { return m_41619_() ? null : item; }

    /** getCount */
    public int m_41613_() { return m_41619_() ? 0 : count; }

    /** setCount */
    public void m_41764_(int count) { if (this != f_41583_) this.count = count; }

    /** shrink */
    public void m_41774_(int amount) { m_41764_(count - amount); }

    /** hasTag */
    public boolean m_41782_() { return tag != null; }

    /** getTag */
    @Nullable
    public CompoundTag m_41783_() { return tag; }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** getHoverName */
    public Component m_41786_() { return item.m_41466_(); }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    /** Same item and same tag, so the two can merge. */
    public boolean stacksWith(ItemStack other) {
        return !m_41619_() && item == other.item && Objects.equals(tag, other.tag);
    }

    @Override
    public String toString() { return m_41619_() ? "empty" : count + " " + item.m_41466_().getString(); }
}
