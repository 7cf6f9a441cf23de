/*
 * Getter and setter for the ChillContainer stored on an entity; ChillApi reaches them by casting
 * the entity.
 */
package com.cynovo.chill;

public interface ChillContainerAccess {
	ChillContainer sundae$getChillContainer();

	void sundae$setChillContainer(ChillContainer container);
}
