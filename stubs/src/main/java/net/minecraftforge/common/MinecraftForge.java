// Stand-in for Forge's MinecraftForge (not the real Forge).
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The FORGE bus; the launcher makes a new one at each boot. */
    public static IEventBus EVENT_BUS = new EventBus();
}
