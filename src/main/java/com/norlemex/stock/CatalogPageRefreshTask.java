/*
 * Refetches quotes for the rows now on screen and swaps them into the existing list in place. It
 * requests the range firstVisibleItem to firstVisibleItem + visibleItemCount with the same sort
 * settings as the paging task, and builds row maps the same way. It then replaces each matching
 * row in activity.stockList by symbol. Unlike CatalogPageLoadTask, it leaves pageIndex,
 * listOffset, allLoaded, the symbol buffers and the footer untouched.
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
import java.util.Map;

/**
 * @desc 刷新当前可见行情的任务
 */
final class CatalogPageRefreshTask extends AsyncTask {
	final CatalogPageActivity activity;
	List stocks;

	CatalogPageRefreshTask(CatalogPageActivity catalogPageActivity) {
		stocks = null;
		activity = catalogPageActivity;
	}

	CatalogPageRefreshTask(CatalogPageActivity catalogPageActivity, byte flag) {
		this(catalogPageActivity);
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected final Object doInBackground(Object params[]) {
		// E.g. firstVisibleItem 10 and visibleItemCount 8 request rows 10 to 18; list types other
		// than 82 and 80 send no request.
		if (activity.symbolListType == 82) {
			stocks = QuoteDecoder.fetchOrderList(activity, "mt".getBytes(), new byte[] { 48, 49, 50, 51, 54, 0, 0, 0 },
					activity.market, activity.stockType, activity.sortKey, (short) activity.firstVisibleItem,
					(short) (activity.firstVisibleItem + activity.visibleItemCount), activity.sortDirection);
		} else if (activity.symbolListType == 80) {
			stocks = QuoteDecoder.fetchOrderList(activity, "mt".getBytes(), new byte[] { 48, 49, 50, 51, 54, 0, 0, 0 },
					activity.market, activity.plateSymbol, activity.sortKey, (short) activity.firstVisibleItem,
					(short) (activity.firstVisibleItem + activity.visibleItemCount), activity.sortDirection);
		}
		return null;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final void onPostExecute(Object obj) {
		// As in the paging task, the toast appears only while initialized is still false.
		if (stocks == null) {
			if (!activity.initialized) {
				activity.initialized = true;
				ToastUtil.showShort(activity, "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\uff01");
			}
		} else {
			// 收到的最新股票行情记录个数
			int count = stocks.size();
			if (count > 0) {
				List list = new ArrayList();
				for (int j = 0; j < count; j++) {
					BookRecord book = (BookRecord) stocks.get(j);
					HashMap map = new HashMap();
					String symbol = book.getSymbol();
					// Without a dbHelper the method returns before any row is replaced or the
					// progress UI is reset.
					if (activity.dbHelper == null) {
						return;
					}
					StockInfo stockInfo = activity.dbHelper.getStockById(book.getSymbol());
					map.put("symbol", symbol);
					map.put("stockName", stockInfo.getName());
					map.put("stockType", stockInfo.getType());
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
					// No rankIndex is set here; it is copied from the matching old row below.
					list.add(map);
				}

				if (!list.isEmpty()) {
					// 按代码替换列表中已有的行，保留原排名
					List stockList = activity.stockList;
					for (int l = 0; l < list.size(); l++) {
						Map freshRow = (Map) list.get(l);
						String freshSymbol = (String) freshRow.get("symbol");
						for (int i3 = 0; i3 < stockList.size(); i3++) {
							Map oldRow = (Map) stockList.get(i3);
							if (freshSymbol.equals(oldRow.get("symbol"))) {
								freshRow.put("rankIndex", (String) oldRow.get("rankIndex"));
								// Removing and then inserting at i3 leaves every other row's index
								// unchanged.
								stockList.remove(i3);
								stockList.add(i3, freshRow);
								break;
							}
						}

					}

					((SimpleAdapter) activity.listAdapter).notifyDataSetChanged();
				}
			}
		}
		// The footer is not touched here, since this task never shows it.
		super.onPostExecute(obj);
		activity.setProgressBarIndeterminateVisibility(false);
		activity.progressBar.setVisibility(View.GONE);
		activity.refreshIcon.setVisibility(View.VISIBLE);
		activity.loading = false;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.loading = true;
		activity.refreshIcon.setVisibility(View.GONE);
		activity.setProgressBarIndeterminateVisibility(true);
		activity.progressBar.setIndeterminate(true);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

}
