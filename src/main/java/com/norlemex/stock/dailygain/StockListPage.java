/*
 * Shows a paged, scrolling list of stocks for one list type. Scrolling to the end calls
 * loadNextPage, which sends an HTTP request for the next page number. onUpdate parses the reply
 * into symbols and starts LoadStockDataTask to fetch quotes and append rows. The loading flag
 * blocks a second request while one is in flight, and noMoreData stops paging. reset clears the
 * page before reuse. The task, adapter and click listener share the page's buffers, counters and
 * row list through package access.
 */
package com.norlemex.stock.dailygain;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norlemex.common.SharedText;
import com.norlemex.model.StockInfo;
import com.norlemex.net.ServerConfig;
import com.norlemex.net.task.ApiPaths;
import com.norlemex.net.task.HttpRequestTask;
import com.norlemex.stock.R;
import com.norlemex.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockListPage extends BasePage implements AbsListView.OnScrollListener {
	
	
	/** Reads the symbols of the "stock_list" array and records the type of each. */
	private List parseStockList(String stockResponse) {
		List stockList = new ArrayList();
		try {
			JSONArray stockArray = (new JSONObject(stockResponse)).optJSONArray("stock_list");
			int size = stockArray.length();
			if (activity.dbHelper != null) {
				String symbol = null;
				for (int i = 0; i < size; i++) {
					symbol = stockArray.optString(i);
                    StockInfo recordInfo = activity.dbHelper.getStockById(symbol);
                    // symbolToType receives each symbol's stock type. LoadStockDataTask passes
                    // this map to fetchSnapshot.
                    symbolToType.put(symbol, recordInfo.getType());
					stockList.add(symbol);
				}
				// A page shorter than pageSize is the last one. With pageSize 10, a reply of 7
				// symbols sets noMoreData, and so does an empty reply.
				if (size < pageSize) {
		        	noMoreData = true;
		        }
			} else {
				stockList = null;
			}
		} catch (JSONException ex) {
			// On a JSON error the list built so far is returned; it is empty if the outer object
			// failed to parse.
			ex.printStackTrace();
		}
		return stockList;
	}
	
	public final void initViews() {
    	// The footer holds both the loading and the no-data layouts. It is added as a
    	// non-selectable footer before setAdapter is called.
    	footerView = activity.getLayoutInflater().inflate(R.layout.footer_nodata_and_loading, null);
		noDataLayout = (LinearLayout) footerView.findViewById(R.id.layout_nodata);
		loadingLayout = (LinearLayout) footerView.findViewById(R.id.layout_loading);
    	alertText = (TextView) footerView.findViewById(R.id.alert_msg);

		// The adapter is bound to the same stocks list that LoadStockDataTask appends to, so
		// notifyDataSetChanged is enough to show new rows.
		adapter = new StockListAdapter(this, activity, stocks, columnKeys, viewIds);
		listView = (ListView) rootView.findViewById(android.R.id.list);
		listView.addFooterView(footerView, null, false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new StockItemClickListener(this));
    }
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onUpdate(Map data, int reqType) {
		if (reqType == 1001) {
			List stocks = null;
			// Null data means the request failed. The footer is hidden and a toast is shown, and
			// the page is asked for again on the next scroll.
			if (data == null) {
				footerView.setVisibility(View.INVISIBLE);
				ToastUtil.showShort(activity, "网络异常，请稍后重试！");
				pageNum--;
				loading = false;
			} else {
					String content = (String) data.get("content");
		        	if (content != null) {
		        		// A reply starts with a status before the first tilde. 0~ carries JSON,
		        		// and 1~ carries a message shown in dialog 7001. Any other non-XML text is
		        		// shown whole in dialog 9999. The last two cases both end paging.
		        		if (content.startsWith("0~")) {
		        			
		        			int index = content.indexOf("~");
		        			String jsonContent = content.substring(index + 1);
		        			if (jsonContent != null && !"".equals(jsonContent)) {
		        				stocks = parseStockList(jsonContent);
		        				// An empty list has already set noMoreData in parseStockList, so
		        				// no quote load starts and no further page is requested. A null
		        				// list (no stock database while paused) starts none either.
		        				if (stocks != null && stocks.size() > 0) {
		        					new LoadStockDataTask(this, stocks).execute();
		        				} 
		        			} else {
		        				noMoreData = true;
		        			}
	        			} else if (content.startsWith("1~")) {
	        				noMoreData = true;
	        				SharedText.value = content.substring(content.indexOf("~") + 1);
	    	        		activity.showDialog(7001);
	        			} else {
	        				if (!content.startsWith("<?xml")) {
		        				noMoreData = true;
		        				SharedText.value = content;
		        				activity.showDialog(9999);
		        			} else {
		        				// An XML page is no list: the page is asked for again on the next
		        				// scroll.
		        				pageNum--;
		        				loading = false;
		        			}
		        			
	        			}
		        	}
		        	// The footer changes here only when paging has ended. An empty first page
		        	// shows the no-data text in place of the loading layout.
		        	if (noMoreData) {
		        		if (stocks != null && !stocks.isEmpty()) {
		                	footerView.setVisibility(View.INVISIBLE);
		        		} else if (noMoreData && pageNum == 1 && (stocks == null || stocks.isEmpty())) {
		        			footerView.setVisibility(View.VISIBLE);
		        			noDataLayout.setVisibility(View.VISIBLE);
		        			alertText.setText("当前无数据");
		        			loadingLayout.setVisibility(View.INVISIBLE);
		        		}
		        	}
			}
			
		}
    }
	
	public final void setParams(Object... params) {
		// Only the first parameter is read; it is the list type sent with each request.
		this.listType = (String) params[0];
	}
	
	/**
	 * Clears rows, buffers and counters, so the next loadNextPage starts again at page 0 with rank
	 * 1.
	 */
	public final void reset() {
		this.stocks.clear();
        this.adapter.notifyDataSetChanged();
        this.symbols.setLength(0);
        this.names.setLength(0);
        this.types.setLength(0);
        this.rankCounter = 0;
        this.pageNum = 0;
        this.pageSize = 10;
        this.noMoreData = false;
        this.loading = false;
	}
	
	public final void loadNextPage() {
		footerView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
		
		SharedPreferences perferences = activity.getSharedPreferences("USER_INFORMATION", Context.MODE_PRIVATE);
        String cookie = perferences.getString("cookie", null);
        StringBuffer pathBuffer = new StringBuffer();
        pathBuffer.append(ServerConfig.getBaseUrl(activity)).append(ApiPaths.stockListRwcfPath).append("pg_num=");
        // pageNum is sent and then incremented, so the first request asks for pg_num=0 and pageNum
        // is 1 while its reply is handled. The pageNum == 1 checks therefore mean the first page.
        // Failed replies decrement pageNum so the same page is requested again.
        pathBuffer.append(pageNum++).append("&count=").append(pageSize);
        pathBuffer.append("&list_type=").append(listType);
        // Set before the request starts, so onScroll sends no other request until a reply clears
        // the flag.
        loading = true;
        new HttpRequestTask(this, 1001).execute(new String[] { pathBuffer.toString(), cookie });
	}
	
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (!noMoreData) {
			// Fires when the last visible position reaches the total item count, which includes
			// the footer view.
			if ((visibleItemCount + firstVisibleItem) >= totalItemCount && totalItemCount > 0) {
				if (!loading) {
                	if (scrollLocked) {
                		return;
                	}
            		footerView.setVisibility(View.VISIBLE);
                    loadNextPage();
                }
			}
		}
	}
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	private ListView listView;
	SimpleAdapter adapter;
	View footerView;
	LinearLayout noDataLayout;
	LinearLayout loadingLayout;
	TextView alertText;
	private String listType;
	/**
	 * columnKeys and viewIds are parallel: key i fills view i. Some keys fill several views;
	 * stockName and stockCode each appear four times and rankIndex twice.
	 */
	private String[] columnKeys = new String[] { "stockName", "stockCode", "lastPrice", "changeRatio", "changeValue", "volumn", "turnover", "preClose", "todayOpen", "tadayHigh", "todayLow", "swing", "changeHandRatio", "priceEarningRatio", "rankIndex", "stockName", "stockName", "stockCode", "stockCode", "stockName", "stockCode", "rankIndex"};
	int[] viewIds = new int[] { R.id.stock_name, R.id.stock_code, R.id.last_price, R.id.change_ratio, R.id.change_value, R.id.volumn, R.id.turnover, R.id.pre_close, R.id.today_open, R.id.today_high, R.id.today_low, R.id.swing, R.id.change_hand_ratio, R.id.price_earning_ratio, R.id.rank_index, R.id.rank_under_name1, R.id.rank_under_name2, R.id.rank_under_code1, R.id.rank_under_code2, R.id.stock_name2, R.id.stock_code2, R.id.rank_index1 };
	int pageNum = 0;
	private int pageSize = 10;
	boolean noMoreData = false;
	boolean loading = false;
	private boolean scrollLocked = false;
	int rankCounter;
	
    List stocks = new ArrayList();
    StringBuffer symbols = new StringBuffer();
    StringBuffer names = new StringBuffer();
    StringBuffer types = new StringBuffer();
    
    Map symbolToType = new HashMap();
    
}
