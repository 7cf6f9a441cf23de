/*
 * Getter and setter pairs for a flame container and a flame visual-active flag.
 */
package com.cynovo.flame;

public interface FlameContainerAccess {
	FlameContainer sundae$getFlameContainer();

	void sundae$setFlameContainer(FlameContainer container);

	boolean sundae$isFlameVisualActive();

	void sundae$setFlameVisualActive(boolean visualActive);
}
