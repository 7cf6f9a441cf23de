/*
 * Previews show only when a valid enchanted item and a plain book are both present.
 */
package com.cynovo.distillery;

final class DistilleryPreviewPolicy {
	private DistilleryPreviewPolicy() {
	}

	static boolean shouldDisplay(boolean hasValidEnchantedItem, boolean hasBook) {
		return hasValidEnchantedItem && hasBook;
	}
}
