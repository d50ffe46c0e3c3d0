/*
 * Base for quote cells that hold one display value and its colour; the single-value field
 * subclasses add nothing. Both strings start null.
 */
package com.norlemex.quote.data.cell;

/**
 * 一个数值及其颜色的行情字段
 */
public abstract class ValueCell extends QuoteCell {
	private String value;
	private String color;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
