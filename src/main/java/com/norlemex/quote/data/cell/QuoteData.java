/*
 * Quote cell for field '0': the latest price, the change and the change rate, each held as display
 * text with a separate colour string. The setters are independent, so a caller that updates a
 * value must also set its colour if the colour should follow it. All six start null.
 */
package com.norlemex.quote.data.cell;

/**
 * 字段'0'：最新价、涨跌、涨幅
 */
public class QuoteData extends QuoteCell {
	private String price;
	private String change;
	private String changeRate;
	private String priceColor;
	private String changeColor;
	private String rateColor;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getChange() {
		return change;
	}

	public void setChange(String change) {
		this.change = change;
	}

	public String getChangeRate() {
		return changeRate;
	}

	public void setChangeRate(String changeRate) {
		this.changeRate = changeRate;
	}

	public String getPriceColor() {
		return priceColor;
	}

	public void setPriceColor(String priceColor) {
		this.priceColor = priceColor;
	}

	public String getChangeColor() {
		return changeColor;
	}

	public void setChangeColor(String changeColor) {
		this.changeColor = changeColor;
	}

	public String getRateColor() {
		return rateColor;
	}

	public void setRateColor(String rateColor) {
		this.rateColor = rateColor;
	}
}
