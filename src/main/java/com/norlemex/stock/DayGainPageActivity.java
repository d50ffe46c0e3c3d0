/*
 * Shows one stock list page by page and loads more as the user scrolls to the bottom. onScroll
 * builds a request from the list_type extra, the saved cookie and the next page number, sets
 * loading and starts an HttpRequestTask with code 1001, whose reply comes back through onUpdate.
 * onUpdate reads the reply's 0~ or 1~ prefix, parseStockList turns the JSON into stock symbols and
 * records their types in symbolToType, and a DayGainLoadTask receives the symbol list. pageNum,
 * loading and noMoreData are shared by these steps and decide whether another page is requested. A
 * long press on a row offers to add that stock to the user's groups.
 */
package com.norlemex.stock;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norlemex.common.SharedText;
import com.norlemex.model.StockInfo;
import com.norlemex.net.ServerConfig;
import com.norlemex.net.task.ApiPaths;
import com.norlemex.net.task.HttpRequestTask;
import com.norlemex.stock.search.StockMenuHelper;
import com.norlemex.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DayGainPageActivity extends MyBaseActivity implements OnScrollListener {

    SimpleAdapter adapter;

    private ListView listView;

    View footerView;

    LinearLayout noDataLayout, loadingLayout;

    TextView alertMessage;

    int offset;
    
    /**
     * Paired by index with itemViewIds, 22 entries each; some keys repeat, so stockName fills
     * R.id.stock_name, rank_under_name1, rank_under_name2 and stock_name2.
     */
    private String[] itemKeys = {"stockName",
            "stockCode",
            "lastPrice",
            "changeRatio",
            "changeValue",
            "volumn",
            "turnover",
            "preClose",
            "todayOpen",
            "tadayHigh",
            "todayLow",
            "swing",
            "changeHandRatio",
            "priceEarningRatio",
            "rankIndex",
            "stockName",
            "stockName",
            "stockCode",
            "stockCode",
            "stockName",
            "stockCode",
            "rankIndex"};


    int[] itemViewIds = {R.id.stock_name, R.id.stock_code,
            R.id.last_price, R.id.change_ratio, R.id.change_value,
            R.id.volumn, R.id.turnover, R.id.pre_close, R.id.today_open,
            R.id.today_high, R.id.today_low, R.id.swing,
            R.id.change_hand_ratio, R.id.price_earning_ratio,
            R.id.rank_index, R.id.rank_under_name1, R.id.rank_under_name2,
            R.id.rank_under_code1, R.id.rank_under_code2,
            R.id.stock_name2, R.id.stock_code2,
            R.id.rank_index1,};

    /**
     * Next page to request; onScroll sends the current value and then increments it, so pageNum is
     * 1 while the first page is in flight.
     */
    int pageNum = 0;

    private int pageSize = 10;

    /**
     * Nothing here resets it once it is true, so onScroll stops requesting pages for the rest of
     * the screen's life.
     */
    boolean noMoreData = false;

    /**
     * Set just before a request starts and cleared on failure or by finishLoading, so only one
     * page is fetched at a time.
     */
    boolean loading = false;

    private boolean blocked = false;

    /**
     * Replaced in onCreate by the list_type extra.
     */
    private String listType = "ZXMR";

    /**
     * Rows shown by the adapter; context-menu positions are used directly as indexes into this
     * list.
     */
    List items = new ArrayList();
    StringBuffer symbolBuffer = new StringBuffer();
    StringBuffer nameBuffer = new StringBuffer();
    StringBuffer typeBuffer = new StringBuffer();

    /**
     * Maps each symbol returned by parseStockList to the type read from the stock database.
     */
    Map symbolToType = new HashMap();

    // 一页行情已显示，允许滚动加载下一页
    final void finishLoading() {
        loading = false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.listType = this.getIntent().getStringExtra("list_type");

        this.setupTitleBar(R.layout.day_gain_page_main, 1);

        String titleName = getIntent().getStringExtra("title_name");
        this.titleView.setText(titleName);

        // A single footer shows both the loading indicator and the empty-list message; onScroll
        // and onUpdate switch its two inner layouts.
        footerView = this.getLayoutInflater().inflate(R.layout.footer_nodata_and_loading, null);
        noDataLayout = (LinearLayout) footerView.findViewById(R.id.layout_nodata);
        loadingLayout = (LinearLayout) footerView.findViewById(R.id.layout_loading);
        alertMessage = (TextView) footerView.findViewById(R.id.alert_msg);

        adapter = new DayGainPageAdapter(this, this, items, itemKeys, itemViewIds);

        listView = (ListView) this.findViewById(android.R.id.list);

        listView.addFooterView(footerView, null, false);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new DayGainPageItemClickListener(this));

        this.registerForContextMenu(listView);

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {

        if (menuInfo instanceof AdapterContextMenuInfo) {
            AdapterView.AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
            int position = info.position;

            // The position indexes items directly, because the footer comes after the last stock.
            Map map = (Map) items.get(position);
            String stockName = (String) map.get("stockName");
            menu.setHeaderTitle(stockName);
        }

        // Item id 11 is handled in onContextItemSelected.
        menu.add(0, 11, 1, "加入自选");

        super.onCreateContextMenu(menu, v, menuInfo);
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {

        boolean processed = false;
        AdapterContextMenuInfo menuInfo = null;
        switch (item.getItemId()) {

            case 11:

                menuInfo = (AdapterContextMenuInfo) item.getMenuInfo();

                // Reads the long-pressed row at the same position that supplied the menu header.
                Map itemData = (Map) items.get(menuInfo.position);
                String symbol = (String) itemData.get("symbol");
                String stockName = (String) itemData.get("stockName");
                String stockType = (String) itemData.get("stockType");

                StockMenuHelper.addStockToGroups(this, this.dbHelper, symbol, stockName, stockType);

                processed = true;
                break;
            default:
                processed = super.onContextItemSelected(item);
                break;
        }
        return processed;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (noMoreData) return;

        // True when the last row is on screen. The footer counts as a row, so totalItemCount is at
        // least 1 before any stock arrives: with no stocks, first 0 plus visible 1 reaches total 1
        // and the first page is requested.
        if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
            if (totalItemCount > 0 && !loading && !blocked) {
                footerView.setVisibility(View.VISIBLE);

                footerView.setVisibility(View.VISIBLE);

                noDataLayout.setVisibility(View.INVISIBLE);
                loadingLayout.setVisibility(View.VISIBLE);

                SharedPreferences sp = getSharedPreferences("USER_INFORMATION", MODE_PRIVATE);
                // The stored cookie, or null when none is saved, is passed to the request as its
                // second argument.
                String cookieValue = sp.getString("cookie", null);

                StringBuffer path = new StringBuffer();
                // pageNum++ sends the current value and then advances it; the first request asks
                // for pg_num=0 with count=10 and leaves pageNum at 1.
                path.append(ServerConfig.getBaseUrl(this))
                        .append(ApiPaths.stockListRwcfPath)
                        .append("pg_num=").append(pageNum++)
                        .append("&count=").append(pageSize)
                        .append("&list_type=").append(this.listType);
                // Set before execute so that a scroll event during the request cannot start a
                // second one.
                loading = true;
                new HttpRequestTask(DayGainPageActivity.this, 1001).execute(path.toString(), cookieValue);
            }
        }
    }

    /**
     * Each array entry is a key looked up through dbHelper, and its data is cached in
     * symbolToType. Keys are returned in server order. A page shorter than pageSize marks the end,
     * for example 7 entries with a pageSize of 10. A JSON error yields an empty list, and a null
     * dbHelper yields null.
     */
    private List parseStockList(String datas) {
        List result = new ArrayList();
        try {
            JSONObject jobj = new JSONObject(datas);
            JSONArray jarray = jobj.optJSONArray("stock_list");
            int len = jarray.length();

            // The check comes after the array length is read but before any lookup, so nothing is
            // cached when this returns null.
            if (this.dbHelper == null) {
                return null;
            }

            for (int i = 0; i < len; i++) {
                // Each array element is read as a symbol string; a symbol listed twice is added
                // twice to result but stored once in symbolToType.
                String symbol = jarray.optString(i);
                StockInfo stockInfo = this.dbHelper.getStockById(symbol);
                symbolToType.put(symbol, stockInfo.getType());
                result.add(symbol);
            }

            //小于一页说明已经到末页
            if (len < this.pageSize) {
                this.noMoreData = true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }


    @Override
    public final void onUpdate(Map model,int reqCode) {
    	// Handles request code 1001, the code onScroll uses; others (the search dialog's hot list, 1000) go to the base.
    	if(reqCode != 1001){super.onUpdate(model, reqCode);return;}
        // A null model means the request failed. The footer is hidden, noMoreData is left
        // unchanged and the page is asked for again on the next scroll.
        if (model == null) {
            footerView.setVisibility(View.INVISIBLE);
            ToastUtil.showShort(DayGainPageActivity.this, "网络异常，请稍后重试！");
            // Undoes the increment made in onScroll, so the retry asks for the same pg_num.
            pageNum--;
            loading = false;
            return;
        }

        String result = (String) model.get("content");
        List dataList = null;
        if (result != null) {
            // A 0~ prefix carries data; everything after the first ~ is the JSON body.
            if (result.startsWith("0~")) {

                result = result.substring(result.indexOf("~") + 1);
                if (result == null || "".equals(result)) {
                    noMoreData = true;
                } else {
                    // Only a non-empty symbol list goes to DayGainLoadTask; a page with zero
                    // symbols has already set noMoreData inside parseStockList.
                    dataList = parseStockList(result);
                    if (dataList != null && dataList.size() > 0) {
                        DayGainLoadTask task = new DayGainLoadTask(this, dataList);
                        task.execute();
                    }
                }
            } else if (result.startsWith("1~")) {
                noMoreData = true;
                SharedText.value = result.substring(result.indexOf("~") + 1);
                this.showDialog(7001);
            } else {
                noMoreData = true;
                SharedText.value = result;
                this.showDialog(9999);
            }
        }
        // At the end of the list the footer is hidden if the last page had stocks, and shows 当前无数据
        // if the first page came back empty. For example, a first reply of just 0~ sets noMoreData
        // with dataList null and pageNum 1, so the empty message appears.
        if (noMoreData) {
            if (dataList != null && !dataList.isEmpty()) {
                footerView.setVisibility(View.INVISIBLE);
            } else if (noMoreData && pageNum == 1 && (dataList == null || dataList.isEmpty())) {
                footerView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.VISIBLE);
                alertMessage.setText("当前无数据");
                loadingLayout.setVisibility(View.INVISIBLE);
            }
        }
    }
}
