// Stand-in of the game (Minecraft) for this project: the camera: at the player's eyes, turned as the player looks.
package net.minecraft.client;

import org.joml.Quaternionf;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
	private final Vec3 position;
	private final Quaternionf rotation;

	public Camera(Entity entity) {
		this.position = entity.getEyePosition();
		this.rotation = new Quaternionf().rotationYXZ((float) Math.PI - entity.getYRot() * (float) (Math.PI / 180.0), -entity.getXRot() * (float) (Math.PI / 180.0), 0.0F);
	}

	public Vec3 position() {
		return this.position;
	}

	public Quaternionf rotation() {
		return this.rotation;
	}
}
