// Stand-in of the game (Minecraft) for this project: a stack of transforms for drawing.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
	private final Deque<Matrix4f> poses = new ArrayDeque<>();

	public PoseStack() {
		this.poses.push(new Matrix4f());
	}

	public void pushPose() {
		this.poses.push(new Matrix4f(this.poses.peek()));
	}

	public void popPose() {
		this.poses.pop();
	}

	public void translate(double x, double y, double z) {
		this.poses.peek().translate((float) x, (float) y, (float) z);
	}

	public void mulPose(Quaternionf rotation) {
		this.poses.peek().rotate(rotation);
	}

	public void scale(float x, float y, float z) {
		this.poses.peek().scale(x, y, z);
	}

	/**
	 * Returns a copy of the top matrix alone, unlike Minecraft, whose last() gives the live top
	 * Pose with its normal matrix.
	 */
	public Matrix4f last() {
		return new Matrix4f(this.poses.peek());
	}
}
