/*
 * Fetches one kind of data for the current stock in the background: intraday chart, trade details,
 * order queue, or a period of K-line bars. It then applies the data on the UI thread. The period
 * string chooses what QuoteDecoder.fetchDetailBundle is asked for and which map key and views are
 * used afterwards. A null result clears the current quote and resets the matching view. For K-line
 * periods, a non-empty batch is inserted at the front of the shared klineList, followed by an
 * indicator load or a redraw of the current tab's chart; an empty batch instead applies indicators
 * to the chart. Except for the queue case, the quote panel is then refreshed from the "qtData"
 * entry.
 */
package com.norlemex.stock;

import android.os.AsyncTask;

import com.norlemex.model.DocumentRecord;
import com.norlemex.net.QuoteDecoder;
import com.norlemex.util.QuoteFormats;
import com.norlemex.util.ToastUtil;
import com.norlemex.view.chart.ChartState;
import com.norlemex.view.chart.QuoteRecord;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 访问网络取得新的数据，并显示于GUI组件上
 */
final class StockDataTask extends AsyncTask {

	final StockPageActivity activity;
	private String period;
	private String requestSymbol;

	public StockDataTask(StockPageActivity activity, String period,
			String symbol) {
		this.activity = activity;
		this.period = period;
		requestSymbol = symbol;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Maps the requested symbol to its stock type; the map is passed with the request.
		Map symbolTypes = new HashMap();
		symbolTypes.put(activity.stockSymbol, activity.stockList.get(
				activity.currentIndex).getType());
		new StringBuilder("symbol=").append(activity.stockSymbol);

		// lastKlineTime is shared with SocketKlineTask: it is today's date when unset, otherwise
		// the date of the oldest bar held.
		if (activity.lastKlineTime == null) {
			activity.lastKlineTime = QuoteFormats.dateFormat
					.format(new Date());
		} else {
			if (StockPageActivity.klineList.size() > 0) {
				activity.lastKlineTime = ((QuoteRecord) StockPageActivity.klineList.getFirst()).date;
			}
		}

		// 取得明细、盘口、行情信息
		byte[] lineCode = null;
		// Only day, week and month periods send the line code; every other period passes null.
		if ("dk".equals(period)
				|| "wk".equals(period)
				|| "mk".equals(period)) {
			// lineCode stays null for "min", "detail" and "queue".
			lineCode = new byte[]{110, 110};
		}
		// The returned map is read with the keys "minData", "ExchangeDetail", "queue", "klineData"
		// and "qtData", depending on the period.
		Map resultMap = QuoteDecoder
				.fetchDetailBundle(activity, activity.stockSymbol,
						period, symbolTypes,
						lineCode, activity.lastKlineTime,
						StockPageActivity.visibleBarCount + StockPageActivity.minBarCount);
		new StringBuilder("socket读数：endDate=").append(activity.lastKlineTime).append(",number=")
				.append(StockPageActivity.visibleBarCount);
		return resultMap;
	}

	@Override
	protected final void onCancelled() {
		StockPageActivity.endLoadingState(activity);
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (null == result) {
			// Whatever the period, a failed fetch clears the current quote and redraws the quote
			// panel before the period-specific reset.
			activity.currentQuote = null;
			StockPageActivity.updateQuoteViews(activity);
			// 分时
			if ("min".equals(period)) {
				activity.minView.setModel(null);
				activity.minView.postInvalidate();
			}
			// 成交明细
			else if ("detail".equals(period)) {
				activity.tradeDetails = null;
				StockPageActivity.updateDetailList(activity);
			}
			// 盘口
			else if ("queue".equals(period)) {
				activity.queueQuote = null;
				StockPageActivity.updateQueueViews(activity);
				// 日线
			} else if ("dk".equals(period)) {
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
			// 处理网络超时
			if (!activity.initialized) {
				// The flag is set before the toast, so only the first failure is reported.
				activity.initialized = true;
				ToastUtil.showShort(activity, "网络连接超时，请检查网络连接！");
			}
			StockPageActivity.endLoadingState(activity);
		} else {
			// Each of the min, detail and queue branches ends loading itself; the K-line branch
			// ends it in each of its own paths.
			if ("min".equals(period)) {
				ChartState minChartData = ((Map<String, ChartState>) result)
						.get("minData");
				activity.minView.setModel(minChartData);
				activity.minView.stockCode = activity.stockList
						.get(activity.currentIndex).getType();
				activity.minView.postInvalidate();
				StockPageActivity.endLoadingState(activity);
			} else if ("detail".equals(period)) {
				activity.tradeDetails = (List) ((Map) result)
						.get("ExchangeDetail");
				StockPageActivity.updateDetailList(activity);
				StockPageActivity.endLoadingState(activity);
			} else if ("queue".equals(period)) {
				activity.queueQuote = ((Map<String, DocumentRecord>) result)
						.get("queue");
				StockPageActivity.updateQueueViews(activity);
				// 更新现价面板
				activity.currentQuote = activity.queueQuote;
				StockPageActivity.updateQuoteViews(activity);
				StockPageActivity.endLoadingState(activity);
			} else {
				// Any period other than min, detail or queue is handled as K-line data.
				LinkedList<QuoteRecord> datas = ((Map<String, LinkedList<QuoteRecord>>) result)
						.get("klineData");
				new StringBuilder("&&&&&&&&&&&&&&&&&   kline datas size = ").append(datas == null ? 0 : datas.size());
				// 当获取到的K线数据不为空的时候
				if (datas != null && !datas.isEmpty()) {
					// 当前K线列表为空时，计数设为本次读数的长度
					if (null != StockPageActivity.klineList) {
						// Unlike SocketKlineTask, a non-empty list keeps its first bar, and
						// klineCount is not changed here.
						if (StockPageActivity.klineList.isEmpty()) {
							StockPageActivity.klineCount = datas.size();
						}
					}
					// 加载的数据长度与设置的长度不一致，给于提示
					if (datas.size() != (StockPageActivity.visibleBarCount + StockPageActivity.minBarCount)) {
						new StringBuilder("加载的数据实际长度=").append(datas.size())
								.append(",  希望的长度 =")
								.append(StockPageActivity.visibleBarCount + StockPageActivity.minBarCount);
						// A batch whose size differs from the requested count marks the history
						// complete, so scrolling stops requesting older bars.
						StockPageActivity.markHistoryComplete(activity);
					}
					// 将数据装入列表中, 成为新的数据
					StockPageActivity.klineList.addAll(0, datas);
					activity.klineType = period;
					activity.currentQuote = ((Map<String, DocumentRecord>) result)
							.get("qtData");
					// 需要重新请求数据的情况下
					if (StockPageActivity.needsIndicatorData(activity)) {
						// 取得指标数据
						new IndicatorLoadTask(
								activity,
								activity.stockSymbol,
								3,
								StockPageActivity.klineTypeBytes(activity))
								.execute();
					} else {
						// 请求的股票仍为当前股票时刷新对应视图
						if (requestSymbol.equals(activity.stockSymbol)) {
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
						StockPageActivity.endLoadingState(activity);
					}
				} else {
					// A missing or empty batch adds nothing to the list and applies indicators to
					// the chart for this period.
					StockPageActivity.applyIndicatorsToKline(activity, period);
					StockPageActivity.endLoadingState(activity);
				}
			}
			// 更新现价面板
			if (!"queue".equals(period)) {
				// For non-queue periods, the quote panel is updated after loading has ended; a
				// missing "qtData" entry leaves currentQuote null.
				activity.currentQuote = ((Map<String, DocumentRecord>) result)
						.get("qtData");
				StockPageActivity.updateQuoteViews(activity);
			}
		}
		// The superclass receives the raw result map, which may be null.
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		StockPageActivity.beginLoadingState(activity);
		super.onPreExecute();
	}

}
