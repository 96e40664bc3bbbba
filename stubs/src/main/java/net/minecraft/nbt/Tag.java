// Stand-in for Minecraft's NBT Tag (not the real Minecraft).
package net.minecraft.nbt;

public interface Tag {
    /** getId: 1 byte, 3 int, 8 string, 9 list, 10 compound. */
    byte m_7060_();

    /** copy */
    Tag m_6426_();
}
