/*
 * Lists the account actions and shows the stored user name, or a not-logged-in label, as the
 * screen title. A tap on the logout entry asks for confirmation in dialog 100, and any other entry
 * starts its activity with a source extra naming this class. onStart repeats the title lookup, so
 * a login or logout made on another screen shows up when the user comes back.
 */
package com.norlemex.stock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemUserActivity extends MyBaseListActivity {

	private String keys[] = { "name" };
	private List items = new ArrayList();
	private final static int viewIds[] = { R.id.name };
	private SimpleAdapter adapter;
	private ListView listView;
	private String titles[] = { "登录", "注销", "注册", "修改密码", "忘记密码" };
	/**
	 * SystemUserActivity here marks the logout entry and is never started; the click handler shows
	 * dialog 100 instead.
	 */
	private Class targets[] = { LoginActivity.class, SystemUserActivity.class,
			RegisterActivity.class, ModifyPasswordActivity.class,
			ForgetPwdActivity.class };

	private synchronized void buildItems() {
		for (int i = 0; i < titles.length; i++) {
			Map map = new HashMap();
			map.put(keys[0], titles[i]);
			items.add(map);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithTitle(R.layout.system_main, 1);
		SharedPreferences preferences = getSharedPreferences("USER_INFORMATION",
				MODE_PRIVATE);
		String userName = preferences.getString("user_name", null);
		// getString returns null only when no user_name is stored, which this screen treats as not
		// logged in.
		if (userName == null) {
			titleText.setText("未登录");
		} else {

			titleText.setText(userName);
		}
		adapter = new SystemUserAdapter(this, this, items, keys, viewIds);
		listView = getListView();
		listView.setAdapter(adapter);
		buildItems();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 100:
			return new AlertDialog.Builder(this).setTitle("提示").setMessage("确认注销？")
					.setPositiveButton("是", new SystemLogoutListener(this))
					.setNegativeButton("否",
							new SystemUserDialogNoopListener(this)).create();
		default:
			return super.onCreateDialog(id);
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if (targets[position] == SystemUserActivity.class) {
			// The confirmation's "是" button carries SystemLogoutListener, so the logout itself
			// happens only after the user confirms.
			showDialog(100);
		} else {
			Intent intent = new Intent(SystemUserActivity.this,
					targets[position]);
			// Tells the started screen which screen opened it, as the plain class name
			// "SystemUserActivity".
			intent.putExtra("source", SystemUserActivity.class.getSimpleName());
			startActivity(intent);
		}
		super.onListItemClick(l, v, position, id);
	}

	@Override
	protected void onStart() {
		// Runs after onCreate has set up titleText, so the title view already exists on every
		// start, including the first.
		SharedPreferences preferences = getSharedPreferences("USER_INFORMATION",
				MODE_PRIVATE);
		String userName = preferences.getString("user_name", null);
		if (userName == null) {
			titleText.setText("未登录");
		} else {
			titleText.setText(userName);
		}
		super.onStart();
	}

}
