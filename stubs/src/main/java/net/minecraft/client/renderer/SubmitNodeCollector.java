// Stand-in of the game (Minecraft) for this project: collects what the level render would draw; here each text is recorded with its transformed position.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.util.FormattedCharSequence;

public class SubmitNodeCollector {
	public final List<SubmittedText> texts = new ArrayList<>();

	public void submitText(PoseStack poseStack, float x, float y, FormattedCharSequence text, boolean dropShadow, Font.DisplayMode mode,
		int light, int color, int backgroundColor, int outlineColor) {
		Matrix4f pose = poseStack.last();
		Vector3f position = pose.transformPosition(new Vector3f(x, y, 0.0F));
		this.texts.add(new SubmittedText(text.text(), position, pose, color, light, dropShadow));
	}

	public record SubmittedText(String text, Vector3f position, Matrix4f pose, int color, int light, boolean dropShadow) {
	}
}
