// Stand-in of the game (Minecraft) for this project: the state a level render extracts, with the loader API's extra data.
package net.minecraft.client.renderer.state;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.FabricRenderState;
import net.fabricmc.fabric.api.client.rendering.v1.RenderStateDataKey;

public class LevelRenderState implements FabricRenderState {
	private final Map<RenderStateDataKey<?>, Object> data = new HashMap<>();

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getData(RenderStateDataKey<T> key) {
		return (T) this.data.get(key);
	}

	@Override
	public <T> void setData(RenderStateDataKey<T> key, T value) {
		this.data.put(key, value);
	}
}
