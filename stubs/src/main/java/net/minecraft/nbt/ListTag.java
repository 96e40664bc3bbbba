// Stand-in for Minecraft's ListTag (not the real Minecraft).
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    /** getString: "" when the element is not a string. */
    public String m_128778_(int index) {
        return index < size() && get(index) instanceof StringTag s ? s.value() : "";
    }

    /** The type of the elements, 0 when empty. */
    public int elementType() { return isEmpty() ? 0 : get(0).m_7060_(); }

    public byte m_7060_() { return 9; }

    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        forEach(t -> copy.add(t.m_6426_()));
        return copy;
    }
}
