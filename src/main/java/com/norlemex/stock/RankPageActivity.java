/*
 * Shows one ranking as a paged list. loadPage starts a RankLoadTask for the next page, and
 * onScroll requests another page when the last row comes into view, until markNoMorePages stops
 * it. All the per-sort tables start at index 0, so the screen opens on the first ranking. Each row
 * in rankRows is a map keyed by stockName, symbol, stockType and the columnKeys. Tapping a row
 * opens the stock page along with the symbols, names and types of every loaded row; the context
 * menu adds a stock to groups; refresh clears the list and starts again from page 0.
 */
package com.norlemex.stock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norlemex.stock.search.StockMenuHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 排行界面，包括 今日涨幅，今日跌幅，今日成交量等
 *
 */

public class RankPageActivity extends MyBaseListActivity implements AbsListView.OnScrollListener {
	/**
	 * columnKeys and columnViewIds are paired by index: map key i of a row is shown in view i.
	 */
	private String[] columnKeys={"stockName", "stockCode",
			"lastPrice", "zhangdiefu", "rankValue"};
	int[] columnViewIds={
		R.id.stock_name, R.id.stock_code,
		R.id.last_price,R.id.zhangdie, R.id.rank_value};
	final String[] sortLabels={
			"涨幅","跌幅","成交量","成交额","换手率","关注度"
	};
	private int[] sortButtonIds={
		R.id.today_up,R.id.today_down,R.id.today_volumn,R.id.today_turnover,
		R.id.today_change_hand,R.id.hot_stock
	};
	/**
	 * rankColumnTable, directionBytes, sortLabels and sortButtonIds share indexes. Index 0 of each is used
	 * together as the initial ranking.
	 */
	byte[][] rankColumnTable={
			{ 'p', 'c', 'r' , 0x00 },
			{ 'p', 'c', 'r' , 0x00 },
			{ 'v', 'l' , 0x00 , 0x00 },
			{ 't', 'o' , 0x00 , 0x00 },
			{ 'c', 'h', 'r' , 0x00 },
			{ 'h', 'o', 't' , 0x00 }
	};

	/**
	 * Only index 1 uses 'U'. Because rows 0 and 1 of rankColumnTable are equal, the direction byte
	 * alone separates those two rankings.
	 */
	byte[] directionBytes={ 'D','U','D','D','D','D'};
	byte[][] quoteFieldTable={
			{ '0', 0x00 ,0x00,0x00},
			{ '0', 0x00 ,0x00,0x00},
			{ '0' , '3' , 0x00,0x00},
			{ '0' , '3' , 0x00,0x00},
			{ '0' , '6' , 0x00,0x00},
			{ '0' , 'm' , 0x00,0x00},
	};

	short pageIndex = 0;//0开始
	short pageSize = 20;
	boolean noMorePages = false;
	/**
	 * Nothing in this class sets this flag; onScroll only reads it to avoid starting another page
	 * while one is loading.
	 */
	boolean loading = false;
	DecimalFormat priceFormat = new DecimalFormat("#0.00");
	List rankRows = new ArrayList();
	Resources resources;
	ListView listView;
	ListAdapter rankAdapter;
	/**
	 * Running lists of the symbol, name and type of every loaded row, passed whole to the stock
	 * page; resetList empties them.
	 */
	StringBuffer symbolsBuffer = new StringBuffer();
	StringBuffer namesBuffer = new StringBuffer();
	StringBuffer typesBuffer = new StringBuffer();
	List pendingRows = null;
	/**
	 * These must be declared after the tables they read, because field initializers run from top
	 * to bottom. All three start at index 0.
	 */
	byte[] rankColumn=rankColumnTable[0];
	byte[] quoteFields=quoteFieldTable[0];
	byte direction=directionBytes[0];
	{
		// title and rankCode have no initializers of their own, so the values set here are kept
		// when their declarations are reached. trim() strips the zero-byte padding, turning
		// {'p','c','r',0} into "pcr".
		title = sortLabels[0];
		this.rankCode = new String( rankColumnTable[0] ).trim();
	}
	Button columnButton;
	String title;
	String rankCode;
	LinearLayout footerView;
	/** The page load started last; a reset cancels it if it is still running. */
	RankLoadTask loadTask;
	/**
	 * Also clears the symbol, name and type buffers, so the list passed to the stock page covers
	 * only rows loaded since the reset. A page still loading belongs to the old list, so its task
	 * is cancelled and adds nothing.
	 */
	final void resetList() {
		if (loadTask != null) loadTask.cancel(false);
		rankRows.clear();
		((SimpleAdapter)rankAdapter).notifyDataSetChanged();
		pageIndex = 0;noMorePages = false;
		symbolsBuffer.delete(0, symbolsBuffer.length());
		namesBuffer.delete(0, namesBuffer.length());
		typesBuffer.delete(0, typesBuffer.length());
	}
	final void loadPage() {
		// Creates a new task object for each page; keeping the newest one in loadTask lets
		// resetList cancel it if it is still running.
		loadTask = new RankLoadTask(this);
		loadTask.execute();
	}
	/**
	 * Once this is set, onScroll starts no more pages until resetList clears it.
	 */
	static void markNoMorePages(RankPageActivity activity) {
		activity.noMorePages = true;
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean rv = true;
		switch (item.getItemId()) {
			// Item 11 is the add-to-group entry created in onCreateContextMenu, and the
			// long-pressed position indexes rankRows directly.
			case 11:
				ContextMenu.ContextMenuInfo menuInfo = item
						.getMenuInfo();
				AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
				int position = info.position;
				Map rowData = (Map)this.rankRows.get(position);
				String symbol = (String)rowData.get("symbol");
				String name = (String)rowData.get("stockName");
				String stockType = (String)rowData.get("stockType");
				StockMenuHelper.addStockToGroups(this, dbHelper, symbol, name, stockType);
				break;
			default:
				rv = super.onContextItemSelected(item);
		}
		return rv;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resources = getResources();
		setContentViewWithTitle(R.layout.rank_page_main, 2);
		refreshLayout.setOnClickListener(new RankRefreshListener(this));
		progressBar = (ProgressBar) this.findViewById(R.id.progress);
		// Visible from the start because loadPage at the end of onCreate begins the first load.
		progressBar.setVisibility(View.VISIBLE);
		// For example, the initial title 涨幅 becomes 涨幅榜.
		titleText.setText(title+"榜");
		this.rankAdapter = new RankRowAdapter(this,this,rankRows,columnKeys,columnViewIds);
		footerView  = (LinearLayout) getLayoutInflater().
			inflate(R.layout.footer_loading, null);
		listView = getListView();
		// Unselectable, so clicks and long presses reach only the data rows.
		listView.addFooterView(footerView, null,false);
		footerView.setVisibility(View.INVISIBLE);
		// The footer is added before setAdapter, which older ListView versions require.
		listView.setAdapter(this.rankAdapter);
		// This activity is its own scroll listener, so onScroll drives the paging.
		listView.setOnScrollListener(this);
		this.registerForContextMenu(listView);
		this.columnButton=(Button) this.findViewById(R.id.rank_column);
		columnButton.setText(this.title);
		columnButton.setOnClickListener(new RankFilterDialogListener(this));
		loadPage();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The header title is set only when the menu comes from a list row; the add item is added
		// either way.
		if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
			int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
			Map row=(Map) rankRows.get(position);
			menu.setHeaderTitle((String) row.get("stockName"));
		}
		// Id 11 matches the case handled in onContextItemSelected.
		menu.add(0, 11, 1, "加入自选");
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	protected Dialog onCreateDialog(int dialogId) {
		Dialog rv=null;
		switch (dialogId){
			case 1:
				View typeSelectDialogLayout = LayoutInflater.from(this).inflate(R.layout.rank_page_type_select, null);
				// One button per sort type. Each listener is built with its button's index i,
				// which is the shared index of sortLabels and the byte tables.
				TextView[] sortTypeButtons=new TextView[this.sortButtonIds.length];
				for(int i=0;i<sortTypeButtons.length;i++){
					sortTypeButtons[i]=(TextView) typeSelectDialogLayout.findViewById(sortButtonIds[i]);
					sortTypeButtons[i].setOnClickListener(new RankTypeSelectListener(this,i));
				}
				final AlertDialog typeSelectDialog =new AlertDialog.Builder(this)
					.setTitle("排序类型")
					.setView(typeSelectDialogLayout)
					.create();
				rv=typeSelectDialog;
				break;
			case 8003:
				rv=StockMenuHelper.createGroupDialog(this, dbHelper);
				break;
			default:
				rv=super.onCreateDialog(dialogId);
		}
		return rv;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item id 1 is handled in onMenuItemSelected as a refresh.
		menu.add(0, 1, 0, R.string.menu_refresh).setIcon(
				R.drawable.refresh_context);
		return true;
	}
	@Override
	protected void onListItemClick(ListView parent, View v, int position,
			long id) {
		// position indexes rankRows directly. Note that the source extra below is the char '3',
		// not a String.
		Map rowData = (Map)this.rankRows.get(position);
		String symbol = (String)rowData.get("symbol");
		String name = (String)rowData.get("stockName");
		String stockType = (String)rowData.get("stockType");
		Intent intent = new Intent();
		intent.putExtra("com.norlemex.stock.source", '3');
		intent.putExtra("com.norlemex.stock.symbol", symbol);
		intent.putExtra("com.norlemex.stock.stockName", name);
		intent.putExtra("com.norlemex.stock.stockType", stockType);
		// The buffers hold every row loaded since the last reset, so the stock page receives the
		// whole loaded list, not only the tapped stock.
		intent.putExtra("com.norlemex.stock.symbols", symbolsBuffer.toString());
		intent.putExtra("com.norlemex.stock.stockNames", namesBuffer.toString());
		intent.putExtra("com.norlemex.stock.stockTypes", typesBuffer.toString());
		intent.setClass(this, StockPageActivity.class);
		// The access date is updated before the stock page starts.
		dbHelper.updateAccessDate(symbol);
		intent.setClass(this, StockPageActivity.class);
		startActivity(intent);
		super.onListItemClick(parent, v, position, id);
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean rv = true;
		switch (item.getItemId()) {
			case 1:
				// resetList must run first: it cancels loadTask, which after loadPage would be the
				// new task.
				resetList();
				loadPage();
				break;
			default:
				rv = super.onMenuItemSelected(featureId, item);
		}
		return rv;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With 20 rows plus the footer, totalItemCount is 21; if the first visible item is 13 and
		// 8 items are visible, the sum is 21, so the next page loads unless a page is already
		// loading or the last page was reached. The totalItemCount > 1 check ignores a list
		// holding only the footer, whose first page onCreate starts.
		if (!this.noMorePages && firstVisibleItem + visibleItemCount >= totalItemCount) {
			if (totalItemCount > 1 && !this.loading) {
				loadPage();
			}
		}
	}
	/**
	 * Required by OnScrollListener; paging needs only onScroll.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
