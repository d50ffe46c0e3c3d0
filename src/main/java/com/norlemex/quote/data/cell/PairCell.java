/*
 * Base for the quote cells that carry two display values, each with its own colour. The field '3',
 * '5', '6', '7' and '8' subclasses add nothing and only mark which field a cell came from. All
 * four strings start null.
 */
package com.norlemex.quote.data.cell;

/**
 * 两个数值及其颜色的行情字段
 */
public abstract class PairCell extends QuoteCell {
	private String first;
	private String second;
	private String firstColor;
	private String secondColor;

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	public String getFirstColor() {
		return firstColor;
	}

	public void setFirstColor(String firstColor) {
		this.firstColor = firstColor;
	}

	public String getSecondColor() {
		return secondColor;
	}

	public void setSecondColor(String secondColor) {
		this.secondColor = secondColor;
	}
}
