package com.norlemex.common;

/**
 * 这个是搜索的一些分类枚举
 */
public enum SearchType {
	/**
	 * 最近搜索的内容
	 */
	LATEST_SEARCH,
	
	/**
	 * 热门搜索的内容
	 */
	HOT_SEARCH,
	
	/**
	 * 小部件搜索
	 */
	WIDGET_SEARCH
}
