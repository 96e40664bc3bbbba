// Stand-in for Blaze3D's InputConstants (not the real Minecraft).
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
