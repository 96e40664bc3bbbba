// Stand-in for Minecraft's SoundSource (not the real Minecraft).
package net.minecraft.sounds;

public enum SoundSource { MASTER, PLAYERS }
