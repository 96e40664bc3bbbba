// Stand-in for Blaze3D's Lighting (not the real Minecraft; draws nothing).
package com.mojang.blaze3d.platform;

public class Lighting {
    /** setupForFlatItems */
    public static void m_84930_() {}

    /** setupFor3DItems */
    public static void m_84931_() {}
}
