/*
 * Holds one trade of a transaction-detail list: price, volume, direction code and time text, each
 * set separately.
 */
package com.norlemex.quote.data;

/**
 * 一笔成交明细，direction为B买盘、S卖盘、M中性
 */
public class ExchangeDetailItem {
	private float price;
	private long volume;
	/**
	 * As a char field it holds the null character until setDirection runs.
	 */
	private char direction;
	private String time;

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public long getVolume() {
		return volume;
	}

	public void setVolume(long volume) {
		this.volume = volume;
	}

	public char getDirection() {
		return direction;
	}

	public void setDirection(char direction) {
		this.direction = direction;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
