/*
 * Every indicator class extends this only to gain the public key string, which is null until set.
 */
package com.norlemex.view.chart;

/**
 * 指标数据的公共父类，key为对应K线的日期
 */
public abstract class SymbolKey {
	public String key;
}
