/*
 * Outcome of applying a flame; only REJECTED counts as not accepted.
 */
package com.cynovo.flame;

public enum FlameApplyResult {
	ADDED,
	REFRESHED,
	REPLACED,
	REJECTED;

	public boolean accepted() {
		return this != REJECTED;
	}
}
