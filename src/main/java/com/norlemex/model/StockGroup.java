/*
 * Holds one watch-list group as read from or written to its table: id, name, type and sort order.
 * Name and type are fixed at construction, and only the order can change afterwards, through
 * setOrder.
 */
package com.norlemex.model;

/**
 * 自选股分组（t_mygroup 的一行）
 */
public class StockGroup {

    private int id;             // _id
    private String name;        // 分组名称
    private String groupType;   // 分组类型
    private int order;          // 排序

    public StockGroup(int id, String name, String groupType, int order) {
        this.id = id;
        this.name = name;
        this.groupType = groupType;
        this.order = order;
    }

    /**
     * Leaves id at 0; only the four-argument constructor assigns it.
     */
    public StockGroup(String name, String groupType, int order) {
        this.name = name;
        this.groupType = groupType;
        this.order = order;
    }

    public StockGroup(String name, String groupType) {
        this(name, groupType, 0);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGroupType() {
        return groupType;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
