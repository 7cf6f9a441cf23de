/*
 * Outcome of adding chill to a container: how the chill landed and how many stacks were actually
 * added; rejected() pairs REJECTED with 0.0.
 */
package com.cynovo.chill;

public record ChillApplyResult(Status status, double addedStacks) {
	public enum Status {
		ADDED,
		REFRESHED,
		REPLACED,
		REJECTED
	}

	public boolean accepted() {
		return this.status != Status.REJECTED;
	}

	public static ChillApplyResult rejected() {
		return new ChillApplyResult(Status.REJECTED, 0.0);
	}
}
