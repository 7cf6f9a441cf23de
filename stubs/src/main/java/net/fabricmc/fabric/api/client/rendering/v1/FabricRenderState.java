// Stand-in of the loader's API library (Fabric API) for this project: extra data that render states carry.
package net.fabricmc.fabric.api.client.rendering.v1;

public interface FabricRenderState {
	<T> T getData(RenderStateDataKey<T> key);

	<T> void setData(RenderStateDataKey<T> key, T value);
}
