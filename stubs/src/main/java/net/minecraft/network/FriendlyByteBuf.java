// Stand-in for Minecraft's FriendlyByteBuf (not the real Minecraft): a growable byte buffer.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.resources.ResourceLocation;

/**
 * A growable byte array with separate read and write positions, standing in for Minecraft's
 * wrapper around a Netty ByteBuf; reading past what was written throws.
 */
public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writer;
    private int reader;

    public void writeByte(int b) {
        if (writer == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writer++] = (byte) b;
    }

    public byte readByte() {
        if (reader >= writer) throw new IndexOutOfBoundsException("Read past the end of the buffer");
        return data[reader++];
    }

    public void writeBoolean(boolean b) { writeByte(b ? 1 : 0); }

    public boolean readBoolean() { return readByte() != 0; }

    public void writeInt(int i) {
        for (int shift = 24; shift >= 0; shift -= 8) writeByte(i >>> shift);
    }

    public int readInt() {
        int i = 0;
        for (int n = 0; n < 4; n++) i = (i << 8) | (readByte() & 0xFF);
        return i;
    }

    /** writeVarInt */
    public void m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift > 28) throw new IllegalStateException("VarInt too big");
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    /** writeResourceLocation */
    public void m_130085_(ResourceLocation id) {
        byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        for (byte b : bytes) writeByte(b);
    }

    /** readResourceLocation */
    public ResourceLocation m_130281_() {
        // No length limit here, while Minecraft's reads the text with readUtf(32767) and rejects
        // longer input.
        byte[] bytes = new byte[m_130242_()];
        for (int i = 0; i < bytes.length; i++) bytes[i] = readByte();
        return new ResourceLocation(new String(bytes, StandardCharsets.UTF_8));
    }
}
