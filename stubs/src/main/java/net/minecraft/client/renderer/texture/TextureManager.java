// Stand-in for Minecraft's TextureManager (not the real Minecraft; draws nothing).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final AbstractTexture texture = new AbstractTexture();

    /** getTexture */
    public AbstractTexture m_118506_(ResourceLocation location) { return texture; }
}
