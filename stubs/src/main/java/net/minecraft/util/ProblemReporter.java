// Stand-in of the game (Minecraft) for this project: where problems met while reading saved values go; the stand-in's one reporter drops them.
package net.minecraft.util;

public interface ProblemReporter {
	ProblemReporter DISCARDING = new ProblemReporter() {
	};
}
