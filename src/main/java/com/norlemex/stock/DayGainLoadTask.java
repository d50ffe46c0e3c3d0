/*
 * Loads one page of quote snapshots off the UI thread and appends them as list rows to the owning
 * activity. The constructor joins the symbols into one comma-separated string. doInBackground
 * passes that string and the activity's symbolToType to QuoteDecoder.fetchSnapshot. onPostExecute
 * then turns each returned DocumentRecord, plus the StockInfo from the activity's dbHelper, into a
 * map keyed for the row layout. It changes the activity's state directly: offset, the three
 * buffers, items, adapter and the footer views.
 */
package com.norlemex.stock;

import android.os.AsyncTask;
import android.view.View;

import com.norlemex.model.StockInfo;
import com.norlemex.model.DocumentRecord;
import com.norlemex.net.QuoteDecoder;
import com.norlemex.util.AmountFormat;
import com.norlemex.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 数据加载
 */
final class DayGainLoadTask extends AsyncTask {

	/**
	 * The symbols requested for this page; after loading, whether it is empty decides the footer
	 * state.
	 */
	private List symbols;
	/**
	 * Set by doInBackground and read by onPostExecute, which AsyncTask runs afterwards on the UI
	 * thread.
	 */
	private List results;
	private String symbolsCsv;
	final DayGainPageActivity activity;

	public DayGainLoadTask(DayGainPageActivity activity, List symbols) {

		this.activity = activity;
		this.symbols = symbols;
		StringBuffer stringBuilder = new StringBuffer();
		// 遍历，将股票代码以逗号拼接
		for (Iterator iterator = symbols.iterator(); iterator.hasNext();) {
			String symbol = (String) iterator.next();
			stringBuilder.append(",").append(symbol);
		}
		
		// Drops the leading comma; with an empty list symbolsCsv stays null. Example: [a, b]
		// builds ",a,b", which becomes "a,b".
		if(stringBuilder.length() > 0) {
			symbolsCsv = stringBuilder.toString().substring(1);
		}
	}

	
	@Override
	protected final Object doInBackground(Object... params) {
		// A null result sends onPostExecute into the network-timeout branch.
		results = QuoteDecoder.fetchSnapshot(activity, symbolsCsv, activity.symbolToType);
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		if (results != null) {
			List addItems = new ArrayList();
			for (int i = 0; i < results.size(); i++) {
				DocumentRecord documentRecord = (DocumentRecord) results.get(i);
				Map map = new HashMap();
				String symbol = documentRecord.getSymbol();
				// Returning here discards any rows already built and skips finishLoading, the
				// adapter refresh and the footer update below.
				if (activity.dbHelper == null) {
					return;
				}
				StockInfo stockInfo = activity.dbHelper.getStockById(
						documentRecord.getSymbol());
				
				map.put("symbol", symbol);
				map.put("stockName", stockInfo.getName());
				map.put("stockType", stockInfo.getType());
				// Drops the first two characters, so "sh600000" becomes "600000".
				map.put("stockCode", symbol.substring(2));
				map.put("lastPrice", documentRecord.getLastPrice());
				String changeRatio = String.valueOf(documentRecord.getChangeRatio());
				map.put("changeRatio", new StringBuilder(changeRatio).append("%").toString());
				map.put("changeValue", documentRecord.getChangeValue());
				map.put("volumn", AmountFormat.formatAmountString(
						documentRecord.getVolume()));
				map.put("turnover", AmountFormat.formatAmountCn(
						documentRecord.getTurnover()));
				map.put("preClose", documentRecord.getPreClose());
				map.put("todayOpen", documentRecord.getTodayOpen());
				map.put("tadayHigh", documentRecord.getTodayHigh());
				map.put("todayLow", documentRecord.getTodayLow());
				String swing = String.valueOf(documentRecord.getSwing());
				map.put("swing", new StringBuilder(swing).append("%").toString());
				String changeHandRatio = String.valueOf(documentRecord.getTurnoverRate());
				map.put("changeHandRatio", new StringBuilder(changeHandRatio).append("%").toString());
				map.put("priceEarningRatio", documentRecord.getPriceEarningRatio());
				// offset carries over between pages, so rank numbers keep counting; with offset
				// 20, the first row here is ranked 21.
				activity.offset = activity.offset + 1;
				String rankIndex = String.valueOf(activity.offset);
				map.put("rankIndex", new StringBuilder(rankIndex).toString());
				addItems.add(map);
				// Each entry is written with a leading comma, so once anything is appended the
				// buffers begin with a comma.
				activity.symbolBuffer.append(",").append(symbol);
				activity.nameBuffer.append(",").append(stockInfo.getName());
				activity.typeBuffer.append(",").append(stockInfo.getType());
			}
			activity.finishLoading();
			activity.items.addAll(addItems);
			activity.adapter.notifyDataSetChanged();
		} else {
			// The toast shows only while initialized is false; setting the flag keeps later
			// failures silent.
			if (!activity.initialized) {
				activity.initialized = true;
				ToastUtil.showShort(activity, "网络连接超时，请检查网络连接！");
			}
		}
		
		// Runs after both success and failure. The footer is hidden whenever this page had
		// symbols. The no-data views appear only for an empty first page once noMoreData is set.
		if (symbols.isEmpty()) {
			if (activity.noMoreData && activity.pageNum == 1 && symbols.isEmpty()) {
				activity.footerView.setVisibility(View.VISIBLE);
				activity.noDataLayout.setVisibility(View.VISIBLE);
				activity.alertMessage.setText("当前无数据");
				activity.loadingLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			activity.footerView.setVisibility(View.INVISIBLE);
		}

		super.onPostExecute(obj);
	}


	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

}
