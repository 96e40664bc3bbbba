// Stand-in for Minecraft's ItemTransforms (not the real Minecraft).
package net.minecraft.client.renderer.block.model;

public class ItemTransforms {
    public enum TransformType { GUI }
}
