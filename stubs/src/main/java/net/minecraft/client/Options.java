// Stand-in of the game (Minecraft) for this project: the client options the mod and the HUD read.
package net.minecraft.client;

public class Options {
	public final KeyMapping keyAttack = new KeyMapping();
	public final KeyMapping keyUse = new KeyMapping();
	private final OptionInstance<AttackIndicatorStatus> attackIndicator = new OptionInstance<>(AttackIndicatorStatus.CROSSHAIR);
	public boolean hideGui;

	public OptionInstance<AttackIndicatorStatus> attackIndicator() {
		return this.attackIndicator;
	}
}
