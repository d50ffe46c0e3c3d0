/*
 * Shows a menu of four rows. Each row's name comes from names, and its description comes from the
 * descs array in the launching intent. The screen title comes from the title_name extra. Choosing
 * a row opens DayGainPageActivity, with the title and list type extended by that row's name and
 * code. The rows are added after the adapter is attached, and notifyDataSetChanged then makes the
 * list show them.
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

public class ZhongduanActivity extends MyBaseListActivity {

	private ListView listView;
	private String listType;
	private static int[] viewIds = new int[] {R.id.name, R.id.desc};
	private String[] keys = new String[] {"name", "desc"};
	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	/**
	 * names and codes are parallel arrays: row i shows names[i] and passes codes[i].
	 */
	private String[] names = {"买入信号", "卖出信号", "上升趋势", "下降趋势"};
	private String[] codes = {"MR", "MC", "SS", "XJ"};
	private String titleName;
	private String[] descs;
	private SimpleAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		titleName = intent.getStringExtra("title_name");
		listType = intent.getStringExtra("list_type");
		descs = intent.getStringArrayExtra("descs");
		setContentViewWithTitle(R.layout.system_main, 1);

		titleText.setText(titleName);

		
		adapter = new TerminalAdapter(this, this, items, keys, viewIds);
        listView = getListView();
		listView.setAdapter(adapter);

		buildItems();
		adapter.notifyDataSetChanged();
	}
	
	private synchronized void buildItems() {
		for(int i = 0; i < names.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("name", names[i]);
			// descs needs at least as many entries as names; a shorter or missing array throws
			// here.
			item.put("desc", descs[i]);
			items.add(item);
		}
	}
	
	@Override
	protected void onListItemClick(ListView parent, View v, int position, long id) {

    	super.onListItemClick(parent, v, position, id);
    	
		Intent intent = new Intent(ZhongduanActivity.this, DayGainPageActivity.class);
		// The extras are built by appending to the incoming ones, e.g. a list_type of "A" and the
		// first row give "AMR".
		intent.putExtra("title_name", titleName + names[position]);
		intent.putExtra("list_type", listType + codes[position]);
		startActivity(intent);
	}
}
