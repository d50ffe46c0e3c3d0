/*
 * Quote cell for field '2' that pairs each of its three display values with its own colour string.
 * Values and colours have independent setters, so a value can change without its colour, and all
 * six start null.
 */
package com.norlemex.quote.data.cell;

/**
 * 字段'2'：最高、最低、振幅
 */
public class AmountItem extends QuoteCell {
	private String high;
	private String low;
	/**
	 * Amplitude arrives already computed as text; nothing here derives it from high and low.
	 */
	private String amplitude;
	private String highColor;
	private String lowColor;
	private String amplitudeColor;

	public String getHigh() {
		return high;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public String getLow() {
		return low;
	}

	public void setLow(String low) {
		this.low = low;
	}

	public String getAmplitude() {
		return amplitude;
	}

	public void setAmplitude(String amplitude) {
		this.amplitude = amplitude;
	}

	public String getHighColor() {
		return highColor;
	}

	public void setHighColor(String highColor) {
		this.highColor = highColor;
	}

	public String getLowColor() {
		return lowColor;
	}

	public void setLowColor(String lowColor) {
		this.lowColor = lowColor;
	}

	public String getAmplitudeColor() {
		return amplitudeColor;
	}

	public void setAmplitudeColor(String amplitudeColor) {
		this.amplitudeColor = amplitudeColor;
	}
}
