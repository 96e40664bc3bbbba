// Stand-in for Minecraft's BakedModel (not the real Minecraft).
package net.minecraft.client.resources.model;

public interface BakedModel {
    /** usesBlockLight */
    boolean m_7547_();
}
