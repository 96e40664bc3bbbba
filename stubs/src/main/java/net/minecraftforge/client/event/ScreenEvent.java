// Stand-in for Forge's ScreenEvent (not the real Forge).
package net.minecraftforge.client.event;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    public ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    public static class Init extends ScreenEvent {
        public Init(Screen screen) { super(screen); }

        /** Adds a widget to the screen. */
        public void addListener(GuiEventListener listener) { getScreen().m_142416_(listener); }

        public static class Post extends Init {
            public Post(Screen screen) { super(screen); }
        }
    }
}
