/*
 * Loads the next page of a ranked quote list in the background and appends it to the activity's
 * list. onPreExecute sets the loading flag and shows the progress bar and footer. doInBackground
 * fetches rows pageIndex to pageIndex + pageSize through QuoteDecoder. onPostExecute turns each
 * BookRecord into a row map, appends the rows and the symbol, name and type buffers, and advances
 * paging and ranks. It then restores the idle UI and clears loading.
 */
package com.norlemex.stock;

import android.os.AsyncTask;
import android.view.View;
import android.widget.SimpleAdapter;

import com.norlemex.model.StockInfo;
import com.norlemex.model.BookRecord;
import com.norlemex.net.QuoteDecoder;
import com.norlemex.util.AmountFormat;
import com.norlemex.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 刷新任务类
 */
final class CatalogPageLoadTask extends AsyncTask {
	final CatalogPageActivity activity;
	List stocks;

	CatalogPageLoadTask(CatalogPageActivity catalogPageActivity) {
		stocks = null;
		activity = catalogPageActivity;
	}

	CatalogPageLoadTask(CatalogPageActivity catalogPageActivity, byte flag) {
		this(catalogPageActivity);
	}

	// 线程在后台执行
	@Override
	protected final Object doInBackground(Object params[]) {
		// Only list types 82 and 80 send a request, with stockType or plateSymbol as the selector;
		// any other type leaves stocks null. E.g. pageIndex 40 with pageSize 20 asks for rows 40
		// to 60.
		if (activity.symbolListType == 82) {
			stocks = QuoteDecoder.fetchOrderList(activity, "mt".getBytes(), new byte[] { 48, 49, 50, 51, 54, 0, 0, 0 },
					activity.market, activity.stockType, activity.sortKey, (short) activity.pageIndex,
					(short) (activity.pageIndex + activity.pageSize), activity.sortDirection);
		} else if (activity.symbolListType == 80) {
			stocks = QuoteDecoder.fetchOrderList(activity, "mt".getBytes(), new byte[] { 48, 49, 50, 51, 54, 0, 0, 0 },
					activity.market, activity.plateSymbol, activity.sortKey, (short) activity.pageIndex,
					(short) (activity.pageIndex + activity.pageSize), activity.sortDirection);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		// A null result shows the toast only while initialized is false; it is then set true, so
		// later failures stay silent.
		if (stocks == null) {
			if (!activity.initialized) {
				activity.initialized = true;
				ToastUtil.showShort(activity, "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\uff01");
			}
		} else {
			// 收到的最新行情记录个数
			int count = stocks.size();
			// 所有股票行情都收到了
			if (count < activity.pageSize) {
				// A short page, e.g. 15 rows when pageSize is 20, marks the list as fully loaded.
				activity.allLoaded = true;
			}
			if (count > 0) {
				// pageIndex advances by the full pageSize even when the page is short.
				activity.pageIndex += activity.pageSize;
				List list = new ArrayList();
				for (int j = 0; j < count; j++) {
					BookRecord book = (BookRecord) stocks.get(j);
					HashMap map = new HashMap();
					String symbol = book.getSymbol();
					// Without a dbHelper no rows are added, and the method returns before the UI
					// reset below.
					if (activity.dbHelper == null) {
						return;
					}
					StockInfo stockInfo = activity.dbHelper.getStockById(book.getSymbol());
					map.put("symbol", symbol);
					map.put("stockName", stockInfo.getName());
					map.put("stockType", stockInfo.getType());
					// stockCode is the symbol without its first two characters.
					map.put("stockCode", symbol.substring(2));
					map.put("lastPrice", book.getLastPrice());
					map.put("changeRatio", (new StringBuilder()).append(book.getChangePercent()).append("%").toString());
					map.put("changeValue", book.getChangeValue());
					map.put("volumn", AmountFormat.formatAmountString(book.getVolume()));
					map.put("turnover", AmountFormat.formatAmountCn(book.getTurnover()));
					map.put("preClose", book.getPreClose());
					map.put("todayOpen", book.getTodayOpen());
					map.put("tadayHigh", book.getTodayHigh());
					map.put("todayLow", book.getTodayLow());
					map.put("swing", (new StringBuilder()).append(book.getSwing()).append("%").toString());
					map.put("changeHandRatio", (new StringBuilder()).append(book.getTurnoverRate()).append("%").toString());
					map.put("priceEarningRatio", book.getPriceEarningRatio());
					// listOffset counts rows across pages, so ranks continue: after two full pages
					// of 20, the next page's first row gets rank "41".
					activity.listOffset++;
					map.put("rankIndex", (new StringBuilder()).append(activity.listOffset).toString());
					list.add(map);

					// Each entry adds a leading comma, which the item click listener strips with
					// substring(1).
					activity.symbolBuffer.append(",").append(symbol);
					activity.nameBuffer.append(",").append(stockInfo.getName());
					activity.typeBuffer.append(",").append(stockInfo.getType());
				}

				if (!list.isEmpty()) {
					activity.stockList.addAll(list);
					((SimpleAdapter) activity.listAdapter).notifyDataSetChanged();
				}
			}

		}
		// The idle UI is restored alike after a filled page, an empty page or a failed fetch.
		super.onPostExecute(obj);
		activity.setProgressBarIndeterminateVisibility(false);
		activity.progressBar.setVisibility(View.GONE);
		activity.refreshIcon.setVisibility(View.VISIBLE);
		activity.footerView.setVisibility(View.INVISIBLE);
		activity.loading = false;
	}

	// 任务启动
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.loading = true;
		activity.refreshIcon.setVisibility(View.GONE);
		activity.setProgressBarIndeterminateVisibility(true);
		activity.progressBar.setIndeterminate(true);
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.footerView.setVisibility(View.VISIBLE);
	}

}
