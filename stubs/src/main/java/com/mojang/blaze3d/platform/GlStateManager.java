// Stand-in for Blaze3D's GlStateManager blend factors (not the real Minecraft; draws nothing).
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum SourceFactor { SRC_ALPHA }

    public enum DestFactor { ONE_MINUS_SRC_ALPHA }
}
