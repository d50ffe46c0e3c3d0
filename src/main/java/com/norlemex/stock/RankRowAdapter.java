/*
 * SimpleAdapter over the rank_page_row layout that binds each row map as usual and then recolors
 * some columns. Columns 2 and 3 take the row's zhangdieColor, and column 4 takes a color chosen by
 * the activity's rankCode. Colors are looked up in activity.rankRows, not in the list given to the
 * constructor, so they match the text only while both hold the same rows.
 */
package com.norlemex.stock;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norlemex.util.ColorUtil;

import java.util.List;
import java.util.Map;

/**
 * 指标排行列表数据适配器
 */
final class RankRowAdapter extends SimpleAdapter {
	/** 宿主Activity */
	final RankPageActivity activity;
	
	/** 数据源列标 */
	private String[] columnNames;
	
	/** 数据行 */
	private List rows;
	
	/** 视图ID列表 */
	private int[] viewIds;

	/**
	 * 构造器
	 * @param rankPageActivity 宿主
	 * @param context 上下文引用
	 * @param data 数据源
	 * @param columns 数据源列标
	 * @param ids 视图ID列表
	 */
	public RankRowAdapter(RankPageActivity rankPageActivity, Context context, List data, String[] columns, int[] ids) {
		// The fields keep the constructor arguments, but getView reads its data from the activity.
		super(context, data, R.layout.rank_page_row, columns, ids);
		this.activity = rankPageActivity;
		columnNames = columns;
		rows = data;
		viewIds = ids;
	}
	
	/**
	 * 设置涨跌幅字段的颜色
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// super binds the text first; the colors are applied on top of that view afterwards.
		View itemView = super.getView(position, convertView, parent);
		int itemsCount = activity.rankRows.size();
		// Positions at or past the size of rankRows keep whatever colors the view already had.
		if (position < itemsCount) {
			TextView[] columnViews = new TextView[activity.columnViewIds.length];
			for (int i = 0; i < columnViews.length; i++) {
				columnViews[i] = (TextView) itemView.findViewById(activity.columnViewIds[i]);
			}
			Map rowMap = (Map) activity.rankRows.get(position);
			// columnViewIds needs at least five entries; columns 2 to 4 are colored.
			columnViews[2].setTextColor(ColorUtil.parseColor((String) rowMap.get("zhangdieColor")));
			columnViews[3].setTextColor(ColorUtil.parseColor((String) rowMap.get("zhangdieColor")));
			// For pcr, column 4 follows the change color like columns 2 and 3; vl, chr and hot use
			// yellow, to uses cyan, and any other code sets no color.
			if ("pcr".equals(activity.rankCode)) {
				columnViews[4].setTextColor(ColorUtil.parseColor((String) rowMap.get("zhangdieColor")));
			} else if ("vl".equals(activity.rankCode)) {
				columnViews[4].setTextColor(Color.YELLOW);
			} else if ("to".equals(activity.rankCode)) {
				columnViews[4].setTextColor(ColorUtil.parseColor("#00FFFF"));
			} else if ("chr".equals(activity.rankCode)) {
				columnViews[4].setTextColor(Color.YELLOW);
			} else if ("hot".equals(activity.rankCode)) {
				columnViews[4].setTextColor(Color.YELLOW);
			}
		}
		return itemView;
	}
}
