/*
 * Lets an object hold and replace a FlameState through a getter and setter.
 */
package com.cynovo.flame;

public interface FlameStateAccess {
    FlameState sundae$getFlameState();

    void sundae$setFlameState(FlameState state);
}
