/*
 * Represents one stock placed in a watch-list group, linked to the group through groupId and
 * ordered within it by order. Every field except id can be changed through setters, so id is
 * whatever the six-argument constructor supplied, or 0.
 */
package com.norlemex.model;

/**
 * 自选股（t_mystock 的一行）
 */
public class StockItem {

    private int id;             // _id
    private String symbol;      // 股票代码，如 sz000001
    private int groupId;        // 所在分组
    private int order;          // 组内排序
    private String name;        // 股票名称
    private String type;        // 股票类型

    public StockItem() {
    }

    /**
     * Used when every column is already known, including the row id.
     */
    public StockItem(int id, String symbol, int groupId, int order, String name, String type) {
        this.id = id;
        this.symbol = symbol;
        this.groupId = groupId;
        this.order = order;
        this.name = name;
        this.type = type;
    }

    /**
     * Leaves id and order at 0 and type null; order stays 0 until setOrder is called.
     */
    public StockItem(String symbol, int groupId, String name) {
        this.symbol = symbol;
        this.groupId = groupId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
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
}
