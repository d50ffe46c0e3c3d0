/*
 * Callback reporting that an item moved from one position to another.
 */
package com.norlemex.stock;

public interface PositionChangeListener {

	void onPositionChanged(int from, int to);
}
