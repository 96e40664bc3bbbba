// Stand-in for Minecraft's Screen (not the real Minecraft): widgets get input in order and are
// rendered each frame; drawing does nothing, and the last tooltip asked for is kept for the host.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen extends GuiComponent implements GuiEventListener {
    private static final int ESCAPE = 256;

    /** title, width, height, font, minecraft */
    protected final Component f_96539_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    protected Minecraft f_96541_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;
    private boolean dragging;
    /** The tooltip asked for by the last render, or null. */
    public List<Component> tooltip;

    protected Screen(Component title) { this.f_96539_ = title; }

    /** init(Minecraft, width, height): lays the screen out anew. */
    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        children.clear();
        m_7856_();
    }

    /** init */
    protected void m_7856_() {}

    /** tick */
    public void m_86600_() {}

    public List<GuiEventListener> children() { return children; }

    /** addRenderableWidget */
    public <T extends GuiEventListener> T m_142416_(T widget) {
        children.add(widget);
        return widget;
    }

    /** render: renders the widgets */
    public void m_6305_(PoseStack pose, int mouseX, int mouseY, float partialTick) {
        for (GuiEventListener child : List.copyOf(children)) {
            if (child instanceof AbstractWidget widget) widget.m_6305_(pose, mouseX, mouseY, partialTick);
        }
    }

    /** renderBackground */
    public void m_7333_(PoseStack pose) {}

    /** renderTooltip, renderComponentTooltip */
    public void m_96602_(PoseStack pose, Component text, int x, int y) { tooltip = List.of(text); }

    public void m_96597_(PoseStack pose, List<Component> lines, int x, int y) { tooltip = lines; }

    @Override
    public boolean m_6375_(double x, double y, int button) {
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.m_6375_(x, y, button)) {
                focused = child;
                dragging = button == 0;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_7979_(double x, double y, int button, double dx, double dy) {
        return focused != null && dragging && button == 0 && focused.m_7979_(x, y, button, dx, dy);
    }

    @Override
    public boolean m_6348_(double x, double y, int button) {
        dragging = false;
        return false;
    }

    @Override
    public boolean m_6050_(double x, double y, double delta) { return false; }

    /** keyPressed: Escape closes. */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == ESCAPE) {
            m_7379_();
            return true;
        }
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char c, int modifiers) { return focused != null && focused.m_5534_(c, modifiers); }

    /** onClose: back to no screen */
    public void m_7379_() { f_96541_.m_91152_(null); }

    /** isPauseScreen */
    public boolean m_7043_() { return true; }
}
