/*
 * Shows a paged, sortable quote list for the catalog, rank or plate named by the intent.
 * CatalogPageLoadTask appends pages to stockList when scrolling nears the end.
 * CatalogPageRefreshTask re-fetches rows only during a trading session, after scrolling stops or
 * from the menu. Header taps reach CatalogPageSortListener with a column index. The loading,
 * allLoaded, paging and buffer fields are shared with those tasks and listeners, and onNewIntent
 * resets them before loading again.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.norlemex.stock.search.StockMenuHelper;
import com.norlemex.tradetime.TradeSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CatalogPageActivity
extends MyBaseActivity
implements AbsListView.OnScrollListener {
	private String catalogRankName;
	
	/**
	 * columnKeys[i] fills columnViewIds[i]; both have 22 entries. Repeated keys put the same name,
	 * code or rank into several views of a row, so change both arrays together.
	 */
	private String[] columnKeys = new String[] {
		"stockName", "stockCode", "lastPrice", "changeRatio", "changeValue",
	    "volumn", "turnover", "preClose", "todayOpen", "tadayHigh",
	    "todayLow", "swing", "changeHandRatio", "priceEarningRatio",
	    "rankIndex", "stockName", "stockName", "stockCode", "stockCode",
	    "stockName", "stockCode", "rankIndex"
	};

	int[] columnViewIds = new int[] {
		R.id.stock_name, R.id.stock_code, R.id.last_price, R.id.change_ratio,
        R.id.change_value, R.id.volumn, R.id.turnover, R.id.pre_close,
        R.id.today_open, R.id.today_high, R.id.today_low, R.id.swing,
        R.id.change_hand_ratio, R.id.price_earning_ratio, R.id.rank_index,
        R.id.rank_under_name1, R.id.rank_under_name2,
        R.id.rank_under_code1, R.id.rank_under_code2,
        R.id.stock_name2, R.id.stock_code2, R.id.rank_index1
	};

	List stockList = new ArrayList();
	
	ListAdapter listAdapter;
	ListView listView;
	View footerView;

	StringBuffer symbolBuffer = new StringBuffer();
	StringBuffer nameBuffer = new StringBuffer();
	StringBuffer typeBuffer = new StringBuffer();

	/**
	 * Only sortKey is initialised here; market, stockType and plateSymbol come from the
	 * intent.
	 */
	byte[] market, stockType, plateSymbol, sortKey = new byte[] {'s', 'm', 'b', 0 };
	/**
	 * symbolListType decides which extras are read: 82 reads stockType, 80 reads plateSymbol, and
	 * any other value reads only market.
	 */
	byte sortDirection = 'U', symbolListType;
	Resources resources;

	/**
	 * pageSize is 20 rows per page. sortColumnIndex 3 points at columnKeyBytes[3], which holds the
	 * same bytes as sortKey.
	 */
	int listOffset, pageIndex = 0, pageSize = 20, sortColumnIndex = 3;
	/**
	 * visibleItemCount starts at 5 until onScroll reports real values.
	 */
	int firstVisibleItem, visibleItemCount = 5;
	boolean allLoaded = false, loading = false, scrolling = false; 

	// Sort column keys, zero-padded to four bytes
	byte[][] columnKeyBytes = new byte[][] {
		new byte[]{'c', 'h', 'r', 0},
		new byte[]{'p', 'c', 'r', 0},
		new byte[]{'p', 'e', 'r', 0},
		new byte[]{'s', 'm', 'b', 0},
		new byte[]{'s', 'w', 0, 0},
		new byte[]{'t', 'o', 0, 0},
		new byte[]{'v', 'l', 0, 0},
		new byte[]{'l', 'a', 's', 't'},
		new byte[]{'p', 'c', 'h', 'g'},
		new byte[]{'p', 'c', 'l', 's'},
		new byte[]{'o', 'p', 'e', 'n'},
		new byte[]{'h', 'i', 'g', 'h'},
		new byte[]{'l', 'o', 'w', 0},
		new byte[]{'s', 'm', 'b', 0}
	};

	/**
	 * Sized from columnKeyBytes, while onCreate indexes titleViewIds and titleArrowIds up to this
	 * length, so all four arrays must stay 14 long.
	 */
	View[] headerViews = new View[columnKeyBytes.length];
	ImageView[] sortArrows = new ImageView[columnKeyBytes.length];

	// 重新排序时清空类型缓存（名称和代码缓存由排序监听自己清空）
	final void resetPagingState() {
		typeBuffer = new StringBuffer();
		scrolling = false;
	}

	/**
	 * Starts a load only when none is marked running and more pages remain. The loading and
	 * allLoaded flags are set outside this method.
	 */
	final void loadPage() {
		if (!loading && !allLoaded)
			new CatalogPageLoadTask(this).execute();
	}

	/**
	 * Refreshes only in a trading session with no load running, and only while rows lie past the
	 * visible window. For example, first 10 + 5 visible with 15 rows gives 15 < 15, false, so
	 * there is no refresh.
	 */
	final void refreshVisibleRows() {
		if (TradeSession.isInTradingSession()) {
			if (!loading) if ((firstVisibleItem + visibleItemCount) < stockList.size())
				new CatalogPageRefreshTask(this).execute(); 
		}
	}

	private int[] titleViewIds = new int[] {
		R.id.title_change_hand_ratio, R.id.title_change_ratio,
        R.id.title_price_earning_ratio, R.id.title_catalog_name,
        R.id.title_swing, R.id.title_turnover, R.id.title_volumn,
        R.id.title_last_price, R.id.title_change_value,
        R.id.title_pre_close, R.id.title_today_open, R.id.title_today_high,
        R.id.title_today_low, R.id.title_catalog_name2
	};

	private int[] titleArrowIds = new int[] {
		R.id.title_change_hand_ratio_iv, R.id.title_change_ratio_iv,
        R.id.title_price_earning_ratio_iv, R.id.title_catalog_name_iv,
        R.id.title_swing_iv, R.id.title_turnover_iv, R.id.title_volumn_iv,
        R.id.title_last_price_iv, R.id.title_change_value_iv,
        R.id.title_pre_close_iv, R.id.title_today_open_iv, R.id.title_today_high_iv,
        R.id.title_today_low_iv, R.id.title_catalog_name_iv2
	};
	
	/**
	 * Every entry starts false; onCreate sets columns 3 and 13 to false again.
	 */
	boolean[] sortAscending = new boolean[titleViewIds.length]; 
	int defaultSortColumn = 3, secondSortColumn = 13; 
		
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Id 11 is the add-to-group item created in onCreateContextMenu. info.position indexes
		// stockList directly, which holds because the only extra row is the footer after the data.
		case 11:
			AdapterView.AdapterContextMenuInfo info = 
				(AdapterView.AdapterContextMenuInfo)item.getMenuInfo();

			Map stockInfo = (Map)stockList.get(info.position);
			String symbol = (String)stockInfo.get("symbol");
			String stockName = (String)stockInfo.get("stockName");
			String stockType = (String)stockInfo.get("stockType");

			StockMenuHelper.addStockToGroups(this, dbHelper, 
					symbol, stockName, stockType); 
			return true;

		default: return super.onContextItemSelected(item);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        resources = this.getResources();

		Intent intent = getIntent();
		// Defaults to 0 when the extra is absent.
		symbolListType = intent.getByteExtra("symbolListType", (byte)0);
		market = intent.getByteArrayExtra("market");
		if (82 == symbolListType)
			stockType = intent.getByteArrayExtra("stockType");
		else if (80 == symbolListType)
			plateSymbol = intent.getByteArrayExtra("plateSymbol");

        catalogRankName = intent.getStringExtra("catalogRankName");

		setupTitleBar(R.layout.catalog_page_main, 2);
		titleView.setText(catalogRankName);

		// Refresh button
		refreshLayout.setOnClickListener(new CatalogPageLoadListener(this)); 

		// Inflated once and kept visible at the list end as the loading indicator.
		footerView = getLayoutInflater().inflate(R.layout.footer_loading, null); 
    	
		listAdapter = new CatalogPageAdapter(
			this, this, stockList, columnKeys, columnViewIds
		);

		listView = (ListView)findViewById(android.R.id.list);
		// The footer is added before setAdapter, as older platform versions require. Passing
		// false keeps it unselectable, so clicks and long presses reach only the data rows.
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(listAdapter);
		listView.setOnScrollListener(this);
		listView.setFocusableInTouchMode(false);
		listView.setOnItemClickListener(new CatalogPageItemClickListener(this)); 
		registerForContextMenu(listView);

		sortAscending[defaultSortColumn] = false;
		sortAscending[secondSortColumn] = false;
		// Each header gets a sort listener with its index, which also selects its arrow and its
		// entry in columnKeyBytes.
		for (int sortIndex = 0; sortIndex<headerViews.length; sortIndex++) {
			headerViews[sortIndex] = findViewById(titleViewIds[sortIndex]);
			sortArrows[sortIndex] = (ImageView)findViewById(titleArrowIds[sortIndex]);

			headerViews[sortIndex].setOnClickListener(
				new CatalogPageSortListener(this, sortIndex)
			);
		}

		loadPage();
	}

	@Override
	public void onCreateContextMenu(
		ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo
	) {
		// Only list rows give AdapterContextMenuInfo, and the footer is not selectable, so
		// position lies inside stockList.
		if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
			int position = ((AdapterView.AdapterContextMenuInfo)menuInfo).position;
			menu.setHeaderTitle((String)((Map)stockList.get(position)).get("stockName"));
		}

		menu.add(0, 11, 1, "加入自选"); 
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Id 1 is handled in onMenuItemSelected, which calls refreshVisibleRows.
		MenuItem menuItem = menu.add(0, 1, 0, R.string.menu_refresh);
		menuItem.setIcon(R.drawable.refresh_context);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			refreshVisibleRows();
			return true;
		default: return super.onMenuItemSelected(featureId, item);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) { 
		// Same extraction as in onCreate. stockType and plateSymbol are not cleared, so an earlier
		// value stays when the new type does not set it.
		symbolListType = intent.getByteExtra("symbolListType", (byte)0);
		market = intent.getByteArrayExtra("market");
		if (82 == symbolListType)
			stockType = intent.getByteArrayExtra("stockType");
		else if (80 == symbolListType)
			plateSymbol = intent.getByteArrayExtra("plateSymbol");

		catalogRankName = intent.getStringExtra("catalogRankName");

		// Clear out old data
		stockList.clear();
		((SimpleAdapter)listAdapter).notifyDataSetChanged();

		// Reset loading state
		symbolBuffer = new StringBuffer();
		nameBuffer = new StringBuffer();
		typeBuffer = new StringBuffer();
		pageIndex = 0;
		loading = false;
		allLoaded = false;
		listOffset = 0;
		scrolling = false;

		// Both flags were just reset, so this always starts a load.
		loadPage();
		titleView.setText(catalogRankName);

		super.onNewIntent(intent);
	}

	@Override
	public void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Saved for refreshVisibleRows, which runs when scrolling stops.
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;

		if (!allLoaded) {
			// totalItemCount includes the footer. With 20 rows it is 21, so first 16 + 5 visible =
			// 21 ≥ 21 means the footer is on screen and the next page loads. The totalItemCount >
			// 0 check skips the call made before any rows exist.
			if ((firstVisibleItem+visibleItemCount) >= totalItemCount 
					&& totalItemCount>0 && !loading)

				loadPage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Touch scrolling and flinging only mark scrolling; a refresh waits until the list is
		// idle.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Scroll has stopped - refresh the visible rows
			scrolling = false;
			refreshVisibleRows();
			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			scrolling = true;
			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			scrolling = true;
			break;
		}
	}
}
