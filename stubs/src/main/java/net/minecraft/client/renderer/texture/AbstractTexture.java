// Stand-in for Minecraft's AbstractTexture (not the real Minecraft; draws nothing).
package net.minecraft.client.renderer.texture;

public class AbstractTexture {
    /** setFilter */
    public void m_117960_(boolean blur, boolean mipmap) {}
}
