// Stand-in of the game (Minecraft) for this project: mouse cursor shapes.
package com.mojang.blaze3d.platform.cursor;

public enum CursorTypes {
	ARROW,
	POINTING_HAND
}
