/*
 * Adapter for trade-detail rows: SimpleAdapter binds each data map into stock_page_detail_row,
 * then getView recolours two columns of the bound row using fields of the stock page activity.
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

/**
 * Detail rows colour the price by preClosePrice and colour the trade side.
 */
final class StockDetailAdapter extends SimpleAdapter {
	private String[] keys;
	private List data;
	private int[] viewIds;
	final StockPageActivity activity;

	public StockDetailAdapter(StockPageActivity activity, Context context,
			List data, String[] keys, int[] viewIds) {

		super(context, data, R.layout.stock_page_detail_row, keys, viewIds);
		this.activity = activity;
		this.keys = keys;
		this.data = data;
		this.viewIds = viewIds;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		// super.getView runs first so the columns read below already hold the bound text;
		// detailColumnIds needs at least five ids.
		View rowView = super.getView(pos, convertView, parent);
		TextView[] columns = new TextView[this.activity.detailColumnIds.length];
		for (int i = 0; i < this.activity.detailColumnIds.length; i++) {
			columns[i] = ((TextView) rowView.findViewById(this.activity.detailColumnIds[i]));
		}
		// Column 1 must hold a number, as parseFloat throws on other text; its colour comes from
		// comparing it with preClosePrice.
		float value = Float.parseFloat(columns[1].getText().toString());
		String color = PriceColor.compareColor(this.activity.preClosePrice, value);
		columns[1].setTextColor(ColorUtil.parseColor(color));
		String exchangeType = columns[4].getText().toString();
		// Each of the three trade-side labels gets its own fixed colour; any other text keeps the
		// colour the view already has.
		if ("卖盘".equals(exchangeType)) {
			columns[4].setTextColor(ColorUtil.parseColor("#00ff66"));
		} else if ("买盘".equals(exchangeType)) {
			columns[4].setTextColor(ColorUtil.parseColor("#ff6666"));
		} else if ("中性".equals(exchangeType)) {
			columns[4].setTextColor(ColorUtil.parseColor("#cccccc"));
		}
		return rowView;
	}
}
