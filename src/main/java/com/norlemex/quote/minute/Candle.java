/*
 * One minute point with public fields; neither constructor sets index, so it stays 0 until
 * assigned.
 */
package com.norlemex.quote.minute;

/**
 * 分时图的一个点，index为分钟序号
 */
public class Candle {
	public float price;
	public int volume;
	public int index;

	public Candle() {
	}

	public Candle(float price, int volume) {
		this.price = price;
		this.volume = volume;
	}
}
