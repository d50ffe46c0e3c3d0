/*
 * Collects one decoded quote reply. Header values are set one by one, then one PriceRecord per
 * security is appended with addRecord in the order the records are read.
 */
package com.norlemex.quote.data.cell;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个行情应答：标记、请求号、功能码、字段和各证券的记录
 */
public class QuoteResponse {
	private String tag;
	private String requestId;
	private String functionCode;
	private String fields;
	private char separator;
	/**
	 * The count is stored as given and is never compared with the size of records, so the two can
	 * differ.
	 */
	private short recordCount;
	private List<PriceRecord> records = new ArrayList<PriceRecord>();

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
	}

	public String getFields() {
		return fields;
	}

	public void setFields(String fields) {
		this.fields = fields;
	}

	public void setSeparator(char separator) {
		this.separator = separator;
	}

	public void setRecordCount(short recordCount) {
		this.recordCount = recordCount;
	}

	public void addRecord(PriceRecord record) {
		records.add(record);
	}

	public List<PriceRecord> getRecords() {
		return records;
	}
}
