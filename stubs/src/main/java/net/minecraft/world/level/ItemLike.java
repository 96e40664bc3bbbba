// Stand-in for Minecraft's ItemLike (not the real Minecraft).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    /** asItem */
    Item m_5456_();
}
