/*
 * Mirrors MyBaseActivity for screens built on ExpandableListActivity: the same database lifecycle,
 * hot-stock caching, shared dialogs and exit menu. setupTitleBar takes no arguments and always
 * loads the mystock_main layout with the refresh-and-search header. Unlike the base activity, the
 * spinner starts visible, onUpdate is final, and there is no progress dialog 8004 and no
 * onNewIntent hook. onResume opens the database before calling super, so it is ready before any
 * superclass resume work runs.
 */
package com.norlemex.stock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ExpandableListActivity;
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

public class MyBaseExpandableListActivity extends ExpandableListActivity implements DataCallback{
	protected ImageButton homeButton;
	protected TextView titleView;
	protected ImageView searchButton;
	protected FrameLayout refreshLayout;
	protected ImageView refreshIcon;
	protected ProgressBar progressBar;
	public StockDatabase dbHelper;
	protected boolean initialized = false;
	final int pageSize = 8;
	
	void resetMessageWaitGap() {
		SharedPreferences.Editor editor = getSharedPreferences("MESSAGE_CENTER", MODE_PRIVATE).edit();
		editor.putInt("message_wait_gap", 5);
		editor.commit();
	}
	
	/**
	 * requestWindowFeature must come before setContentView, so this has to run before any content
	 * is set.
	 */
	public final void setupTitleBar(){
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.mystock_main);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_home_text_one_refresh_search);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        // The spinner starts visible here, whereas the base activity's types 2 and 4 start it
        // hidden.
        progressBar.setVisibility(View.VISIBLE);
        refreshIcon = (ImageView) findViewById(R.id.refresh_icon);
        refreshIcon.setVisibility(View.VISIBLE);
        refreshLayout = (FrameLayout) findViewById(R.id.refresh);
        titleView = (TextView) findViewById(R.id.title1);
        homeButton = (ImageButton) findViewById(R.id.home);
        homeButton.setOnClickListener(new ExpandableHomeClickListener(this));
        searchButton = (ImageView) findViewById(R.id.search_stock);
        searchButton.setOnClickListener(new ExpandableShowDialog8002ClickListener(this));
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onUpdate(Map data, int requestCode) {
		// Only the hot-stock request (1000) is handled, because subclasses cannot override this
		// final method.
		if(requestCode!=1000) return;
		String content = (String) data.get("content");
		// Payload handling matches MyBaseActivity.onUpdate: "0~" followed by JSON whose hot_stock
		// rows have the symbol at index 0. Replies that do not start with "0~" are ignored.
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
					// The database is closed after onPause, so a reply arriving then leaves the
					// cache untouched.
					if(dbHelper==null){
						return;
					}else{
						List<StockInfo> stocks = dbHelper.getStocksBySymbols(content);
						SharedPreferences sharedPreferences = getSharedPreferences("SEARCH",MODE_PRIVATE);
						StringBuffer hot_stock_list = new StringBuffer();
						// No match leaves the previous "hot_stock_list" value in place.
						if(stocks != null && !stocks.isEmpty()){
							for(StockInfo stock : stocks){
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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reopens the database before super so result handling finds it open.
		if(dbHelper==null){
			dbHelper = new StockDatabase(this);
			dbHelper.open();	
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		// Every instance registers here and is removed by simple class name in onDestroy.
		ActivityStack.register(this);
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
		// Dialogs 9999 and 7001 display SharedText.value, which must be set before showDialog.
		case 9999:
			dialog = new AlertDialog.Builder(this).setMessage(
					SharedText.value).setTitle("提示").setPositiveButton("确定",
							new ExpandableRemoveDialog9999ClickListener(this)).setOnCancelListener(new ExpandableRemoveDialog9999CancelListener(this)).create();
			break;
		case 7001:
			dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage(
					SharedText.value).setPositiveButton("登录",
							new ExpandableLoginClickListener(this)).setNegativeButton("取消",
									new ExpandableDismissDialog7001ClickListener(this)).create();
			break;
		case 8001:
			String name = getResources().getString(R.string.app_name);
			dialog = new AlertDialog.Builder(this).setTitle("退出").setMessage(
					"您确认退出" + name + "吗？").setPositiveButton("是",new MyBaseExitConfirmListener(this)).setNegativeButton("否", new ExpandableNoopClickListener(this)).create();
			break;
		// The hot-stock request (page 0, 8 items) fires only when this dialog is created, not each
		// time it is shown again.
		case 8002:
			StringBuffer url = new StringBuffer();
			url.append(ServerConfig.getBaseUrl(this)).append(ApiPaths.hotStockPath).append("pg_num=0").append("&count=8");
			HttpRequestTask task = new HttpRequestTask(this,1000);
			task.execute(new String[]{url.toString(),null});
			dialog = new SearchDialog(this).show(this);
			break;
		case 8003:
			// Passes the current dbHelper, which is null when the dialog is built while paused.
			dialog = StockMenuHelper.createGroupDialog(this, dbHelper);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item id 1001 is handled by onMenuItemSelected, which opens dialog 8001.
		menu.add(0,1001,6,"退出").setIcon(
				R.drawable.exit_context);
		return true;
	}

	@Override
	protected void onDestroy() {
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
	protected void onPause() {
		// Closing the database and setting dbHelper to null makes onResume create a new helper.
		if(dbHelper!=null && dbHelper.db.isOpen()){
			dbHelper.db.close();
			dbHelper = null;
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// Opens the database before super.onResume, the reverse of the base activity's order.
		if(dbHelper==null){
			dbHelper = new StockDatabase(this);
			dbHelper.open();	
		}
		super.onResume();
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
