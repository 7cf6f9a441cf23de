// Stand-in of the game (Minecraft) for this project: the HUD: crosshair, hotbar (each with the vanilla attack indicator when the option asks for it) and hearts.
package net.minecraft.client.gui;

import net.minecraft.client.AttackIndicatorStatus;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

public class Gui {
	private static final Identifier CROSSHAIR_SPRITE = Identifier.withDefaultNamespace("hud/crosshair");
	private static final Identifier CROSSHAIR_ATTACK_INDICATOR_BACKGROUND = Identifier.withDefaultNamespace("hud/crosshair_attack_indicator_background");
	private static final Identifier CROSSHAIR_ATTACK_INDICATOR_PROGRESS = Identifier.withDefaultNamespace("hud/crosshair_attack_indicator_progress");
	private static final Identifier HOTBAR_SPRITE = Identifier.withDefaultNamespace("hud/hotbar");
	private static final Identifier HOTBAR_ATTACK_INDICATOR_BACKGROUND = Identifier.withDefaultNamespace("hud/hotbar_attack_indicator_background");
	private final Minecraft minecraft;

	public Gui(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	/** The HUD's parts are skipped with hideGui or without a player; the frame still runs to its end. */
	public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		if (!this.minecraft.options.hideGui && this.minecraft.player != null) {
			this.extractCrosshair(graphics, deltaTracker);
			this.extractItemHotbar(graphics, deltaTracker);
			this.extractPlayerHealth(graphics);
		}
	}

	private void extractCrosshair(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		int x = (graphics.guiWidth() - 15) / 2;
		int y = (graphics.guiHeight() - 15) / 2;
		graphics.blitSprite(RenderPipelines.GUI_TEXTURED, CROSSHAIR_SPRITE, x, y, 15, 15);
		// Background and progress are drawn at any charge here; the game draws them only while the
		// charge is below full, and may show a full-charge sprite when aiming at a living entity.
		if (this.minecraft.options.attackIndicator().get() == AttackIndicatorStatus.CROSSHAIR) {
			float charge = this.minecraft.player.getAttackStrengthScale(0.0F);
			int indicatorX = graphics.guiWidth() / 2 - 8;
			int indicatorY = graphics.guiHeight() / 2 - 7 + 16;
			graphics.blitSprite(RenderPipelines.GUI_TEXTURED, CROSSHAIR_ATTACK_INDICATOR_BACKGROUND, indicatorX, indicatorY, 16, 4);
			graphics.blitSprite(RenderPipelines.GUI_TEXTURED, CROSSHAIR_ATTACK_INDICATOR_PROGRESS, indicatorX, indicatorY, (int) (charge * 17.0F), 4);
		}
	}

	private void extractItemHotbar(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		int x = graphics.guiWidth() / 2 - 91;
		graphics.blitSprite(RenderPipelines.GUI_TEXTURED, HOTBAR_SPRITE, x, graphics.guiHeight() - 22, 182, 22);
		// Only the background is drawn, at any charge and always on the right; the game draws it
		// with a progress sprite while charging, with its side set by the main arm.
		if (this.minecraft.options.attackIndicator().get() == AttackIndicatorStatus.HOTBAR) {
			graphics.blitSprite(RenderPipelines.GUI_TEXTURED, HOTBAR_ATTACK_INDICATOR_BACKGROUND, x + 182 + 6, graphics.guiHeight() - 20, 18, 18);
		}
	}

	/** A container heart for each two points of maximum health, then the filled (or half) hearts, then the absorption hearts. */
	private void extractPlayerHealth(GuiGraphicsExtractor graphics) {
		LocalPlayer player = this.minecraft.player;
		int health = Mth.ceil(player.getHealth());
		int hearts = Mth.ceil(player.getMaxHealth() / 2.0F);
		int absorption = Mth.ceil(player.getAbsorptionAmount());
		int left = graphics.guiWidth() / 2 - 91;
		int top = graphics.guiHeight() - 39;
		for (int i = 0; i < hearts + Mth.ceil(absorption / 2.0F); i++) {
			int x = left + i % 10 * 8;
			int y = top - i / 10 * 10;
			if (i < hearts) {
				this.extractHeart(graphics, HeartType.CONTAINER, x, y, false, false, false);
				if (i * 2 < health) {
					this.extractHeart(graphics, HeartType.NORMAL, x, y, false, false, i * 2 + 1 == health);
				}
			} else {
				// Absorption hearts get no container under them here, unlike the game's.
				int absorbed = absorption - (i - hearts) * 2;
				this.extractHeart(graphics, HeartType.ABSORBING, x, y, false, false, absorbed == 1);
			}
		}
	}

	private void extractHeart(GuiGraphicsExtractor graphics, HeartType type, int x, int y, boolean hardcore, boolean blinking, boolean half) {
		graphics.blitSprite(RenderPipelines.GUI_TEXTURED, type.getSprite(hardcore, half, blinking), x, y, 9, 9);
	}

	public enum HeartType {
		CONTAINER("container"),
		NORMAL(""),
		ABSORBING("absorbing_");

		private final String prefix;

		HeartType(String prefix) {
			this.prefix = prefix;
		}

		/** hud/heart/&lt;kind&gt;full or half, with _blinking and _hardcore variants; the container has no half. */
		public Identifier getSprite(boolean hardcore, boolean half, boolean blinking) {
			if (this == CONTAINER) {
				return Identifier.withDefaultNamespace("hud/heart/container" + (hardcore ? "_hardcore" : "") + (blinking ? "_blinking" : ""));
			}
			return Identifier.withDefaultNamespace("hud/heart/" + this.prefix + (hardcore ? "hardcore_" : "") + (half ? "half" : "full") + (blinking ? "_blinking" : ""));
		}
	}
}
