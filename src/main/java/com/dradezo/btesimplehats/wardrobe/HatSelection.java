/*
 * Holds one equipped hat's id, variant, color and cosmetic flag, and converts it both ways with an
 * NBT compound for saving and with a network buffer.
 */
package com.dradezo.btesimplehats.wardrobe;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/** Which hat the player is currently wearing, and how. */
public record HatSelection(ResourceLocation hat, int variant, int color, boolean cosmetic) {

    public HatSelection withCosmetic(boolean newCosmetic) {
        return new HatSelection(hat, variant, color, newCosmetic);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("hat", hat.toString());
        tag.m_128405_("variant", variant);
        tag.m_128405_("color", color);
        tag.m_128379_("cosmetic", cosmetic);
        return tag;
    }

    @Nullable
    public static HatSelection load(CompoundTag tag) {
        ResourceLocation hat = ResourceLocation.m_135820_(tag.m_128461_("hat"));
        if (hat == null) return null;
        // Missing keys get defaults: a tag holding only hat and variant loads with color -1 and
        // cosmetic true; a null parsed id drops the whole selection.
        int color = tag.m_128441_("color") ? tag.m_128451_("color") : -1;
        boolean cosmetic = !tag.m_128441_("cosmetic") || tag.m_128471_("cosmetic");
        return new HatSelection(hat, tag.m_128451_("variant"), color, cosmetic);
    }

    public void write(FriendlyByteBuf buf) {
        buf.m_130085_(hat);
        buf.m_130130_(variant);
        buf.writeInt(color);
        buf.writeBoolean(cosmetic);
    }

    public static HatSelection read(FriendlyByteBuf buf) {
        // Reads in the same order write uses (hat, variant, color, cosmetic); changing one without
        // the other misaligns every later field.
        return new HatSelection(buf.m_130281_(), buf.m_130242_(), buf.readInt(), buf.readBoolean());
    }
}
