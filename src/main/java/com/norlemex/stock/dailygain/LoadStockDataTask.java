/*
 * Fetches quote snapshots for one batch of symbols and appends them as rows to the owning
 * StockListPage. The constructor joins the symbols with commas, and doInBackground fetches quotes
 * off the UI thread. onPostExecute builds one map per quote, keyed by the names the page's
 * columnKeys use, then adds the rows and refreshes the adapter. It also extends the page's
 * comma-led symbols, names and types buffers and advances rankCounter, so ranks keep counting
 * across pages until reset.
 */
package com.norlemex.stock.dailygain;

import android.os.AsyncTask;
import android.view.View;

import com.norlemex.model.StockInfo;
import com.norlemex.net.QuoteDecoder;
import com.norlemex.model.DocumentRecord;
import com.norlemex.util.AmountFormat;
import com.norlemex.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LoadStockDataTask extends AsyncTask {
	
	@SuppressWarnings("unchecked")
	public LoadStockDataTask(StockListPage page, List symbols) {
		this.page = page;
		this.symbols = symbols;
		// Each symbol is appended after a comma and the first character is cut off below, so [a,
		// b] becomes "a,b". With an empty list, joinedSymbols stays null.
		StringBuffer symbolBuffer = new StringBuffer();
        for (String symbol : (List<String>) symbols) {
        	symbolBuffer.append(",").append(symbol);
        }
        if (symbolBuffer.length() > 0) {
        	joinedSymbols = symbolBuffer.toString().substring(1);
        }
	}

    protected final Object doInBackground(Object... objects) {
    	quotes = QuoteDecoder.fetchSnapshot(page.activity, joinedSymbols, page.symbolToType);
        return null;
    }

    protected final void onPostExecute(Object result) {
    	List infoList = null;
        if (quotes != null) {
        	infoList = new ArrayList();
    		for(int i =0; i < quotes.size(); i++) {
		    	DocumentRecord record = (DocumentRecord) quotes.get(i);
		    	Map map = new HashMap();
		    	String symbol = record.getSymbol();
		    	if (page.activity.dbHelper == null) {
		    		return;
		    	}
		    	StockInfo stock = page.activity.dbHelper.getStockById(record.getSymbol());
		    	map.put("symbol", symbol);
		    	map.put("stockName", stock.getName());
		    	map.put("stockType", stock.getType());
		    	// The code shown in the row is the symbol without its first two characters, so
		    	// each symbol here must have at least two.
		    	map.put("stockCode", symbol.substring(2));
		    	map.put("lastPrice", record.getLastPrice());
		    	String changeRatio = String.valueOf(record.getChangeRatio());
		    	// Percent fields are stored as strings ending in %, which StockListAdapter strips
		    	// again before parsing the change ratio.
		    	map.put("changeRatio", new StringBuilder().append(changeRatio).append("%").toString());
		    	map.put("changeValue", record.getChangeValue());
		    	String volumn = AmountFormat.formatAmountString(record.getVolume());
                map.put("volumn", volumn);
                String turnover = AmountFormat.formatAmountCn(record.getTurnover());
                map.put("turnover", turnover);
                
		    	map.put("preClose", record.getPreClose());
		    	map.put("todayOpen", record.getTodayOpen());
		    	map.put("tadayHigh", record.getTodayHigh());
		    	map.put("todayLow", record.getTodayLow());
		    	
		    	String swing = String.valueOf(record.getSwing());
		    	map.put("swing", new StringBuilder().append(swing).append("%").toString());
		    	
		    	String changeHandRatio = String.valueOf(record.getTurnoverRate());
		    	map.put("changeHandRatio", new StringBuilder().append(changeHandRatio).append("%").toString());
		    	map.put("priceEarningRatio", record.getPriceEarningRatio());

		    	// Pre-increments the page-wide counter, so the first row after reset gets rank 1
		    	// and the next page's first row continues where this batch ended.
		    	String rankIndex = String.valueOf(++page.rankCounter);
		    	map.put("rankIndex", new StringBuilder().append(rankIndex).toString());
		    	
		    	infoList.add(map);
		    	// Each symbol, name and type is appended after a leading comma;
		    	// StockItemClickListener drops that first character when it passes the lists on.
		    	page.symbols.append(",").append(symbol);
		    	page.names.append(",").append(stock.getName());
		    	page.types.append(",").append(stock.getType());
	    	}
    		// Clearing loading here lets onScroll request the next page once this batch is shown.
    		page.loading = false;
        	page.stocks.addAll(infoList);
            page.adapter.notifyDataSetChanged();
		} else if (!page.activity.initialized) {
			page.activity.initialized = true;
			ToastUtil.showShort(page.activity, "网络连接超时，请检查网络连接！");
		}
        if (!symbols.isEmpty()) {
        	page.footerView.setVisibility(View.INVISIBLE);
		} else if (page.noMoreData && page.pageNum == 1 && symbols.isEmpty()) {
			page.footerView.setVisibility(View.VISIBLE);
			page.noDataLayout.setVisibility(View.VISIBLE);
			page.alertText.setText("当前无数据");
			page.loadingLayout.setVisibility(View.INVISIBLE);
		}
        super.onPostExecute(result);
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }
    

    final StockListPage page;
	private List symbols;
    private String joinedSymbols;
	private List quotes;
}
