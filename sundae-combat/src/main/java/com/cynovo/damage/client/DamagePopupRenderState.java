/*
 * An immutable per-frame snapshot passed from extraction to submission: the camera rotation used
 * to face every entry toward the viewer, plus each popup's relative position, centred text offset,
 * scale and packed colour.
 */
package com.cynovo.damage.client;

import java.util.List;

import net.minecraft.util.FormattedCharSequence;

import org.joml.Quaternionf;

/**
 * Render-state frame for world-space damage popups.
 */
record DamagePopupRenderState(Quaternionf cameraOrientation, List<DamagePopupRenderState.Entry> entries) {
	static final DamagePopupRenderState EMPTY = new DamagePopupRenderState(new Quaternionf(), List.of());

	record Entry(double relativeX, double relativeY, double relativeZ, float textX, FormattedCharSequence text, float scale, int color) {}
}
