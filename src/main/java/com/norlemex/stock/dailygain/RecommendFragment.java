/*
 * Shows a paged list of recommended stocks. Scrolling near the end calls loadNextPage, which
 * starts an HTTP request tagged 1001; onUpdate then turns the reply into row maps, appends them to
 * items and refreshes the adapter. The loading flag keeps a single request in flight. noMore stops
 * further requests once a short page, an empty body or a non-data reply arrives. Beside items,
 * three comma-prefixed buffers collect every loaded symbol, name and type for the row click
 * listener. initViews must run before any load, since loadNextPage and onUpdate use the footer and
 * adapter it creates; reset starts paging again from page 0.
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

public class RecommendFragment extends BasePage implements AbsListView.OnScrollListener{
	
	/**
	 * columnKeys and columnIds pair up by index, so the value under "stockName" lands in
	 * R.id.stock_name and so on; both arrays must keep the same length and order.
	 */
	public RecommendFragment (){
		super();
		columnKeys = new String[] { "stockName", "stockCode", "recomDate",
		"recomDuration", "recomPrice", "recomReason","recomType"};
		columnIds = new int[] { R.id.stock_name, R.id.stock_code, R.id.recomend_date,
		R.id.recomend_duration, R.id.recomend_price, R.id.recomend_reason,R.id.recomend_type};
		items = new ArrayList();
		symbols = new StringBuffer();
		stockNames =  new StringBuffer();
		stockTypes = new StringBuffer();
	}

	private SimpleAdapter adapter;
	private String[] columnKeys;
	private int[] columnIds;
	private View footerView;
	private ListView listView;
	private TextView alertMsg;
	/**
	 * Index of the next page to request; loadNextPage sends the current value and then increments
	 * it, so after the first request it is 1.
	 */
	private int pageNum = 0;
	private int pageSize = 20;
	/**
	 * Set when a reply had fewer than pageSize rows or was not data; onScroll then stops asking.
	 */
	private boolean noMore = false;
	/**
	 * True from loadNextPage until onUpdate handles the reply, so further scrolling does not start
	 * a second request for the same page.
	 */
	private boolean loading = false;
	private boolean blocked = false;
	private String freeType;
	private LinearLayout nodataLayout;
	private LinearLayout loadingLayout;
	/**
	 * Holds the row maps and is shared with the adapter by reference, so appending here and
	 * calling notifyDataSetChanged is how new rows appear; the click listener also indexes into
	 * it.
	 */
	List items;
	/**
	 * Each entry is preceded by a comma, e.g. two rows give ",A,B", which is why readers drop the
	 * first character.
	 */
	StringBuffer symbols;
	StringBuffer stockNames ;
	StringBuffer stockTypes;

	@Override
	public final void initViews(){
		footerView = (View) activity.getLayoutInflater().inflate(R.layout.footer_nodata_and_loading, null);
		nodataLayout = (LinearLayout) footerView.findViewById(R.id.layout_nodata);
		loadingLayout = (LinearLayout) footerView.findViewById(R.id.layout_loading);
		alertMsg = (TextView) footerView.findViewById(R.id.alert_msg);
		adapter = new RecommendAdapter(this, activity, items, columnKeys, columnIds);
		listView = (ListView) rootView.findViewById(R.id.my_list);
		// The footer is added before setAdapter, which older Android versions require; passing
		// false makes it not selectable, so clicks reach only real rows.
		listView.addFooterView(footerView, null, false);
		
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);//设置滚动实现加载
		listView.setOnItemClickListener(new RecommendItemClickListener(this));
	}
	/**
	 * 处理返回消息
	 */
	private List parseStocks(String body){
    	// Each data element is an array: 0 symbol, 1 price, 2 reason, 3 type, 5 duration, 6
    	// person, 7 date. Returns null when dbHelper is null; on a JSON error, the rows
    	// parsed so far are returned.
    	List stockList = new ArrayList();
    	try {
			JSONObject jsonObj = new JSONObject(body);
			JSONArray dataArray  = jsonObj.optJSONArray("data");
			int dataSize = dataArray.length();
			if(activity.dbHelper==null){
				return null;
			}
			for (int i = 0 ; i<dataSize;i++) {
				JSONArray item = dataArray.getJSONArray(i);
				String symbol = item.optString(0);
				String recomPrice = item.optString(1);
				String recomReason = item.optString(2);
				String recomType =  item.optString(3);
				String recomDuration =  item.optString(5);
				String recomPerson =  item.optString(6);
				String recomDate =  item.optString(7);
				StockInfo stockInfo = activity.dbHelper.getStockById(symbol);
				// The buffers are appended in the same order as stockList, so their positions line
				// up with items.
				symbols.append(",").append(symbol);
				stockNames.append(",").append(stockInfo.getName());
				stockTypes.append(",").append(stockInfo.getType());
				Map row = new HashMap();
				row.put("symbol", symbol);
				// stockCode drops the first two characters of the symbol, e.g. an eight-character
				// symbol shows its last six.
				row.put("stockCode", symbol.substring(2));
				row.put("recomPrice", recomPrice);
				row.put("recomReason", recomReason);
				row.put("recomDuration", recomDuration);
				row.put("recomPerson", recomPerson);
				// Only the first ten characters of the date are kept for display.
				row.put("recomDate", recomDate.substring(0, 10));
				row.put("recomType", recomType);
				row.put("stockName", stockInfo.getName());
				row.put("stockType", stockInfo.getType());
				stockList.add(row);
			}
			// A page shorter than pageSize is taken as the last one: with pageSize 20, a reply of
			// 12 rows sets noMore, while 20 rows leaves paging open.
			if(dataSize < pageSize){
				noMore = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return stockList;
    }
	
    @Override
    public final void onUpdate(Map map, int type){
    	String content;
		List list = null;
    	switch(type){
    	case 1001:
    		if(map==null){
        		footerView.setVisibility(View.INVISIBLE);
    			ToastUtil.showShort(activity, "网络异常，请稍后重试！");
    			// The failed page is asked for again on the next scroll.
    			pageNum--;
    			loading = false;
    			return;
    		}
    		content = (String)map.get("content");
    		if(content!=null){
    			// A "0~" prefix carries JSON after the first tilde; an empty body there means no
    			// more rows.
    			if(content.startsWith("0~")){
    				String body = content.substring(content.indexOf("~")+1);
    				if(body !=null && !"".equals(body)){
    	    			list = parseStocks(body);
    				}else {
    					noMore = true;
					}
    				
    			}else if(content.startsWith("1~")){
    				noMore = true;
    				SharedText.value = content.substring(content.indexOf("~")+1);
    				activity.showDialog(7001);
    			}else if(content.startsWith("<?xml")||content.startsWith("<!")){
    				noMore = true;
    			}else{
    				noMore = true;
    				SharedText.value = content;
    				activity.showDialog(9999);
    			}
    			// list stays null when the body was empty or dbHelper was missing, and then
    			// nothing is appended.
    			if(list!=null){
            		items.addAll(list);  //添加新数据
            		adapter.notifyDataSetChanged();
    			}
    			loading = false; //加载完成
    		}
    		if(noMore){
				// Once paging ends, the footer is hidden if rows exist; the no-data message
				// appears only when the first page, pageNum being 1 after its request, came back
				// empty.
				if(!items.isEmpty()){//如果还有数据
	    			footerView.setVisibility(View.INVISIBLE);
				} else if(noMore&&pageNum==1&&items.isEmpty()){//第一页加载无数据
		    		footerView.setVisibility(View.VISIBLE);
					nodataLayout.setVisibility(View.VISIBLE);
					alertMsg.setText("当前无数据");
					loadingLayout.setVisibility(View.INVISIBLE);
				}
    		}
    		break;
    	}
    }

	/**
	 * 设置参数参数
	 */
	@Override
	public final void setParams(Object... objects){
		// Only the first argument is read and must be a String; it is sent as free_type with each
		// request.
		this.freeType = (String)objects[0];
	}
	/**
	 * 重置参数
	 */
	@Override
	public final void reset(){
		items.clear();
		// The adapter is refreshed right after clearing so the list stops showing removed rows.
		adapter.notifyDataSetChanged();
		symbols.setLength(0);
		stockNames.setLength(0);
		stockTypes.setLength(0);
		pageNum = 0;
		pageSize = 20;
		noMore = false;
		loading = false;
	}
	/**
	 * 加载下一页数据
	 */
	@Override
	public final void loadNextPage() {
		footerView.setVisibility(View.VISIBLE);
		nodataLayout.setVisibility(View.INVISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		SharedPreferences prefs = activity.getSharedPreferences(
				"USER_INFORMATION", Context.MODE_PRIVATE);
		String cookie = prefs.getString("cookie", null);	
		StringBuffer url = new StringBuffer();
		// e.g. with pageNum 0 and pageSize 20 the query ends in pg_num=0&count=20&free_type= plus
		// freeType, and pageNum becomes 1.
		url.append(ServerConfig.getBaseUrl(activity)).append(ApiPaths.recommendStockPath).append("pg_num=").append(pageNum++)
		   .append("&count=").append(pageSize).append("&free_type=").append(freeType);
		loading = true;
		// The tag 1001 matches the only case onUpdate handles; the saved cookie goes along with
		// the URL.
		new HttpRequestTask(this,1001).execute(url.toString(),cookie);
	}
	/**
	 * 实现Scroll接口的两个方法:
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
     
	}
	/**
	 * firstVisibleItem为开始的Item位置，visibleItemCount为可见Item个数，totalItemCount为Item总个数
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (noMore)
			return;

		// lastVisibleIndex is one past the last visible position: first 15 with 6 visible gives
		// 21, which reaches a total of 21 and loads the next page; totalItemCount > 0 skips an
		// empty list.
		int lastVisibleIndex = firstVisibleItem + visibleItemCount;
		if (lastVisibleIndex >= totalItemCount && totalItemCount > 0
				&& !loading && !blocked) {
			footerView.setVisibility(View.VISIBLE);
			loadNextPage();
		}
	}
}
