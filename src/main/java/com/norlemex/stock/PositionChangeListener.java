package com.norlemex.stock;

public interface PositionChangeListener {

	void onPositionChanged(int i, int j);
}
