/*
 * Shows a second-level list chosen by the title_name extra: "天使组合" selects row set 0, "风险" selects
 * row set 1, and any other title keeps the default 0. Each row shows a name and a description.
 * Tapping a row opens DayGainPageActivity with the title and the row name joined by "-", and with
 * the row's type code appended to the incoming list_type.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockListSecondActivity extends MyBaseListActivity {

	private static int[] viewIds = new int[] { R.id.name, R.id.desc };

	private String[] keys = new String[] { "name", "desc" };

	private List items = new ArrayList();

	private SimpleAdapter adapter;

	private ListView listView;

	private String[][] titles = new String[][] { { "天使组合", "明日即将上涨", "明日加速上涨" },
			{ "风险阵", "止赢阵" } };

	/**
	 * Runs parallel to titles. An empty code passes the incoming list_type on unchanged.
	 */
	private String[][] typeCodes = new String[][] { { "", "SZJJ", "SZJS" },
			{ "FXZ", "ZYZ" } };

	private String[][] descriptions = new String[][] {
			{
					"",
					"",
					"" },
			{
					"所列股票短线存在下调风险， 时间、 幅度虽不能明确， 为确保本金安全及盈利，我们建议及早归避， 不沾不碰。",
					"所列股票己不具备炒作条件， 虽然行情可能有所反复， 但我们坚决建议逐步减仓至清仓。" } };

	private String titleName;

	private String listType;

	/**
	 * Stays 0 unless onCreate matches "风险".
	 */
	private int selectedIndex;

	/**
	 * 填充列表中的数据
	 */
	private synchronized void loadItems() {
		// The row count comes from titles, so descriptions must have at least as many entries in
		// the same row set.
		for (int i = 0; i < titles[selectedIndex].length; i++) {
			Map item = new HashMap();
			item.put(keys[0], titles[selectedIndex][i]);
			item.put(keys[1], descriptions[selectedIndex][i]);
			items.add(item);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleName = getIntent().getStringExtra("title_name");
		listType = getIntent().getStringExtra("list_type");
		if ("天使组合".equals(titleName)) {
			selectedIndex = 0;
		} else if ("风险".equals(titleName)) {
			selectedIndex = 1;
		}
		setContentViewWithTitle(R.layout.system_main, 1);
		titleText.setText(titleName);
		adapter = new StockDescAdapter(this, this, items, keys, viewIds);
		listView = getListView();
		listView.setAdapter(adapter);
		loadItems();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent intent = new Intent(StockListSecondActivity.this,
				DayGainPageActivity.class);
		// For example, title "风险" and position 1 give "风险-止赢阵", with "ZYZ" appended to list_type.
		intent.putExtra("title_name", titleName + "-"
				+ titles[selectedIndex][position]);
		intent.putExtra("list_type", listType
				+ typeCodes[selectedIndex][position]);
		startActivity(intent);
	}
}
