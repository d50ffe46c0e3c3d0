/*
 * Groups one security's code and name with its quote cells in arrival order.
 */
package com.norlemex.quote.data.cell;

import java.util.ArrayList;
import java.util.List;

/**
 * 一只证券的行情，items按请求字段的顺序排列
 */
public class PriceRecord {
	private String code;
	private String name;
	private List items = new ArrayList();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void addItem(QuoteCell item) {
		items.add(item);
	}

	/**
	 * Returns the live list, so anything added through it appears in this record.
	 */
	public List getItems() {
		return items;
	}
}
