// Stand-in for Minecraft's MultiBufferSource (not the real Minecraft; draws nothing).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        /** endBatch */
        public void m_109911_() {}
    }
}
