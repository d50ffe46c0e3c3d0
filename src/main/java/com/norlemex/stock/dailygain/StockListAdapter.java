/*
 * Binds StockListPage rows through SimpleAdapter and then colours the price cells. After the
 * superclass fills the texts, getView reads the row's stored strings back as numbers. It then sets
 * text colours from PriceColor: prices are compared with the previous close, and the change fields
 * are coloured from their own value.
 */
package com.norlemex.stock.dailygain;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norlemex.stock.R;
import com.norlemex.util.ColorUtil;
import com.norlemex.util.PriceColor;

import java.util.List;
import java.util.Map;

final class StockListAdapter extends SimpleAdapter {

	public StockListAdapter(StockListPage page, Context context, List data, String[] from, int[] to) {
		super(context, data, R.layout.day_gain_page_row, from, to);
		this.page = page;
		keys = from;
		dataList = data;
		viewIds = to;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View rowView = super.getView(position, convertView, parent);
		// Views are looked up through the page's viewIds, so index i matches columnKeys[i]. Index
		// 2 is lastPrice, 3 changeRatio, 4 changeValue, and 8 to 10 are todayOpen, tadayHigh and
		// todayLow.
		TextView[] views = new TextView[page.viewIds.length];
		for (int i = 0; i < page.viewIds.length; i++) {
			views[i] = (TextView) rowView.findViewById(page.viewIds[i]);
		}
        Map row = (Map) page.stocks.get(position);
        // These fields are read with Double.parseDouble, so each row must hold numeric strings
        // under these keys.
        Double lastPrice = Double.parseDouble((String) row.get("lastPrice"));
        // Drops the trailing % before parsing, so "1.23%" parses as 1.23.
        Double changeRatio = Double.parseDouble(((String) row.get("changeRatio")).substring(0,((String) row.get("changeRatio")).length() - 1));
        Double changeValue = Double.parseDouble((String) row.get("changeValue"));
        Double preClose = Double.parseDouble((String) row.get("preClose"));
        Double todayOpen = Double.parseDouble((String) row.get("todayOpen"));
        Double todayHigh = Double.parseDouble((String) row.get("tadayHigh"));
        Double todayLow = Double.parseDouble((String) row.get("todayLow"));
        // The last price, open, high and low are each coloured by comparing them with the previous
        // close.
        views[2].setTextColor(ColorUtil.parseColor(PriceColor.compareColor(preClose.doubleValue(), lastPrice.doubleValue())));
        views[3].setTextColor(ColorUtil.parseColor(PriceColor.priceColor(changeRatio.doubleValue())));
        views[4].setTextColor(ColorUtil.parseColor(PriceColor.priceColor(changeValue.doubleValue())));
        
        views[8].setTextColor(ColorUtil.parseColor(PriceColor.compareColor(preClose.doubleValue(), todayOpen.doubleValue())));
        views[9].setTextColor(ColorUtil.parseColor(PriceColor.compareColor(preClose.doubleValue(), todayHigh.doubleValue())));
        views[10].setTextColor(ColorUtil.parseColor(PriceColor.compareColor(preClose.doubleValue(), todayLow.doubleValue())));
		return rowView;
	}
	
	final StockListPage page;
	private String[] keys;
	private List dataList;
	private int[] viewIds;
}
