// Stand-in of the loader's API library (Fabric API) for this project: what the level render's extraction step hands its listeners.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.state.LevelRenderState;

public record LevelExtractionContext(Camera camera, DeltaTracker deltaTracker, LevelRenderState levelState) {
}
