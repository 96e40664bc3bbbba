// Stand-in for Minecraft's Options (not the real Minecraft).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

public class Options {
    /** keyInventory, E */
    public final KeyMapping f_92092_ = new KeyMapping("key.inventory", KeyConflictContext.UNIVERSAL,
            InputConstants.Type.KEYSYM, 69, "key.categories.inventory");
}
