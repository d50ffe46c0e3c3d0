/*
 * Base activity for the app's screens. It builds one of several custom title bars, keeps a
 * StockDatabase open while the activity is in the foreground, and supplies shared dialogs and an
 * exit menu item. dbHelper is opened in onCreate and reopened in onResume, onNewIntent and
 * onActivityResult. onPause closes it and sets it to null, so code running outside the resumed
 * state must check for null. Creating the search dialog (id 8002) also fires a hot-stock request
 * with id 1000. Its reply arrives in onUpdate, which looks the symbols up in the database and
 * caches them in the "SEARCH" preferences. Each instance registers with ActivityStack on create
 * and unregisters by simple class name on destroy.
 */
package com.norlemex.stock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlemex.activity.ActivityStack;
import com.norlemex.callback.DataCallback;
import com.norlemex.common.SharedText;
import com.norlemex.model.StockInfo;
import com.norlemex.net.ServerConfig;
import com.norlemex.net.task.ApiPaths;
import com.norlemex.net.task.HttpRequestTask;
import com.norlemex.stock.search.StockMenuHelper;
import com.norlemex.stock.search.SearchDialog;
import com.norlemex.stockdb.StockDatabase;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBaseActivity extends Activity implements DataCallback {
	protected ImageButton homeButton;
	protected TextView titleView;
	protected LinearLayout customButtonLayout;
	protected ImageView searchButton;
	protected FrameLayout refreshLayout;
	/**
	 * Assigned only when dialog 8004 is built.
	 */
	ProgressDialog progressDialog;
	public StockDatabase dbHelper;
	public ImageView refreshIcon;
	public ProgressBar progressBar;
	public boolean initialized = false;
	
	/**
	 * Writes 5 to "message_wait_gap" in the MESSAGE_CENTER preferences; commit writes
	 * synchronously.
	 */
	void resetMessageWaitGap() {
		SharedPreferences.Editor editor = getSharedPreferences("MESSAGE_CENTER", MODE_PRIVATE).edit();
		editor.putInt("message_wait_gap", 5);
		editor.commit();
	}
	
	/**
	 * requestFeature must run before setContentView, so this has to be called before any content
	 * is set, right after super.onCreate. type picks the title layout and which header widgets get
	 * wired. Fields a type does not set stay null: type 3 takes searchButton from the add icon
	 * with no listener, and types 5 to 7 leave searchButton unset.
	 */
	public final void setupTitleBar(int contentId,int type) {
		getWindow().requestFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(contentId);
		switch(type){
		case 1:
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_home_text_one_search);
			searchButton = (ImageView) findViewById(R.id.search_stock);
			searchButton.setOnClickListener(new MyBaseShowDialogListener(this));
			customButtonLayout = (LinearLayout) findViewById(R.id.custom_button);
			break;
		case 2:
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_home_text_one_refresh_search);
			progressBar = (ProgressBar) findViewById(R.id.progress);
			// Types 2 and 4 start with the spinner hidden and the refresh icon shown.
			progressBar.setVisibility(View.INVISIBLE);
			refreshIcon = (ImageView) findViewById(R.id.refresh_icon);
			refreshIcon.setVisibility(View.VISIBLE);
			refreshLayout = (FrameLayout) findViewById(R.id.refresh);
			searchButton = (ImageView) findViewById(R.id.search_stock);
			searchButton.setOnClickListener(new MyBaseOpen8002DialogListener(this));
			customButtonLayout = (LinearLayout) findViewById(R.id.custom_button);
			break;
		case 3:
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_home_text_add);
			searchButton = (ImageView) findViewById(R.id.add);
			break;
		case 4:
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_mystock);
			progressBar = (ProgressBar) findViewById(R.id.progress);
			progressBar.setVisibility(View.INVISIBLE);
			refreshIcon = (ImageView) findViewById(R.id.refresh_icon);
			refreshIcon.setVisibility(View.VISIBLE);
			refreshLayout = (FrameLayout) findViewById(R.id.refresh);
			searchButton = (ImageView) findViewById(R.id.search_stock);
			searchButton.setOnClickListener(new MyBaseOpen8002DialogListener2(this));
			break;
		case 5:
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_home_text_button);
			break;
		case 6:
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_home_text_two_button);
			break;
		case 7:
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_home_text);
			break;
		case 8:
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_home_button_text);
			searchButton = (ImageView) findViewById(R.id.search_stock);
			searchButton.setOnClickListener(new MyBaseOpen8002DialogListener3(this));
			break;
		}
		// These lookups run for every type, so each title layout must contain title1 and home.
		titleView = (TextView) findViewById(R.id.title1);
		homeButton = (ImageButton) findViewById(R.id.home);
		homeButton.setOnClickListener(new MyBaseToHomeListener(this));
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onUpdate(Map data, int requestCode) {
		switch(requestCode){
		case 1000:
			String content = (String) data.get("content");
			if(content!=null && content.startsWith("0~")){
				content = content.substring(content.indexOf("~")+1);
				JSONObject result;
				StringBuffer symbols = new StringBuffer();
				try {
					result = new JSONObject(content);
					JSONArray hot_stock = result.optJSONArray("hot_stock");
					JSONArray item = null;
					for(int i=0;i<hot_stock.length();i++){
						item = hot_stock.optJSONArray(i);
						String symbol = item.optString(0);
						symbols.append(",").append(symbol);
					}
					if(symbols.length()>0){
						content = symbols.substring(1);
						// After onPause the database is closed, so a late reply is dropped without
						// updating the cache.
						if(dbHelper==null){
							return;
						}else{
							List<StockInfo> stocks = dbHelper.getStocksBySymbols(content);
							SharedPreferences sharedPreferences = getSharedPreferences("SEARCH",MODE_PRIVATE);
							StringBuffer hot_stock_list = new StringBuffer();
							// An empty lookup leaves the previously cached list unchanged.
							if(stocks != null && !stocks.isEmpty()){
								for(StockInfo stock : stocks){
									// Each entry is written as ",<market><code>_<name>_<type>", so
									// the stored string starts with a comma.
									hot_stock_list.append(",").append(stock.getMarket()).append(stock.getCode()).append("_").append(stock.getName()).append("_").append(stock.getType());
								}
								SharedPreferences.Editor editor = sharedPreferences.edit();
								editor.putString("hot_stock_list",hot_stock_list.toString());
								editor.commit();
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(dbHelper==null){
			dbHelper = new StockDatabase(this);
			dbHelper.open();	
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.register(this);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		if(dbHelper==null){
			dbHelper = new StockDatabase(this);
			dbHelper.open();	
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Dialogs 9999 and 7001 show SharedText.value, which callers must set before showDialog.
		case 9999:
			dialog = new AlertDialog.Builder(this).setMessage(
					SharedText.value).setTitle("提示").setPositiveButton("确定",
							new MyBaseDialogOkListener(this)).setOnCancelListener(new MyBaseDialogCancelListener(this)).create();
			break;
		case 7001:
			dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage(
					SharedText.value).setPositiveButton("登录",
							new MyBaseLoginRedirectListener(this)).setNegativeButton("取消",
									new MyBaseDismissListener(this)).create();
			break;
		case 8001:
			String name = getResources().getString(R.string.app_name);
			dialog = new AlertDialog.Builder(this).setTitle("退出").setMessage(
					"您确认退出" + name + "吗？").setPositiveButton("是",new MyBaseExitConfirmListener(this)).setNegativeButton("否", new MyBaseNoopDialogListener(this)).create();
			break;
		// showDialog reuses a dialog it has already created, so this request fires only when the
		// dialog is built, not on every show.
		case 8002:
			StringBuffer url = new StringBuffer();
			// Asks for the first page (pg_num=0) of 8 hot stocks.
			url.append(ServerConfig.getBaseUrl(this)).append(ApiPaths.hotStockPath).append("pg_num=0").append("&count=8");
			HttpRequestTask task = new HttpRequestTask(this,1000);
			task.execute(new String[]{url.toString(),null});
			dialog = new SearchDialog(this).show(this);
			break;
		case 8003:
			dialog = StockMenuHelper.createGroupDialog(this, dbHelper);
			break;
		case 8004:
			// Kept in progressDialog so the same indeterminate loader can be reached after it is
			// shown.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("数据加载中......");
			progressDialog.setIndeterminate(true);
			dialog = progressDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item id 1001 is the id onMenuItemSelected maps to the exit confirmation (8001).
		menu.add(0,1001,6,"退出").setIcon(
				R.drawable.exit_context);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Registration passes the instance, but removal passes only the simple class name.
		ActivityStack.unregister(getClass().getSimpleName());
		super.onDestroy();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case 1001:
			showDialog(8001);
			return true;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(dbHelper==null){
			dbHelper = new StockDatabase(this);
			dbHelper.open();	
		}
	}

	@Override
	protected void onPause() {
		// dbHelper is set to null after closing so that onResume and the other hooks build a fresh
		// StockDatabase.
		if(dbHelper!=null && dbHelper.db.isOpen()){
			dbHelper.db.close();
			dbHelper = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(dbHelper==null){
			dbHelper = new StockDatabase(this);
			dbHelper.open();	
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
