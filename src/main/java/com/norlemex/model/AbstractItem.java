/*
 * Keeps the index, title, summary and symbol that each record subclass inherits. The fields are
 * protected, so a subclass may read or write them directly. Every accessor is final, so no
 * subclass can change how they are read or written.
 */
package com.norlemex.model;

/**
 * 抽象记录基类，所有记录模型的公共父类。
 * 提供索引、标题和摘要等通用字段及对应的读写方法。
 */
public abstract class AbstractItem {

    /** 记录序号 */
    protected int index;
    /** 记录标题 */
    protected String title;
    /** 记录摘要 */
    protected String summary;
    /** 证券代码，带市场前缀，如sh600000 */
    protected String symbol;

    /**
     * 设置记录索引.
     */
    public final void setIndex(final int idx) {
        // Any int is kept, zero and negatives included; no range is checked.
        this.index = idx;
    }

    /**
     * 获取记录索引.
     */
    public final int getIndex() {
        return index;
    }

    /**
     * 设置记录标题.
     */
    public final void setTitle(final String t) {
        this.title = t;
    }

    /**
     * 获取记录标题.
     */
    public final String getTitle() {
        return title;
    }

    /**
     * 设置记录摘要.
     */
    public final void setSummary(final String s) {
        this.summary = s;
    }

    /**
     * 获取记录摘要.
     */
    public final String getSummary() {
        return summary;
    }

    /**
     * 设置证券代码.
     */
    public final void setSymbol(final String s) {
        this.symbol = s;
    }

    /**
     * 获取证券代码.
     */
    public final String getSymbol() {
        return symbol;
    }
}
