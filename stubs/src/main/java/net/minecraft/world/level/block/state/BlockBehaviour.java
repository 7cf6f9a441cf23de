// Stand-in of the game (Minecraft) for this project: block settings.
package net.minecraft.world.level.block.state;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
	public static class Properties {
		float strength;
		SoundType sound = SoundType.STONE;
		boolean requiresCorrectTool;
		ResourceKey<Block> id;

		public static Properties of() {
			return new Properties();
		}

		public Properties strength(float strength) {
			// Stored once here; the game sets break time and blast resistance from it.
			this.strength = strength;
			return this;
		}

		public Properties sound(SoundType sound) {
			this.sound = sound;
			return this;
		}

		public Properties requiresCorrectToolForDrops() {
			this.requiresCorrectTool = true;
			return this;
		}

		public Properties setId(ResourceKey<Block> id) {
			this.id = id;
			return this;
		}

		public ResourceKey<Block> id() {
			return this.id;
		}
	}
}
