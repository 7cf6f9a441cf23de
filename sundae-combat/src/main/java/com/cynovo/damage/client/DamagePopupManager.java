/*
 * Keeps the client's live popups in one shared list. The list is appended to on payload delivery,
 * advanced and pruned each tick, emptied on world changes, and snapshotted for rendering. The
 * snapshot turns each visible popup into camera-relative coordinates, a centred text offset, a
 * scale and an ARGB colour, so the renderer never touches the mutable popups.
 */
package com.cynovo.damage.client;

import com.cynovo.damage.DamageNumberPayload;
import com.cynovo.damage.DamagePopupAnimation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

/**
 * Owns the active popup list.
 */
public final class DamagePopupManager {
	public static final DamagePopupManager INSTANCE = new DamagePopupManager();

	private final List<DamagePopup> popups = new ArrayList<>();

	private DamagePopupManager() {}

	public void add(DamageNumberPayload payload) {
		this.popups.add(new DamagePopup(payload));
	}

	public void tick() {
		for (DamagePopup popup : this.popups) {
			popup.tick();
		}
		// Pruning after the loop avoids changing the list while iterating it, and it drops popups
		// in the same tick that expires them.
		this.popups.removeIf(DamagePopup::isExpired);
	}

	public void clear() {
		this.popups.clear();
	}

	/**
	 * Produces one immutable render frame from mutable client popups.
	 *
	 * @param cameraPosition active camera position
	 * @param cameraOrientation active camera orientation
	 * @param partialTick partial tick
	 * @param font font used for measurement
	 * @return extracted render frame
	 */
	DamagePopupRenderState extractRenderState(Vec3 cameraPosition, Quaternionf cameraOrientation, float partialTick, Font font) {
		// Returning the shared EMPTY frame avoids allocating when nothing is active.
		if (this.popups.isEmpty()) {
			return DamagePopupRenderState.EMPTY;
		}
		List<DamagePopupRenderState.Entry> entries = new ArrayList<>(this.popups.size());
		for (DamagePopup popup : this.popups) {
			Vec3 position = popup.interpolatedPosition(partialTick);
			// Skip popups farther than 64 blocks from the camera.
			if (position.distanceToSqr(cameraPosition) > DamagePopupAnimation.MAX_RENDER_DISTANCE_SQUARED) {
				continue;
			}
			float alpha = popup.alpha(partialTick);
			if (alpha <= 0.0F) {
				continue;
			}
			FormattedCharSequence text = Component.literal(popup.text()).getVisualOrderText();
			int color = withAlpha(popup.style().rgb(), alpha);
			// Camera-relative offsets let the pose stack translate from the view origin. A textX
			// of minus half the text width centres the string, so a width of 18 gives -9.
			entries.add(new DamagePopupRenderState.Entry(
				position.x - cameraPosition.x,
				position.y - cameraPosition.y,
				position.z - cameraPosition.z,
				-font.width(popup.text()) * 0.5F,
				text,
				popup.scale(partialTick),
				color
			));
		}
		// Copying the orientation and the list freezes the frame against later camera or popup
		// changes.
		return new DamagePopupRenderState(new Quaternionf(cameraOrientation), List.copyOf(entries));
	}

	int size() {
		return this.popups.size();
	}

	private static int withAlpha(int rgb, float alpha) {
		// The alpha is clamped to 0–255 before packing. For example, 0.5 rounds to 128 (0x80), so
		// rgb 0xFF0000 becomes 0x80FF0000.
		int alphaByte = Math.max(0, Math.min(255, Math.round(alpha * 255.0F)));
		return (alphaByte << 24) | (rgb & 0x00FFFFFF);
	}
}
