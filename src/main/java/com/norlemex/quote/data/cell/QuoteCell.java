/*
 * Root of all quote cells; each cell stores a one-character field code.
 */
package com.norlemex.quote.data.cell;

/**
 * 行情字段的公共父类，cellId为字段代码
 */
public abstract class QuoteCell {
	private char cellId;

	public void setCellId(char cellId) {
		this.cellId = cellId;
	}
}
