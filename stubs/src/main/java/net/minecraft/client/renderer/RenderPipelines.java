// Stand-in of the game (Minecraft) for this project: the draw pipelines GUI code names.
package net.minecraft.client.renderer;

public final class RenderPipelines {
	public static final String GUI_TEXTURED = "gui_textured";

	private RenderPipelines() {
	}
}
