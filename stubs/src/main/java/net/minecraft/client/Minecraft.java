// Stand-in for Minecraft's client (not the real Minecraft): its player, its screen and a window of a
// fixed GUI size.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    public static final int GUI_WIDTH = 480;
    public static final int GUI_HEIGHT = 270;
    private static final Minecraft INSTANCE = new Minecraft();

    /** player */
    public LocalPlayer f_91074_;
    /** screen */
    public Screen f_91080_;
    /** options */
    public final Options f_91066_ = new Options();
    /** font */
    public final Font f_91062_ = new Font();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final TextureManager textureManager = new TextureManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();

    /** getInstance */
    public static Minecraft m_91087_() { return INSTANCE; }

    /** setScreen: inits the new screen and posts ScreenEvent.Init.Post; null closes. */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen == null) return;
        screen.m_6575_(this, GUI_WIDTH, GUI_HEIGHT);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
    }

    /** getItemRenderer */
    public ItemRenderer m_91291_() { return itemRenderer; }

    /** getTextureManager */
    public TextureManager m_91097_() { return textureManager; }

    /** renderBuffers */
    public RenderBuffers m_91269_() { return renderBuffers; }
}
