/*
 * Shows a fixed three-row list of day, week and month periods and opens a single list page for the
 * tapped period. The tapped position picks both the name added to the incoming title and the
 * suffix added to the incoming list type.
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

/**
 * 八阵图K线
 */
public class EightKlineActivity extends MyBaseListActivity {
    private String titleName;
    private String listType;
    private ListView listView;
    private SimpleAdapter adapter;
    private String[] keys = { "name" };
    private static int[] itemIds = { R.id.name }; // 项目布局文件中组件id数据
    private List items = new ArrayList(); // 数据列表

    /**
     * Parallel to suffixes, so one position gives both the row label and its list type suffix.
     */
    private String[] names = { "日线", "周线", "月线" };
    private String[] suffixes = { "R", "Z", "Y" };

    /**
     * 填充清单项目
     */
    private synchronized void fillItems() {
        int length = names.length;
        for (int i = 0; i < length; i++) {
            Map map = new HashMap();
            map.put("name", names[i]);
            items.add(map);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleName = getIntent().getStringExtra("title_name");
        listType = getIntent().getStringExtra("list_type");
        setContentViewWithTitle(R.layout.system_main, 1);
        titleText.setText(titleName);

        // 初始化列表项目
        adapter = new EightKlineListAdapter(this, this, items, keys, itemIds);
        listView = this.getListView();
        listView.setAdapter(adapter);
        fillItems();
        adapter.notifyDataSetChanged();
    }

    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(this, DayGainPageActivity.class);
        // For example, position 2 sends list type listType + "Y" and title titleName + "-月线".
        intent.putExtra("list_type", listType + this.suffixes[position]);
        intent.putExtra("title_name", titleName + "-" + this.names[position]);
        startActivity(intent);
        super.onListItemClick(l, v, position, id);
    }
}
