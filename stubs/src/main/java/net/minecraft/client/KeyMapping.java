// Stand-in of the game (Minecraft) for this project: a key binding: held state and counted presses.
package net.minecraft.client;

public class KeyMapping {
	private boolean down;
	private int clickCount;

	public boolean isDown() {
		return this.down;
	}

	/** Pressing counts one click; releasing only lets go. */
	public void setDown(boolean down) {
		if (down && !this.down) {
			this.clickCount++;
		}
		this.down = down;
	}

	public boolean consumeClick() {
		if (this.clickCount == 0) {
			return false;
		}
		this.clickCount--;
		return true;
	}
}
