/*
 * Splits popup drawing across two level-render phases. At the end of extraction it asks the
 * manager for a frame built from the camera and the partial tick, and stores that frame on the
 * level render state under a namespaced key. During submit collection it reads the frame back and
 * queues one text draw per entry, so submission depends only on the stored snapshot and not on the
 * live popup list.
 */
package com.cynovo.damage.client;

import com.cynovo.damage.DamagePopupAnimation;
import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.fabric.api.client.rendering.v1.FabricRenderState;
import net.fabricmc.fabric.api.client.rendering.v1.RenderStateDataKey;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelExtractionContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;

/**
 * Extracts popup render state and submits popup text during level rendering.
 */
public final class DamagePopupRenderer {
	private static final RenderStateDataKey<DamagePopupRenderState> RENDER_STATE =
		RenderStateDataKey.create(() -> "sundae_combat:damage_popups");

	private DamagePopupRenderer() {}

	public static void register() {
		LevelRenderEvents.END_EXTRACTION.register(DamagePopupRenderer::extract);
		LevelRenderEvents.COLLECT_SUBMITS.register(DamagePopupRenderer::submit);
	}

	private static void extract(LevelExtractionContext context) {
		Minecraft client = Minecraft.getInstance();
		float partialTick = context.deltaTracker().getGameTimeDeltaPartialTick(false);
		DamagePopupRenderState renderState = DamagePopupManager.INSTANCE.extractRenderState(
			context.camera().position(),
			context.camera().rotation(),
			partialTick,
			client.font
		);
		((FabricRenderState) context.levelState()).setData(RENDER_STATE, renderState);
	}

	private static void submit(LevelRenderContext context) {
		DamagePopupRenderState renderState = ((FabricRenderState) context.levelState()).getData(RENDER_STATE);
		// A null frame covers a render state on which extraction stored nothing under this key.
		if (renderState == null || renderState.entries().isEmpty()) {
			return;
		}
		PoseStack poseStack = context.poseStack();
		for (DamagePopupRenderState.Entry entry : renderState.entries()) {
			// Each entry gets its own push and pop, so one popup's translation, rotation and scale
			// do not carry over to the next.
			poseStack.pushPose();
			poseStack.translate(entry.relativeX(), entry.relativeY(), entry.relativeZ());
			poseStack.mulPose(renderState.cameraOrientation());
			float scale = DamagePopupAnimation.WORLD_TEXT_SCALE * entry.scale();
			// Negating Y flips the text, which is laid out with y pointing down, so that it reads
			// upright in the y-up world once the camera rotation turns it to face the viewer.
			poseStack.scale(scale, -scale, scale);
			// 15728880 is full-bright packed light.
			context.submitNodeCollector().submitText(
				poseStack,
				entry.textX(),
				0.0F,
				entry.text(),
				true,
				Font.DisplayMode.NORMAL,
				15728880,
				entry.color(),
				0,
				0
			);
			poseStack.popPose();
		}
	}
}
