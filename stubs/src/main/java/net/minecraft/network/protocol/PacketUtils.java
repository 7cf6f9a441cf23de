// Stand-in of the game (Minecraft) for this project: hands a packet to the server thread when it arrives elsewhere.
package net.minecraft.network.protocol;

import net.minecraft.server.level.ServerLevel;

public final class PacketUtils {
	private PacketUtils() {
	}

	public static <T> void ensureRunningOnSameThread(Packet<T> packet, T listener, ServerLevel level) {
		if (!level.getServer().isSameThread()) {
			level.getServer().execute(() -> packet.handle(listener));
			throw RunningOnDifferentThreadException.RUNNING_ON_DIFFERENT_THREAD;
		}
	}

	public static final class RunningOnDifferentThreadException extends RuntimeException {
		public static final RunningOnDifferentThreadException RUNNING_ON_DIFFERENT_THREAD = new RunningOnDifferentThreadException();

		private RunningOnDifferentThreadException() {
			super(null, null, false, false);
		}
	}
}
