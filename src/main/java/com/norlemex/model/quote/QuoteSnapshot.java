/*
 * Mutable holder for the latest short quote of one watch-list stock. It has no constructor with
 * arguments, so it is filled field by field through setters. Every text field starts null and id
 * starts at 0.
 */
package com.norlemex.model.quote;

/**
 * 自选股最近行情（t_short_quotation 的一行）
 */
public class QuoteSnapshot {

    private int id;                 // _id
    private String symbol;          // 股票代码
    private String stockName;       // 股票名称
    /**
     * The price and both change values are kept as text, so any comparison or arithmetic must
     * parse them first and handle null or non-numeric content.
     */
    private String latestPrice;     // 最新价
    private String upDownPrice;     // 涨跌额
    private String upDownRate;      // 涨跌幅

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getLatestPrice() {
        return latestPrice;
    }

    public void setLatestPrice(String latestPrice) {
        this.latestPrice = latestPrice;
    }

    public String getUpDownPrice() {
        return upDownPrice;
    }

    public void setUpDownPrice(String upDownPrice) {
        this.upDownPrice = upDownPrice;
    }

    public String getUpDownRate() {
        return upDownRate;
    }

    public void setUpDownRate(String upDownRate) {
        this.upDownRate = upDownRate;
    }
}
