// Stand-in of the game (Minecraft) for this project: a growable byte buffer that packets are written to and read from.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class FriendlyByteBuf {
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(this.bytes);
	private DataInputStream in;

	/** Switches from writing to reading the bytes written so far. */
	public void flip() {
		this.in = new DataInputStream(new ByteArrayInputStream(this.bytes.toByteArray()));
	}

	public void writeVarInt(int value) {
		while ((value & -128) != 0) {
			this.writeByte(value & 127 | 128);
			value >>>= 7;
		}
		this.writeByte(value);
	}

	public int readVarInt() {
		int value = 0;
		int shift = 0;
		int b;
		do {
			b = this.readByte();
			value |= (b & 127) << shift;
			shift += 7;
			if (shift > 35) {
				throw new IllegalStateException("VarInt too big");
			}
		} while ((b & 128) != 0);
		return value;
	}

	public void writeByte(int value) {
		io(() -> this.out.writeByte(value));
	}

	public int readByte() {
		return read(() -> (int) this.in.readByte());
	}

	public void writeInt(int value) {
		io(() -> this.out.writeInt(value));
	}

	public int readInt() {
		return read(this.in::readInt);
	}

	public void writeLong(long value) {
		io(() -> this.out.writeLong(value));
	}

	public long readLong() {
		return read(this.in::readLong);
	}

	public void writeDouble(double value) {
		io(() -> this.out.writeDouble(value));
	}

	public double readDouble() {
		return read(this.in::readDouble);
	}

	public void writeBoolean(boolean value) {
		io(() -> this.out.writeBoolean(value));
	}

	public boolean readBoolean() {
		return read(this.in::readBoolean);
	}

	public void writeUtf(String value) {
		// Writes Java's modified UTF-8 after a two-byte length, unlike the game, which writes a
		// VarInt byte count and then UTF-8.
		io(() -> this.out.writeUTF(value));
	}

	public String readUtf() {
		return read(this.in::readUTF);
	}

	private interface IoAction {
		void run() throws IOException;
	}

	private interface IoRead<T> {
		T get() throws IOException;
	}

	private static void io(IoAction action) {
		try {
			action.run();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private <T> T read(IoRead<T> action) {
		// Reads see only the bytes written before the first read, unlike the game's buffer, where
		// bytes written after reading can still be read.
		if (this.in == null) {
			this.flip();
		}
		try {
			return action.get();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
