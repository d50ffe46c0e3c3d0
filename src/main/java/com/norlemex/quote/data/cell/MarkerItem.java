/*
 * Quote cell for field 'm' holding one int value, which is 0 until setValue is called.
 */
package com.norlemex.quote.data.cell;

/**
 * 字段'm'：关注度
 */
public class MarkerItem extends QuoteCell {
	private int value;

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
