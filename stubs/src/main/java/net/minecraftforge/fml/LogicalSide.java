// Stand-in for Forge's LogicalSide (not the real Forge).
package net.minecraftforge.fml;

public enum LogicalSide { CLIENT, SERVER }
