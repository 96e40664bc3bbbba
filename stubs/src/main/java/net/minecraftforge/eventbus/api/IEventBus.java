// Stand-in for Forge's IEventBus (not the real Forge).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Registers the static @SubscribeEvent methods of a class. */
    void register(Class<?> subscriber);

    /** Runs the listeners, highest priority first; returns whether the event ended cancelled. */
    boolean post(Event event);
}
