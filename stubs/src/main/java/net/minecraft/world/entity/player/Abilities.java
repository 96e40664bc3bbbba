// Stand-in for Minecraft's Abilities (not the real Minecraft).
package net.minecraft.world.entity.player;

public class Abilities {
    /** instabuild (creative) */
    public boolean f_35937_;
}
