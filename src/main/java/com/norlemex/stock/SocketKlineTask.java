/*
 * Loads an older batch of K-line bars in the background and inserts it at the front of the shared
 * klineList. The period arrives as a boxed Byte[] parameter, is rebuilt into a string and is
 * passed to QuoteDecoder.fetchQuoteList, with the oldest held bar's date as the end point. On the
 * UI thread, a null result clears the matching day, week or month chart. Otherwise the list's
 * current first bar is dropped, the batch is inserted and counted one bar short, and then either
 * indicator data is requested or the current tab's chart is refreshed. beginLoadingState runs
 * before the fetch; endLoadingState runs on cancel, on a null result and after a refresh, but not
 * on the indicator path.
 */
package com.norlemex.stock;

import android.os.AsyncTask;

import com.norlemex.net.QuoteDecoder;
import com.norlemex.util.QuoteFormats;
import com.norlemex.util.ToastUtil;
import com.norlemex.view.chart.QuoteRecord;

import java.util.Date;
import java.util.LinkedList;

/**
 * 线程：通过Socket取得K线数据
 */
final class SocketKlineTask extends AsyncTask {

	final StockPageActivity activity;
	String period = null;
	private String requestSymbol;

	public SocketKlineTask(StockPageActivity activity, String symbol) {
		this.activity = activity;
		requestSymbol = symbol;
	}

	@Override
	protected final Object doInBackground(Object... param) {
		// The varargs array itself is cast, so execute must be called with a Byte[] passed as the
		// whole array; each element is unboxed, and a null element would fail.
		Byte[] in = (Byte[]) param;
		byte[] out = new byte[in.length];
		for (int i = 0; i < in.length; i++) {
			out[i] = (byte) in[i];
		}
		this.period = new String(out);

		// On the first request the end date is today, formatted with dateFormat; after that it
		// follows the oldest bar currently held.
		if (activity.lastKlineTime == null) {
			activity.lastKlineTime = QuoteFormats.dateFormat
					.format(new Date());
		} else {
			if (StockPageActivity.klineList.size() > 0) {
				activity.lastKlineTime = ((QuoteRecord) StockPageActivity.klineList.getFirst()).date;
			}
		}
		// Asks for visibleBarCount + minBarCount bars ending at lastKlineTime; a shorter or longer
		// batch is handled in onPostExecute.
		LinkedList<QuoteRecord> result = QuoteDecoder
				.fetchQuoteList(activity, activity.stockSymbol, out,
						new byte[]{110, 110}, activity.lastKlineTime,
						StockPageActivity.visibleBarCount + StockPageActivity.minBarCount);
		new StringBuilder("socket读数：endDate=").append(activity.lastKlineTime).append(",number=")
				.append(StockPageActivity.visibleBarCount + StockPageActivity.minBarCount);
		return result;
	}

	@Override
	protected final void onCancelled() {
		StockPageActivity.endLoadingState(activity);
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		LinkedList quotes = null;
		if (null == result) {
			// A null result clears only the chart whose period matches; any other period string
			// leaves every view unchanged.
			if ("dk".equals(period)) {
				activity.dayKlineView.setData(null);
				activity.dayKlineView.subIndicator = activity.indicatorNames[activity.indicatorIndex];
				activity.dayKlineView.mainIndicator = activity.mainTypeKeys[activity.mainIndicatorIndex];
				activity.dayKlineView.stockCode = activity.stockList
						.get(activity.currentIndex).getType();
				activity.dayKlineView.postInvalidate();
			} else if ("wk".equals(period)) {
				activity.weekKlineView.setData(null);
				activity.weekKlineView.subIndicator = activity.indicatorNames[activity.indicatorIndex];
				activity.weekKlineView.mainIndicator = activity.mainTypeKeys[activity.mainIndicatorIndex];
				activity.weekKlineView.stockCode = activity.stockList
						.get(activity.currentIndex).getType();
				activity.weekKlineView.postInvalidate();
			} else if ("mk".equals(period)) {
				activity.monthKlineView.setData(null);
				activity.monthKlineView.subIndicator = activity.indicatorNames[activity.indicatorIndex];
				activity.monthKlineView.mainIndicator = activity.mainTypeKeys[activity.mainIndicatorIndex];
				activity.monthKlineView.stockCode = activity.stockList
						.get(activity.currentIndex).getType();
				activity.monthKlineView.postInvalidate();
			}
			// The timeout toast is shown only while the activity is not yet initialized, so later
			// failures pass silently.
			if (!activity.initialized) {
				activity.initialized = true;
				ToastUtil.showShort(activity, "网络连接超时，请检查网络连接！");
			}
			StockPageActivity.endLoadingState(activity);
		} else {
			quotes = (LinkedList) result;

			// The first load sets klineCount to the batch size.
			if (StockPageActivity.klineList != null && StockPageActivity.klineList.isEmpty()) {
				StockPageActivity.klineCount = quotes.size();
			} else {
				// Later loads drop the list's current first bar. Example: klineCount 120 and a
				// batch of 150 gives 120 + 149 = 269.
				StockPageActivity.klineList.removeFirst();
				StockPageActivity.klineCount = StockPageActivity.klineCount + (quotes.size() - 1);
			}

			// 加载的数据长度与设置的长度不一致，给于提示
			if (quotes.size() != (StockPageActivity.visibleBarCount + StockPageActivity.minBarCount)) {
				new StringBuilder("加载的数据实际长度=").append(quotes.size())
						.append(",  希望的长度 =").append(StockPageActivity.visibleBarCount);
				// Any batch size other than the one requested marks the history complete, which
				// stops scrollKline from requesting more.
				StockPageActivity.markHistoryComplete(activity);
			}
			// 将数据装入列表中, 成为新的数据
			StockPageActivity.klineList.addAll(0, quotes);
			// klineType changes only after a successful load, so a failed request leaves the
			// previous period in place.
			activity.klineType = period;
			// 需要重新请求数据的情况下
			if (StockPageActivity.needsIndicatorData(activity)) {
				// 取得指标数据
				new IndicatorLoadTask(activity, activity.stockSymbol,
						1, StockPageActivity.klineTypeBytes(activity)).execute();
			} else {
				// 请求的股票仍为当前股票时刷新对应视图
				if (requestSymbol.equals(activity.stockSymbol)) {
					// Tabs 3, 4 and 5 map to the day, week and month periods; any other tab
					// redraws the current chart directly.
					if (activity.currentTab == 3) {
						StockPageActivity.refreshKlineFor(activity, activity.stockSymbol,
								"dk");
					} else if (activity.currentTab == 4) {
						StockPageActivity.refreshKlineFor(activity, activity.stockSymbol,
								"wk");
					} else if (activity.currentTab == 5) {
						StockPageActivity.refreshKlineFor(activity, activity.stockSymbol,
								"mk");
					} else {
						activity.refreshKlineView();
					}
				}
				// Loading ends even when the symbol has changed and no view was refreshed.
				StockPageActivity.endLoadingState(activity);
			}
		}
		// The superclass receives the cast list, or null when the fetch failed.
		super.onPostExecute(quotes);
	}

	@Override
	protected final void onPreExecute() {
		StockPageActivity.beginLoadingState(activity);
		super.onPreExecute();
	}

}
