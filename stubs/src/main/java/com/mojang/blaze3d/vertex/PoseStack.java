// Stand-in for Blaze3D's PoseStack (not the real Minecraft; draws nothing).
package com.mojang.blaze3d.vertex;

public class PoseStack {
    /** pushPose */
    public void m_85836_() {}

    /** popPose */
    public void m_85849_() {}

    /** translate */
    public void m_85837_(double x, double y, double z) {}

    /** scale */
    public void m_85841_(float x, float y, float z) {}
}
