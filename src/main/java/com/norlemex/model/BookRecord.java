/*
 * Carries one quote row for a security as strings, plus an int hotness, on top of the fields from
 * AbstractItem, and links to a ConnectionConfig for colours. Each setter stores its argument as
 * given, null or empty included, with no parsing, trimming or cross-checks between fields. A
 * getter therefore returns exactly the text that was set, or null if its setter never ran.
 */
package com.norlemex.model;

/**
 * 图书记录实体类。
 */
public final class BookRecord extends AbstractItem {

    /** 各行情字段的颜色 */
    private ConnectionConfig  colors;
    private String  header;    // 头部
    private String  footer;    // 尾部
    private String  market;    // 市场
    private String  lastPrice; // 最新价
    private String  preClose;  // 昨收
    private String  code;      // 代码
    private String  todayOpen; // 今开
    private String  todayHigh; // 最高
    private String  todayLow;  // 最低
    private String  volume;    // 成交量
    private String  turnover;  // 成交额
    private String  turnoverRate; // 换手率
    private String  priceEarningRatio; // 市盈率
    private String  changeValue; // 涨跌
    private String  changePercent; // 涨幅
    private String  swing;     // 振幅
    /**
     * The one numeric field declared in this class; as an int field it reads 0 until setHotness
     * runs.
     */
    private int     hotness;   // 关注度
    private String  notes;     // 备注
    private String  tags;      // 标签
    private String  category;  // 类别
    private String  source;    // 来源
    private String  origin;    // 原出处
    private String  url;       // 网址
    private String  thumbnail; // 缩略图
    private String  cover;     // 封面
    private String  date;      // 日期
    private String  time;      // 时间

    /**
     * Any int is stored, including zero and negatives; nothing checks the hotness against a range.
     */
    public void setHotness(final int qty) {
        this.hotness = qty;
    }

    /**
     * Returns null until setColors has been called, since the field has no initial value.
     */
    public ConnectionConfig getColors() {
        return this.colors;
    }

    /**
     * Passing null removes the link, after which getColors returns null.
     */
    public void setColors(final ConnectionConfig conn) {
        this.colors = conn;
    }

    /**
     * Each one-line accessor below reads or writes a single field directly; calling a setter twice
     * keeps only the second value.
     */
    public void setPreClose(final String v) { this.preClose = v; }
    public String getPreClose() { return this.preClose; }
    public void setTodayHigh(final String v) { this.todayHigh = v; }
    public String getTodayHigh() { return this.todayHigh; }
    public void setTodayOpen(final String v) { this.todayOpen = v; }
    public String getTodayOpen() { return this.todayOpen; }
    public void setFooter(final String v) { this.footer = v; }
    public void setHeader(final String v) { this.header = v; }
    public void setPriceEarningRatio(final String v) { this.priceEarningRatio = v; }
    public String getPriceEarningRatio() { return this.priceEarningRatio; }
    public void setVolume(final String v) { this.volume = v; }
    public String getVolume() { return this.volume; }
    public void setCode(final String v) { this.code = v; }
    public String getCode() { return this.code; }
    public void setCover(final String v) { this.cover = v; }
    public void setTodayLow(final String v) { this.todayLow = v; }
    public void setTurnover(final String v) { this.turnover = v; }
    public void setNotes(final String v) { this.notes = v; }
    public void setOrigin(final String v) { this.origin = v; }
    public void setThumbnail(final String v) { this.thumbnail = v; }
    public void setCategory(final String v) { this.category = v; }
    public void setTurnoverRate(final String v) { this.turnoverRate = v; }
    public void setUrl(final String v) { this.url = v; }
    public void setTags(final String v) { this.tags = v; }
    public void setChangeValue(final String v) { this.changeValue = v; }
    public String getChangeValue() { return this.changeValue; }
    /**
     * market is its own field, separate from the symbol inherited from AbstractItem; setting one
     * does not change the other.
     */
    public void setMarket(final String t) { this.market = t; }
    public void setChangePercent(final String v) { this.changePercent = v; }
    public void setSource(final String v) { this.source = v; }
    public void setLastPrice(final String a) { this.lastPrice = a; }
    public void setSwing(final String v) { this.swing = v; }
    public String getSwing() { return this.swing; }
    public void setDate(final String v) { this.date = v; }
    public void setTime(final String v) { this.time = v; }

    /**
     * 以下读取上面的字段：最新价、涨幅、最低价、换手率、成交额、关注度.
     */
    public String getLastPrice() { return this.lastPrice; }
    /**
     * changePercent is stored as given and is not worked out from lastPrice and preClose, so the
     * three strings can disagree if they are set from different sources.
     */
    public String getChangePercent() { return this.changePercent; }
    public String getTodayLow() { return this.todayLow; }
    public String getTurnoverRate() { return this.turnoverRate; }
    public String getTurnover() { return this.turnover; }
    /**
     * Returns 0 for a record whose hotness was never set.
     */
    public int getHotness() { return this.hotness; }
}
