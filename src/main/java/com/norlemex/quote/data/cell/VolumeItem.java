/*
 * Quote cell for field '1' holding the previous close and today's open as display text, each with
 * its own colour string set independently. Neither value is checked to parse as a number, and all
 * four start null.
 */
package com.norlemex.quote.data.cell;

/**
 * 字段'1'：昨收、今开
 */
public class VolumeItem extends QuoteCell {
	private String preClose;
	private String open;
	private String preCloseColor;
	private String openColor;

	public String getPreClose() {
		return preClose;
	}

	public void setPreClose(String preClose) {
		this.preClose = preClose;
	}

	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public String getPreCloseColor() {
		return preCloseColor;
	}

	public void setPreCloseColor(String preCloseColor) {
		this.preCloseColor = preCloseColor;
	}

	public String getOpenColor() {
		return openColor;
	}

	public void setOpenColor(String openColor) {
		this.openColor = openColor;
	}
}
