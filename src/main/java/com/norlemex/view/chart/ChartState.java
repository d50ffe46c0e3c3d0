/*
 * Holds one security's minute-chart state: price and volume ranges, the previous close, the latest
 * price and volume, and the list of Candle points. The ranges are created eagerly, so they are
 * never null unless reassigned.
 */
package com.norlemex.view.chart;

import com.norlemex.draw.model.PriceRange;
import com.norlemex.quote.minute.Candle;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时图数据
 */
public class ChartState {
	public PriceRange priceRange = new PriceRange();
	public PriceRange volumeRange = new PriceRange();

	private String code;
	/** 昨收价 */
	private float basePrice;
	private float lastPrice;
	private int volume;
	/** 最后一分钟之前的累计成交量 */
	private long totalVolume;
	/**
	 * A raw list handed out live by getItems. removeItem removes by position and throws when the
	 * index is out of range.
	 */
	private List items = new ArrayList();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public float getBasePrice() {
		return basePrice;
	}

	public void setBasePrice(float basePrice) {
		this.basePrice = basePrice;
	}

	public void setLastPrice(float lastPrice) {
		this.lastPrice = lastPrice;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public long getTotalVolume() {
		return totalVolume;
	}

	public void setTotalVolume(long totalVolume) {
		this.totalVolume = totalVolume;
	}

	public void addItem(Candle item) {
		items.add(item);
	}

	public void removeItem(int index) {
		items.remove(index);
	}

	public List getItems() {
		return items;
	}
}
