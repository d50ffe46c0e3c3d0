/*
 * Carries one stock row. Its identity and naming fields have setters. The last-access day and the
 * access count are assigned only by constructors, so code that needs access statistics must build
 * the object through a constructor that takes them.
 */
package com.norlemex.model;

/**
 * 股票（t_stock 的一行）
 */
public class StockInfo {

    private String id;                  // _id：市场+代码，如 sh600000
    private String code;                // 代码
    private String name;                // 名称
    private String type;                // 类型：zs 指数，etf/lof/jj... 基金
    private String market;              // 市场 sh/sz
    private String simpleName;          // 名称拼音首字母
    /**
     * Stored as a number in yyyyMMdd form, so a later day always compares greater.
     */
    private long latestAccessDate;      // 最近访问日期 yyyyMMdd
    private int accessNum;              // 访问次数

    public StockInfo() {
    }

    /**
     * Sets only id and the access statistics; code, name, type, market and simpleName stay null.
     */
    public StockInfo(String id, long latestAccessDate, int accessNum) {
        this.id = id;
        this.latestAccessDate = latestAccessDate;
        this.accessNum = accessNum;
    }

    /**
     * Both access statistics stay 0 here.
     */
    public StockInfo(String id, String code, String name, String type, String market, String simpleName) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.type = type;
        this.market = market;
        this.simpleName = simpleName;
    }

    public StockInfo(String id, String code, String name, String type, String market, String simpleName,
            long latestAccessDate) {
        // Chains to the six-argument constructor first and then adds the access day; accessNum
        // stays 0.
        this(id, code, name, type, market, simpleName);
        this.latestAccessDate = latestAccessDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    /**
     * Neither access value has a setter, so each keeps whatever the constructor gave, or 0 by
     * default.
     */
    public long getLatestAccessDate() {
        return latestAccessDate;
    }

    public int getAccessNum() {
        return accessNum;
    }
}
