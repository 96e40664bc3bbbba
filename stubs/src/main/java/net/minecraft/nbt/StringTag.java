// Stand-in for Minecraft's StringTag (not the real Minecraft).
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    /** valueOf */
    public static StringTag m_129297_(String value) { return new StringTag(value); }

    public byte m_7060_() { return 8; }

    public Tag m_6426_() { return this; }
}
