/*
 * Base list screen that other screens extend: it builds a custom title bar with home and search
 * buttons, keeps a stock database handle open while the screen is in front, and builds the
 * numbered dialogs. The database handle is opened in onCreate, onResume and onActivityResult, and
 * closed and set to null in onPause, so code that uses dbHelper must expect null between pause and
 * resume. Showing dialog 8002 starts an HTTP request with code 1000. Its reply comes back through
 * onUpdate, which looks up the hot stock codes in the database and saves them to the "SEARCH"
 * preferences.
 */
package com.norlemex.stock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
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
import com.norlemex.stock.search.SearchDialog;
import com.norlemex.stock.search.StockMenuHelper;
import com.norlemex.stockdb.StockDatabase;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBaseListActivity extends ListActivity implements DataCallback
{
	
	protected boolean loaded = false;
	// 股票搜索
	protected ImageView searchButton;
	// home
	protected ImageButton homeButton;
	// title_one_text
	protected TextView titleText;

	// ######################### 采用刷新方式开始
	// 刷新控件，需要刷新的界面出少数界面需要，其他界面直接为空
	protected FrameLayout refreshLayout;

	/**
	 * Set only when titleLayout is 2; on screens using any other title layout, progressBar and
	 * refreshIcon stay null.
	 */
	protected ProgressBar progressBar;
	protected ImageView refreshIcon;

	// ######################### 采用刷新方式结束
	
	public StockDatabase dbHelper;

	// 保存消息中心的等待间隔
	static void saveMessageWaitGap(MyBaseListActivity activity) {
		// Always writes the fixed gap 5; commit writes synchronously before returning.
		SharedPreferences.Editor edit = activity.getSharedPreferences("MESSAGE_CENTER", Context.MODE_PRIVATE).edit();
		edit.putInt("message_wait_gap", 5);
		edit.commit();
	}

	public final void setContentViewWithTitle(int layoutResID, int titleLayout) {
		// requestWindowFeature must run before setContentView, or Android throws; the custom title
		// is then set after the content.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(layoutResID);

		if (titleLayout == 1) {// 存在 返回，标题，搜索
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.title_home_text_one_search);
		} else if (titleLayout == 2) {// 存在 返回，标题，刷新，搜索
			
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.title_home_text_one_refresh_search);

			// ############## 需要刷新的界面采用此
			progressBar = (ProgressBar) this.findViewById(R.id.progress);
			// A refresh screen starts with the spinner hidden and the refresh icon shown.
			progressBar.setVisibility(View.INVISIBLE);

			refreshIcon = (ImageView) this.findViewById(R.id.refresh_icon);
			refreshIcon.setVisibility(View.VISIBLE);
			// ############## 需要刷新的界面采用此
			
			refreshLayout = (FrameLayout) this.findViewById(R.id.refresh);
		}

		// The title text, home and search lookups run for every titleLayout value, so the chosen
		// layout must contain these ids.
		titleText = (TextView) this.findViewById(R.id.title1);

		// ################# 返回HOME界面实现方法
		homeButton = (ImageButton) this.findViewById(R.id.home);
		homeButton.setOnClickListener(new ListHomeClickListener(this));

		// ################# 股票搜索界面实现方法
		searchButton = (ImageView) this.findViewById(R.id.search_stock);
		searchButton.setOnClickListener(new ListShowDialog8002ClickListener(this));// 跳转到股票搜索界面

	}
	
	@Override
	public void onUpdate(Map data, int requestCode) {
		// Only request code 1000, the hot stock request sent from dialog 8002, is handled; other
		// codes are ignored.
		switch (requestCode) {
		case 1000:
			String content = (String) data.get("content");
			// The reply has the form "status~json": "0~{...}" passes, and the JSON is everything
			// after the first "~".
			if (content != null && content.startsWith("0~")) {//status == 0为正常
				content = content.substring(content.indexOf("~") + 1);
				JSONObject json;
				try {
					json = new JSONObject(content);
					JSONArray array = json.optJSONArray("hot_stock");
					StringBuffer symbols = new StringBuffer();//查询热门股票的代码列表，要拼装起来
					// Each hot_stock entry is itself an array whose first element is the code;
					// entries "600000" and "000001" give ",600000,000001".
					for(int i = 0; i < array.length(); i ++ ){
						JSONArray itemArray = array.optJSONArray(i);
						String symbol = itemArray.optString(0);//获取到股票代码
						symbols.append(",").append(symbol);//拼装
					}
					
					//如果查询到了有热门股票
					if(symbols.length() > 0){
						// Drops the leading comma, giving "600000,000001".
						symbols = new StringBuffer(symbols.substring(1));//去掉字符串中首字符的","
						
						// The reply can arrive after onPause has closed and nulled the database;
						// in that case it is dropped.
						if(dbHelper == null){//如果数据库没有打开
							return;
						}
						
						List<StockInfo> stocks = this.dbHelper.getStocksBySymbols(symbols.toString());//从数据库里面读出热门股票
						SharedPreferences sp = getSharedPreferences("SEARCH", Context.MODE_PRIVATE);
						StringBuffer hotStockList = new StringBuffer();
						//如果查询到了对应的股票，将其保存下来
						if(stocks != null && !stocks.isEmpty()){
							for (StockInfo stock : stocks) {
								// The saved list keeps its leading comma. Each entry is symbol
								// (market plus code), then "_" name "_" type.
								hotStockList.append(",") //分割字符
								.append(stock.getMarket())
								.append(stock.getCode())
								.append("_")
								.append(stock.getName())
								.append("_")
								.append(stock.getType());
							}
							
							// The saved list is only replaced when at least one stock matched, so
							// an empty match keeps the previous list.
							SharedPreferences.Editor edit = sp.edit();
							edit.putString("hot_stock_list", hotStockList.toString());
							edit.commit();
						}
					}
														
				}catch (JSONException e) {
					// A malformed reply is only logged, and the saved preferences stay as they
					// were.
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Android calls onActivityResult before onResume, so the database is reopened here for
		// code that handles the result.
		if(dbHelper == null){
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
 
		// Registered under this instance; onDestroy removes it by its simple class name.
		ActivityStack.register(this);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);		
		if(dbHelper == null){
			dbHelper = new StockDatabase(this);
			dbHelper.open();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		// Managed dialogs are built here once per id and then reused by later showDialog calls.
		switch (id) {
		case 7001:
			return new AlertDialog.Builder(this)
			.setTitle("提示")
			.setMessage(SharedText.value)
			.setPositiveButton("登录", new ListLoginClickListener(this))
			.setNegativeButton("取消", new ListDismissDialog7001ClickListener(this))
			.create();
		case 8001:			
			String appName = getResources().getString(R.string.app_name);
			return new AlertDialog.Builder(this)
			.setTitle("退出")
			.setMessage("您确认退出" + appName + "吗？")
			.setPositiveButton("是",new MyBaseExitConfirmListener(this))
			.setNegativeButton("否",new ListNoopClickListener(this))
			.create();
		case 8002:
			StringBuffer hotStockUrl = new StringBuffer();
			// Asks for page 0 with 8 stocks.
			hotStockUrl.append(ServerConfig.getBaseUrl(this))
			.append(ApiPaths.hotStockPath)
			.append("pg_num=0")
			.append("&count=8");
						
			// Code 1000 routes the reply to onUpdate; the request is sent whenever this dialog is
			// built.
			new HttpRequestTask(this, 1000).execute(new String[]{hotStockUrl.toString(), null});
						
			return new SearchDialog(this).show(this);
		
		case 8003:
			
			// The group dialog gets whatever database handle exists when it is built.
			return StockMenuHelper.createGroupDialog(this, dbHelper);
			
		case 9999:
			return new AlertDialog.Builder(this)
						.setMessage(SharedText.value)
						.setTitle("提示")
						.setPositiveButton("确定", new ListRemoveDialog9999ClickListener(this))
						.setOnCancelListener(new ListRemoveDialog9999CancelListener(this))
						.create();
		}

		// Any other id falls through to the platform default.
		return super.onCreateDialog(id);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Group 0, item id 1001, order 6; selecting it opens the exit dialog 8001 in
		// onMenuItemSelected.
		menu.add(0, 1001, 6, "退出").setIcon(R.drawable.exit_context);
				
		return true;
	}

	@Override
	protected void onDestroy() {
		ActivityStack.unregister(this.getClass().getSimpleName());
		super.onDestroy();
	}

	@Override
	public boolean onMenuItemSelected(int featureId,
			android.view.MenuItem item) {
		switch (item.getItemId()) {
		case 1001:
			showDialog(8001);
			return true;
		default:
			return super.onMenuItemSelected(featureId, item);
		}
	}

	@Override
	protected void onPause() {
		
		// Closes the underlying database directly and nulls the helper, so onResume or
		// onActivityResult open a fresh one.
		if(dbHelper != null && dbHelper.db.isOpen()){
			dbHelper.db.close();
			dbHelper = null;
		}
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Reopened before super.onResume so the database is ready when the screen returns to the
		// front.
		if(dbHelper == null){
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
