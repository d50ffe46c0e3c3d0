/*
 * Extends SimpleAdapter over catalog_page_row so that, after the superclass binds each row's text
 * from fromKeys into viewIds, six price columns get a color. getView collects the text views named
 * by the activity's columnViewIds. It reads the row map at the same index in activity.stockList,
 * parses its price strings and picks each color through PriceColor and ColorUtil. The rows are the
 * maps CatalogPageLoadTask and CatalogPageRefreshTask write, so the keys read here, including
 * "tadayHigh", must match theirs.
 */
package com.norlemex.stock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norlemex.util.ColorUtil;
import com.norlemex.util.PriceColor;

import java.util.List;
import java.util.Map;

/**
 * @desc 主界面刷新过程的SimpleAdapter扩展类
 */
final class CatalogPageAdapter extends SimpleAdapter {
	final CatalogPageActivity activity;

	private String fromKeys[];
	private List dataList;
	private int viewIds[];

	public CatalogPageAdapter(CatalogPageActivity listActivity, Context context, List list, String[] fromKeys,
			int[] viewIds) {
		super(context, list, R.layout.catalog_page_row, fromKeys, viewIds);

		this.activity = listActivity;
		this.fromKeys = fromKeys;
		this.dataList = list;
		this.viewIds = viewIds;
	}

	@Override
	public final View getView(int entry, View view, ViewGroup viewGroup) {
		view = super.getView(entry, view, viewGroup);

		// One slot per id in columnViewIds, in the same order, so the fixed indexes below are
		// positions in that array and it needs at least 11 ids.
		TextView textview[] = new TextView[activity.columnViewIds.length];

		for (int i = 0; i < activity.columnViewIds.length; i++) {
			textview[i] = (TextView) view.findViewById(activity.columnViewIds[i]);
		}

		// 读取列表中对应的数值，按与昨日收盘价或零的比较设置字体颜色
		Map map = (Map) activity.stockList.get(entry);

		// Every value must be a numeric string, since parseDouble throws on anything else,
		// including null.
		Double lastPrice = Double.parseDouble((String) map.get("lastPrice"));
		// changeRatio ends with the % the load tasks append; that last character is cut before
		// parsing, e.g. "2.30%" becomes "2.30".
		Double changeRatio = Double.parseDouble(((String) map.get("changeRatio")).substring(0,
				((String) map.get("changeRatio")).length() - 1));
		Double changeValue = Double.parseDouble((String) map.get("changeValue"));
		Double preClose = Double.parseDouble((String) map.get("preClose"));
		Double todayOpen = Double.parseDouble((String) map.get("todayOpen"));
		Double todayHigh = Double.parseDouble((String) map.get("tadayHigh"));
		Double todayLow = Double.parseDouble((String) map.get("todayLow"));
		// Views 2, 8, 9 and 10 are colored by comparing the previous close with last price, open,
		// high and low; views 3 and 4 take their color from the change ratio and change value on
		// their own.
		textview[2].setTextColor(ColorUtil.parseColor(PriceColor.compareColor(preClose.doubleValue(), lastPrice
				.doubleValue())));
		textview[3].setTextColor(ColorUtil.parseColor(PriceColor.priceColor(changeRatio.doubleValue())));
		textview[4].setTextColor(ColorUtil.parseColor(PriceColor.priceColor(changeValue.doubleValue())));
		textview[8].setTextColor(ColorUtil.parseColor(PriceColor.compareColor(preClose.doubleValue(), todayOpen
				.doubleValue())));
		textview[9].setTextColor(ColorUtil.parseColor(PriceColor.compareColor(preClose.doubleValue(), todayHigh
				.doubleValue())));
		textview[10].setTextColor(ColorUtil.parseColor(PriceColor.compareColor(preClose.doubleValue(), todayLow
				.doubleValue())));
		return view;
	}
}
