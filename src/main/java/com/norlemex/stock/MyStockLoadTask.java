/*
 * Fetches live quotes for the activity's stock symbols in the background, then writes price,
 * change and market into each stock row on the UI thread. onPreExecute marks the activity as
 * refreshing and swaps the refresh icon for a spinner. doInBackground fills the response field,
 * and onPostExecute reads it to update activity.quotes and activity.childItems before restoring
 * the icon. When response is still null, the timeout toast shows only while activity.initialized
 * is false.
 */
package com.norlemex.stock;

import android.os.AsyncTask;
import android.view.View;

import com.norlemex.quote.data.cell.PriceRecord;
import com.norlemex.quote.data.cell.QuoteData;
import com.norlemex.quote.data.cell.QuoteResponse;
import com.norlemex.net.QuoteDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 刷新自选股实时信息的异步通讯。
 */
final class MyStockLoadTask extends AsyncTask
{
	/**
	 * Working copy of activity.childItems; it holds the same inner lists, so edits to the row maps
	 * also appear in the activity's list.
	 */
	List rows = new ArrayList();
	
	/**
	 * Stays null unless doInBackground got a packet; onPostExecute branches on it instead of on
	 * the returned value.
	 */
	QuoteResponse response = null;
	
	final MyStockActivity activity;
	
	MyStockLoadTask(final MyStockActivity activity)
	{
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	protected final Object doInBackground(Object... params)
	{
		// The length check means nothing is fetched for an empty symbol buffer. substring(1) drops
		// the buffer's first character, a leading separator.
		if(activity.symbolBuffer.toString() != null && activity.symbolBuffer.toString().length() > 0)
		{
			// Runs off the UI thread, so only the fetch happens here and all view updates wait for
			// onPostExecute.
			response = QuoteDecoder.fetchPacket(activity, activity.symbolBuffer.toString().substring(1), activity.stockTypes);
		}
		return null;
	}
	
	protected final void onPostExecute(Object result)
	{		
		if(response != null)
		{
			List<PriceRecord> priceRecords = response.getRecords();
			
			// Indexes records by code so each row finds its quote in one lookup; if a code
			// repeats, the last record wins.
			Map<String, PriceRecord> quoteMap = new HashMap<String, PriceRecord>();
			
			for(int i = 0; i < priceRecords.size(); i ++)
			{
				PriceRecord priceRecord = priceRecords.get(i);
				quoteMap.put(priceRecord.getCode(), priceRecord);
			}
			
			// activity.quotes is replaced as a whole, so codes absent from this response drop out
			// of it.
			activity.quotes.clear();
			activity.quotes.putAll(quoteMap);
			
			rows.addAll(activity.childItems);
			
			for (int i = 0; i < rows.size(); i ++)
			{
				List childRows = (List) rows.get(i);
				for(int j = 0; j < childRows.size(); j ++)
				{
					Map row = (Map) childRows.get(j);
					String symbol = (String) row.get("symbol");
					// A row whose symbol has no record keeps its previous price and change values.
					PriceRecord priceRecord = quoteMap.get(symbol);
					if(priceRecord != null)
					{
						// Only the first item of each record is used.
						QuoteData quoteData = (QuoteData) priceRecord.getItems().get(0);
						row.put("lastPrice", String.valueOf(quoteData.getPrice()));
						row.put("changeValue", String.valueOf(quoteData.getChange()));
						// The ratio gets a percent sign, so 1.25 becomes "1.25%", while
						// changeValue stays bare so the adapter can parse it as a float.
						row.put("changeRatio", new StringBuilder(String.valueOf(quoteData.getChangeRate())).append("%").toString());

						// The first two characters of the code become the market, so each code
						// must be at least two characters long.
						row.put("market", priceRecord.getCode().substring(0,2));
					}
				}
			}
			
			// childItems is cleared and refilled from rows, which hold the same lists, so the
			// adapter sees the updated maps in their original order.
			activity.childItems.clear();
			activity.childItems.addAll(rows);
			((MyStockExpandableAdapter)activity.adapter).notifyDataSetChanged();
		}
		else
		{
			// 网络超时提示只显示一次
			if(!activity.initialized)
			{
				activity.initialized = true;
				
				com.norlemex.util.ToastUtil.showShort(activity, "网络连接超时，请检查网络连接！");
			}
		}
		
		activity.setProgressBarIndeterminateVisibility(false);			
		activity.progressBar.setVisibility(View.GONE);
		activity.refreshIcon.setVisibility(View.VISIBLE);
		activity.setProgressBarIndeterminateVisibility(false);
		
		super.onPostExecute(result);
		
		// The refreshing flag is cleared last, after the progress views are restored.
		activity.setRefreshing(false);
	}
	
	protected final void onPreExecute()
	{
		super.onPreExecute();
		
		// The activity is marked as refreshing before the fetch begins; onPostExecute clears the
		// flag at its end.
		activity.setRefreshing(true);
		
		activity.refreshIcon.setVisibility(View.GONE);
		activity.setProgressBarIndeterminateVisibility(true);	
		activity.progressBar.setIndeterminate(true);
		activity.progressBar.setVisibility(View.VISIBLE);
	}
}
