// Stand-in for Minecraft's Item (not the real Minecraft).
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    @Override
    public Item m_5456_() { return this; }

    /** getDescription: the translatable "item.<namespace>.<path>". */
    public Component m_41466_() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return Component.m_237115_("item." + id.m_135827_() + "." + id.m_135815_());
    }

    /** getMaxStackSize */
    public int m_41459_() { return 64; }
}
