// Stand-in for Minecraft's KeyMapping with Forge's constructor (not the real Minecraft).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private final int keyCode;
    private int clickCount;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    /** Counts a press of the key, as the game does when no screen is open. */
    public void click() { clickCount++; }

    /** consumeClick */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** matches */
    public boolean m_90832_(int keyCode, int scanCode) { return keyCode == this.keyCode; }
}
