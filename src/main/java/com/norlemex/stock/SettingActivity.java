/*
 * Lists two settings rows, where the first opens the auto-refresh dialog 10 and the second starts
 * NetSettingActivity. Dialog 10 reads the VIP flag, the refresh limit (default 5) and the saved
 * auto_refresh and time_gap values (defaults off and 8). It then shows a read-only gap field that
 * changes only through the add and remove buttons. The remove and OK listeners also receive the
 * VIP flag and the limit, and the OK listener receives the SYSTEM_SETTING preferences to save
 * into. The dialog's fields, the handler, the timer and refreshCount are package-visible state
 * shared with those listeners, and the timer is cancelled when the activity is destroyed.
 */
package com.norlemex.stock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class SettingActivity extends MyBaseListActivity {

	/**
	 * Together with keys, this maps each row's "name" value to the R.id.name view.
	 */
	private static int[] nameIds = new int[] { R.id.name };

	private String[] keys = new String[] { "name" };

	private List items = new ArrayList();

	private SimpleAdapter adapter;

	private ListView listView;

	CheckBox autoRefreshBox;

	EditText timeGapInput;

	Button addButton;

	Button removeButton;

	RepeatTouchTask touchHelper;

	private String[] titles = new String[] { "行情自动刷新设置", "网络设置" };

	/**
	 * Runs parallel to titles. The SettingActivity entry is a marker meaning "show dialog 10"
	 * rather than a screen to start.
	 */
	private Class[] activityClasses = new Class[] { SettingActivity.class, NetSettingActivity.class };

	/**
	 * 填充列表中的数据
	 */
	private synchronized void loadItems() {
		for (int i = 0; i < titles.length; i++) {
			Map item = new HashMap();
			item.put(keys[0], titles[i]);
			items.add(item);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithTitle(R.layout.system_main, 1);
		titleText.setText("系统设置");
		// The adapter holds the items list, so the rows appear once loadItems fills it and
		// notifyDataSetChanged runs.
		adapter = new SystemRowAdapter(this, this, items, keys, nameIds);
		listView = getListView();
		listView.setAdapter(adapter);
		loadItems();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected Dialog onCreateDialog(int dialogId) {
		Dialog _dialog;
		switch (dialogId) {
		case 10:
			// The VIP flag defaults to false, and the limit defaults to 5 when INIT_DATA has no
			// value.
			boolean isVip = getSharedPreferences("NGB_USER_INFO", 0)
					.getBoolean("nui_is_vip", false);
			int limitQtRefresh = getSharedPreferences(
					"INIT_DATA", 0).getInt("id_limit_qt_refresh", 5);
			LayoutInflater factory = getLayoutInflater();
			LinearLayout autoRefreshLayout = (LinearLayout) factory.inflate(
					R.layout.quotation_auto_refresh_setting, null);
			autoRefreshBox = (CheckBox) autoRefreshLayout
					.findViewById(R.id.auto_refresh);
			timeGapInput = (EditText) autoRefreshLayout
					.findViewById(R.id.time_gap);
			addButton = (Button) autoRefreshLayout.findViewById(R.id.add_one);
			removeButton = (Button) autoRefreshLayout
					.findViewById(R.id.remove_one);
			// Making the field non-focusable keeps the keyboard away, so the value changes only
			// through the buttons.
			timeGapInput.setClickable(false);
			timeGapInput.setLongClickable(false);
			timeGapInput.setFocusable(false);
			timeGapInput.setFocusableInTouchMode(false);// 设为不能获取焦点了，如果true，键盘弹出，可输入

			SharedPreferences preferences = getSharedPreferences(
					"SYSTEM_SETTING", MODE_PRIVATE);
			boolean isAutoRefresh = preferences.getBoolean("auto_refresh", false);
			int timeGap = preferences.getInt("time_gap", 8);
			autoRefreshBox.setChecked(isAutoRefresh);
			autoRefreshBox
					.setOnClickListener(new AutoRefreshToggleListener(this));
			timeGapInput.setText(timeGap + "");
			// The gap field is enabled only while auto refresh is on, and the toggle listener
			// receives this activity to change that state.
			if (isAutoRefresh == false) {
				timeGapInput.setEnabled(false);
			} else {
				timeGapInput.setEnabled(true);
			}

			addButton.setOnClickListener(new IncrementClickListener(this));

			// Each button gets both a click listener and a touch listener, and they share this
			// activity's state.
			addButton.setOnTouchListener(new IncrementTouchListener(this));

			removeButton.setOnClickListener(new DecrementClickListener(this, isVip, limitQtRefresh));

			removeButton.setOnTouchListener(new DecrementTouchListener(this));

			_dialog = new AlertDialog.Builder(this)
					.setTitle("行情自动刷新设置")
					.setView(autoRefreshLayout)
					.setOnCancelListener(new SettingCancelListener(this))
					.setPositiveButton("确定",
							new SaveRefreshSettingListener(this, isVip, limitQtRefresh, preferences))
					.setNegativeButton("取消", new SettingDismissListener(this))
					.create();
			break;

		default:
			_dialog = super.onCreateDialog(dialogId);
		}
		return _dialog;
	}

	@Override
	protected void onDestroy() {
		// The timer is created along with the activity, so it is cancelled here even if nothing
		// was ever scheduled.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The class itself is compared, so the SettingActivity marker opens the dialog instead of
		// starting a new screen.
		if (activityClasses[position] == SettingActivity.class) {
			showDialog(10);
		} else {
			Intent intent = new Intent(this, activityClasses[position]);
			startActivity(intent);
		}
		super.onListItemClick(l, v, position, id);
	}

	Handler handler = new Handler();

	Timer timer = new Timer();

	int refreshCount = 1;

}
