// Stand-in for Minecraft's Button (not the real Minecraft; draws nothing).
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;
    private final OnTooltip onTooltip;

    public Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        this(x, y, width, height, message, onPress, (b, pose, mx, my) -> {});
    }

    public Button(int x, int y, int width, int height, Component message, OnPress onPress, OnTooltip onTooltip) {
        super(x, y, width, height, message);
        this.onPress = onPress;
        this.onTooltip = onTooltip;
    }

    @Override
    public void m_5716_(double x, double y) { onPress.onPress(this); }

    @Override
    public void m_6303_(PoseStack pose, int mouseX, int mouseY, float partialTick) {
        if (m_198029_()) m_7428_(pose, mouseX, mouseY);
    }

    @Override
    public void m_7428_(PoseStack pose, int mouseX, int mouseY) { onTooltip.onTooltip(this, pose, mouseX, mouseY); }

    public interface OnPress {
        void onPress(Button button);
    }

    public interface OnTooltip {
        void onTooltip(Button button, PoseStack pose, int mouseX, int mouseY);
    }
}
