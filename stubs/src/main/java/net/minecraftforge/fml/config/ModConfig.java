// Stand-in for Forge's ModConfig (not the real Forge).
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type { CLIENT, COMMON, SERVER }
}
