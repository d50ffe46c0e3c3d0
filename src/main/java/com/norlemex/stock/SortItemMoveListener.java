/*
 * Applies a drag move to the sort list by removing the item at from and reinserting it at to. For
 * example, moving from 0 to 2 in A,B,C gives B,C,A.
 */
package com.norlemex.stock;

final class SortItemMoveListener implements PositionChangeListener {
	final SortStockActivity activity;
	SortItemMoveListener(SortStockActivity activity) {
		this.activity = activity;
	}

	public final void onPositionChanged(int from, int to) {
		String item = activity.sortAdapter.getItem(from);
		activity.sortAdapter.remove(item);
		activity.sortAdapter.insert(item, to);
	}
}
