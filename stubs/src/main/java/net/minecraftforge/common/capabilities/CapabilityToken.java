// Stand-in for Forge's CapabilityToken (not the real Forge): subclassed anonymously to carry its type.
package net.minecraftforge.common.capabilities;

public abstract class CapabilityToken<T> {
}
