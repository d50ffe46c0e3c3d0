/*
 * Shows the four stock-pool categories as a list and, on a tap, opens that category's screen if
 * the user holds the matching feature right. Parallel arrays indexed by list position supply each
 * row's title and description, and on click the target activity, the list_type code and the descs
 * extra, so all of them must keep the same order. buildItems fills the list the adapter already
 * holds, and onCreate then refreshes the view.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.norlemex.common.SharedText;
import com.norlemex.util.FeatureAuthority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockPoolActivity extends MyBaseListActivity {

	private String keys[] = { "name", "image", "desc" };
	/**
	 * This is the same list object the adapter receives in onCreate, so rows added later appear
	 * after notifyDataSetChanged.
	 */
	private List items = new ArrayList();
	private final static int viewIds[] = { R.id.name, R.id.image, R.id.desc };
	private SimpleAdapter adapter;
	private ListView listView;
	private String titles[] = { "激进型", "稳健型", "天使组合", "风险" };
	int icons[] = new int[] { R.drawable.radical, R.drawable.steady,
			R.drawable.angel, R.drawable.danger };

	private String descriptions[] = new String[] {
			"所列股票己进入投资区域， " + "存在突然加速直线上攻或假突破反手做空的可能性， " + "在此建议在做好风险控制的情况下稳健投资。",
			"所列股票资金介入较深， " + "进退皆由主力随心所欲， " + "我们的判断是该股己进入长线加速区域状态， "
					+ "应有较大获利空间， " + "可大胆跟进并持有。",
			"红色箭头（即买入信号） " + "辅以底方在蓝湾平台当中被称为天使组合， "
					+ "不论时间上还是空间上都是较好买点， " + "真正做到了波段操作， " + "精准把握。",
			"所列股票短线存在下调风险， " + "时间、 幅度虽不能明确， " + "为确保本金安全及盈利，我们建议及早归避， "
					+ "不沾不碰。", };

	private Class targets[] = { EightActivity.class, EightActivity.class,
			StockListSecondActivity.class, StockListSecondActivity.class };

	private String listTypes[] = { "JJ", "WJ", "TS", "" };

	/**
	 * Looked up by click position: position 0 sends an empty array, and positions 1 to 3 send four
	 * empty strings each.
	 */
	private String descs[][] = new String[][] { {},
			{ "", "", "", "" },
			{ "", "", "", "" },
			{ "", "", "", "" }, {} };

	/**
	 * Appends one row per title on every call, so a second call would duplicate the rows; only the
	 * "name" and "desc" keys are filled.
	 */
	private synchronized void buildItems() {
		for (int i = 0; i < titles.length; i++) {
			Map map = new HashMap();
			map.put(keys[0], titles[i]);
			map.put(keys[2], descriptions[i]);
			items.add(map);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithTitle(R.layout.system_main, 1);
		titleText.setText("股票池");
		adapter = new DayGainAdapter(this, this, items, keys, viewIds);
		listView = getListView();
		listView.setAdapter(adapter);
		buildItems();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The feature name is the title plus a fixed suffix, e.g. a tap on position 0 asks for
		// "激进型列表".
		if (FeatureAuthority.hasFeatureAccess(this, titles[position] + "列表",
				null)) {
			Intent intent = new Intent(this, targets[position]);
			intent.putExtra("list_type", listTypes[position]);
			intent.putExtra("title_name", titles[position]);
			intent.putExtra("descs", descs[position]);
			startActivity(intent);
		} else {
			// The message is placed in the shared SharedText.value before dialog 9999 is shown.
			SharedText.value = "您暂时无权访问该内容，需要开通请联系客服！";
			showDialog(9999);
		}
		super.onListItemClick(l, v, position, id);
	}

}
