/*
 * Shows one stock's quote page: a header with the latest price figures, six tabs (minute chart,
 * five-level order queue, trade detail list, and day, week and month K-line charts), a price-alert
 * dialog and a technical-indicator picker. onCreate reads the intent extras into stockList and
 * currentIndex, inflates each tab's view once, and starts the first quote and minute-chart loads.
 * The static helpers that take the activity as an argument write loaded results into its fields
 * and views. K-line records live in the static klineList, which every instance shares, and
 * refreshKlineView copies its newest records into visibleKlines for the view matching klineType.
 * Request flags and a loading counter are read and written under the activity's lock, and a Timer
 * repeats the quote and tab requests between onResume and onPause while auto refresh is enabled.
 */
package com.norlemex.stock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlemex.common.IndicatorNames;
import com.norlemex.common.SearchType;
import com.norlemex.common.SharedText;
import com.norlemex.draw.model.PriceRange;
import com.norlemex.model.StockInfo;
import com.norlemex.model.StockItem;
import com.norlemex.quote.minute.Candle;
import com.norlemex.quote.data.ExchangeDetailItem;
import com.norlemex.model.ReportRecord;
import com.norlemex.model.DocumentRecord;
import com.norlemex.net.ServerConfig;
import com.norlemex.net.task.ApiPaths;
import com.norlemex.net.task.HttpRequestTask;
import com.norlemex.tradetime.TradeSession;
import com.norlemex.util.CodeConverter;
import com.norlemex.util.ColorUtil;
import com.norlemex.util.DisplayUtil;
import com.norlemex.util.FeatureAuthority;
import com.norlemex.util.QuoteFormats;
import com.norlemex.util.AmountFormat;
import com.norlemex.util.ToastUtil;
import com.norlemex.view.KLineView;
import com.norlemex.view.MinView;
import com.norlemex.view.TouchedView;
import com.norlemex.view.TouchedViewKline;
import com.norlemex.view.chart.ChartState;
import com.norlemex.view.chart.QuoteRecord;
import com.norlemex.view.chart.indicator.BaguaData;
import com.norlemex.view.chart.indicator.DuanZhongData;
import com.norlemex.view.chart.indicator.CapitalFlow;
import com.norlemex.view.chart.indicator.MetricData;
import com.norlemex.view.chart.indicator.PairData;
import com.norlemex.view.chart.indicator.FiveDayItem;
import com.norlemex.view.chart.indicator.CurveData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class StockPageActivity extends MyBaseActivity {

	/**
	 * Latest quote for stockSymbol. The header, the minute chart, the alert dialog and
	 * refreshKline all read it, and each either returns early or shows placeholders while it is
	 * null.
	 */
	DocumentRecord currentQuote;
	/**
	 * Quote whose buy and sell levels fill the order queue tab; updateQueueViews does nothing
	 * while it is null.
	 */
	DocumentRecord queueQuote;
	/**
	 * Fill-parent, top-left layout parameters built in onCreate and reused by switchTabWithOverlay
	 * for every view it stacks into contentLayout.
	 */
	FrameLayout.LayoutParams contentLayoutParams;

	TouchedView touchedView;
	TouchedViewKline touchedKlineView;

	Resources resources;

	/**
	 * Two-decimal format for trade detail prices and turnover, so 10.5 prints as 10.50.
	 */
	static DecimalFormat priceFormat = new DecimalFormat("#0.00");
	/**
	 * Bar width before scaling; onCreate multiplies it by the screen density and forces the result
	 * to an odd pixel count in barWidth.
	 */
	private int barWidthRatio = 8;
	int barWidth = 4;
	/**
	 * Bars that fit across contentWidth, recomputed by measureKlineArea from the laid-out width.
	 */
	int screenBarCount = 40;
	int contentWidth = 480;

	/**
	 * Static count of records in klineList that refreshKlineView reads. clearKline sets it back to
	 * 0 and refreshKline adds one when it appends a bar.
	 */
	static int klineCount = 0;
	private static int reservedIndex = 0;
	static int minBarCount = 50;
	/**
	 * How many of the newest K-line records refreshKlineView hands to the chart; measureKlineArea
	 * sets it to screenBarCount plus maxIndicatorValue.
	 */
	static int visibleBarCount = 80;

	/**
	 * Static, so every instance of the page shares these QuoteRecord objects. They are kept oldest
	 * first and newest last, because refreshKline compares and appends at the end; clearKline
	 * empties them before a new cycle or stock is loaded.
	 */
	static LinkedList klineList = new LinkedList();
	/**
	 * Reused buffer holding the slice of klineList that is given to the K-line view;
	 * refreshKlineView clears and refills it on each redraw.
	 */
	static List visibleKlines = new ArrayList();

	SearchType searchType;

	private LayoutInflater inflater;
	private RefreshTimerTask refreshTask;

	/**
	 * Where the page was opened from, read from the intent: '0' means a stock group, '2' a saved
	 * search list, and any other value the symbol lists carried in the intent.
	 */
	char sourceType;
	/**
	 * Bounds of stockList: each loader sets startIndex to 0 and endIndex to the last valid
	 * position.
	 */
	int startIndex;
	int endIndex;
	/**
	 * Static, so the title text used by showStockTitle is the same for every instance.
	 */
	static String stockName;
	static int maxIndicatorValue = 30;

	Socket socket = null;
	DataInputStream inputStream = null;
	DataOutputStream outputStream = null;

	String stockType;
	String stockSymbol; // 当前股票代码
	TextView stockNameView;
	TextView stockCodeView;

	/**
	 * Set when onNewIntent receives both a name and a type, and by markNameKnown; onNewIntent
	 * clears it when it has to look them up in the database.
	 */
	boolean nameKnown = false;
	private String groupId;
	int currentIndex; // 当前股票在 stockList 中的下标位置
	/**
	 * Stocks the page can step through, in the order they were supplied. currentIndex points at
	 * the one shown, and that item's type decides index-specific behaviour such as the no-data
	 * panels.
	 */
	List<StockItem> stockList = new ArrayList<StockItem>();
	ProgressDialog loadingDialog;

	// 图表选项卡
	Button[] tabButtons = new Button[6];
	/**
	 * Button ids in tab order. The array position is the tab index held in currentTab: 0 is the
	 * minute chart, 1 the queue, 2 the detail list, and 3 to 5 the day, week and month K lines.
	 */
	private int[] tabIds = new int[] { R.id.min, R.id.queue,
			R.id.exchangeDetail, R.id.kline_day, R.id.kline_week,
			R.id.kline_month };
	int currentTab; // 第几个选项卡

	// 分时， 五档， 成交， 日K， 周K， 月k， 指数 无数据
	FrameLayout contentLayout;

	/**
	 * Shown in place of the queue and detail tabs while the current stock has type zs.
	 */
	View noDataView;

	MinView minView;

	View floatButtonView;
	int touchMode = 0;

	// 5档买卖盘队列
	View queueView;

	// 成交明细视图
	View detailView;

	// 日线、周线 以及 月线
	KLineView dayKlineView;
	KLineView weekKlineView;
	KLineView monthKlineView;

	View moreButton;

	/**
	 * Cleared by clearKline whenever K-line state is reset, and set by markHistoryComplete.
	 */
	boolean historyComplete;
	/**
	 * Whether the queue and detail tabs currently show noDataView. updateIndexPanel swaps views
	 * only when this flag disagrees with the current stock's type.
	 */
	boolean indexPanelShown = false;
	TextView floatHiddenView;
	TextView floatHiddenView2;
	private View expmaLayout;
	/**
	 * Cycle key dk, wk or mk. refreshKlineView draws only into the view that matches it, and draws
	 * nothing for any other value.
	 */
	String klineType;
	String lastKlineTime;
	/**
	 * True from beginLoadingState until the next endLoadingState.
	 */
	boolean klineLoading;

	/**
	 * Loads begun and not yet ended. beginLoading and endLoading change it under the activity's
	 * lock, and it never drops below zero.
	 */
	int loadingCount = 0;

	private Button addMyStockButton;
	private Button priceAlertButton;
	int selectedColor;

	/**
	 * Previous close parsed from the latest quote or queue quote; updateQuoteViews divides by it
	 * to get the swing.
	 */
	float preClosePrice = 0.0F;
	double totalVolume = 0.0;
	/**
	 * ExchangeDetailItem entries that updateDetailList turns into list rows.
	 */
	List tradeDetails;

	/**
	 * Even slots hold price text and odd slots hold volume text for levels one to five, so index 2
	 * is the second sell price and index 3 its volume. buyViews uses the same layout.
	 */
	TextView[] sellViews = new TextView[10];
	TextView[] buyViews = new TextView[10];
	/**
	 * Horizontal volume bars: slots 0 to 4 for buy levels one to five, and 5 to 9 for sell levels
	 * one to five.
	 */
	TextView[] chartBarViews = new TextView[10];
	/**
	 * Compare rate, compare volume, inner volume, outer volume and last price, in that order.
	 */
	TextView[] statViews = new TextView[5];

	/**
	 * Requests a fresh quote tagged auto, plus the order queue when the queue tab is showing; the
	 * other tabs are not reloaded here.
	 */
	static void refreshQuoteAuto(StockPageActivity activity) {
		activity.requestQuote("auto");
		if (activity.currentTab == 1) {
			activity.requestQueue();
		}
	}

	// 根据内容区宽度计算可显示的K线根数
	static void measureKlineArea(StockPageActivity activity) {
		// Must run after contentLayout has been laid out, because getWidth returns 0 before
		// layout, and that would leave screenBarCount at 0.
		activity.contentWidth = activity.contentLayout.getWidth();
		// screenBarCount is how many bars of barWidth plus a 1 px gap fit in the content width. For
		// example, width 480 and barWidth 9 give 479 / 10 = 47 bars.
		activity.screenBarCount = (activity.contentWidth - 1) / (activity.barWidth + 1);
		maxIndicatorValue = 30;
		// The chart is fed maxIndicatorValue more bars than fit on screen, so 47 on-screen bars
		// ask for 77 records from klineList.
		visibleBarCount = activity.screenBarCount + maxIndicatorValue;
		new StringBuilder("技术指标最大参数值：").append(maxIndicatorValue)
				.append(", number=").append(visibleBarCount);
	}

	static void markNameKnown(StockPageActivity activity) {
		activity.nameKnown = true;
	}

	/**
	 * Shows the code without its first two characters, so sh000001 displays as 000001.
	 */
	static void showStockTitle(StockPageActivity activity) {
		activity.stockNameView.setText(stockName);
		activity.stockCodeView.setText(activity.stockSymbol.substring(2));
	}

	/**
	 * 
	 * @param index
	 *            需要切换到的 tab index
	 * @param views
	 *            需要显示的 view（主要是用于 指数 type， 只显示主表和附表）
	 */
	private void showTabViews(int index, View[] views) {
		// Removes the previous tab's views, then adds each view in views at fill-parent size, with
		// later ones drawn over earlier ones in the frame.
		contentLayout.removeAllViews();

		int len = views.length;
		for (int i = 0; i < len; i++) {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);

			contentLayout.addView(views[i], params);
		}

		// 将当前的 tab 背景设置为未选中
		tabButtons[currentTab].setBackgroundDrawable(resources
				.getDrawable(R.drawable.stock_page_tab_unselect));

		tabButtons[index].setBackgroundDrawable(resources
				.getDrawable(R.drawable.stock_page_tab_select));
		// currentTab changes only after the swap, so reloadCurrentData and the K-line helpers see
		// the new tab from here on.
		currentTab = index;
	}

	/**
	 * Static entry point that lets code holding only the activity reach the private showTabViews.
	 */
	static void switchTab(StockPageActivity activity, int index, View[] views) {
		activity.showTabViews(index, views);
	}

	/**
	 * Static entry point to the private clearKline for the given view, which may be null.
	 */
	static void clearKlineFor(StockPageActivity activity, KLineView kLineView) {
		activity.clearKline(kLineView);
	}

	/**
	 * Static entry point to the private, synchronized refreshKline.
	 */
	static void refreshKlineFor(StockPageActivity activity, String symbol, String cycle) {
		activity.refreshKline(symbol, cycle);
	}

	// 把指标数据按时间挂到对应的K线记录上，已挂上的数据从列表中移除
	static void attachIndicatorData(StockPageActivity activity,
			LinkedList mainList, LinkedList subList) {
		// The main key chooses which QuoteRecord slot receives mainList items, and the sub key
		// chooses which slot receives subList items. Matching is by equal key and date strings,
		// and each list must hold the type its branch casts to, or the cast throws.
		String mainKey = activity.mainTypeKeys[activity.mainIndicatorIndex];
		String subKey = activity.indicatorNames[activity.indicatorIndex];
		// Each record is visited in order until the first null one. A record with an empty
		// prevDuanZhong slot takes the first DuanZhongData whose key equals its date, and that
		// item is removed so it is attached at most once. Filled slots are skipped, so calling
		// this again after more data arrives only fills the gaps, and unmatched items stay in
		// mainList.
		if (IndicatorNames.shortLineSignal.equals(mainKey)
				|| IndicatorNames.shortLineTrend.equals(mainKey)) {
			for (int i = 0; i < klineList.size(); i++) {
				QuoteRecord record = (QuoteRecord) klineList.get(i);
				if (record == null) {
					break;
				}
				if (record.prevDuanZhong == null) {
					for (int j = 0; j < mainList.size(); j++) {
						DuanZhongData data = (DuanZhongData) mainList.get(j);
						if (data.key.equals(record.date)) {
							record.prevDuanZhong = data;
							mainList.remove(data);
							break;
						}
					}
				}
			}
		} else if (IndicatorNames.midLineSignal.equals(mainKey)
				|| IndicatorNames.midLineTrend.equals(mainKey)) {
			for (int i = 0; i < klineList.size(); i++) {
				QuoteRecord record = (QuoteRecord) klineList.get(i);
				if (record == null) {
					break;
				}
				if (record.nextDuanZhong == null) {
					for (int j = 0; j < mainList.size(); j++) {
						DuanZhongData data = (DuanZhongData) mainList.get(j);
						if (data.key.equals(record.date)) {
							record.nextDuanZhong = data;
							mainList.remove(data);
							break;
						}
					}
				}
			}
		} else if (IndicatorNames.redCoinHigh.equals(mainKey)
				|| IndicatorNames.redCoinLow.equals(mainKey)) {
			for (int i = 0; i < klineList.size(); i++) {
				QuoteRecord record = (QuoteRecord) klineList.get(i);
				if (record == null) {
					break;
				}
				if (record.pairData == null) {
					for (int j = 0; j < mainList.size(); j++) {
						PairData data = (PairData) mainList.get(j);
						if (data.key.equals(record.date)) {
							record.pairData = data;
							mainList.remove(data);
							break;
						}
					}
				}
			}
		} else if (IndicatorNames.bagua.equals(mainKey)) {
			for (int i = 0; i < klineList.size(); i++) {
				QuoteRecord record = (QuoteRecord) klineList.get(i);
				if (record == null) {
					break;
				}
				if (record.baguaData == null) {
					for (int j = 0; j < mainList.size(); j++) {
						BaguaData data = (BaguaData) mainList.get(j);
						if (data.key.equals(record.date)) {
							record.baguaData = data;
							mainList.remove(data);
							break;
						}
					}
				}
			}
		} else if (IndicatorNames.regionLevel.equals(mainKey)) {
			for (int i = 0; i < klineList.size(); i++) {
				QuoteRecord record = (QuoteRecord) klineList.get(i);
				if (record == null) {
					break;
				}
				if (record.trendData == null) {
					for (int j = 0; j < mainList.size(); j++) {
						FiveDayItem data = (FiveDayItem) mainList.get(j);
						if (data.key.equals(record.date)) {
							record.trendData = data;
							mainList.remove(data);
							break;
						}
					}
				}
			}
		}
		// Sub-chart data is matched the same way. Here a null record ends the whole method, and
		// each branch returns once its loop is done.
		if (IndicatorNames.ziWuLine.equals(subKey)) {
			for (int i = 0; i < klineList.size(); i++) {
				QuoteRecord record = (QuoteRecord) klineList.get(i);
				if (record == null) {
					return;
				}
				if (record.curveData == null) {
					for (int j = 0; j < subList.size(); j++) {
						CurveData data = (CurveData) subList.get(j);
						if (data.key.equals(record.date)) {
							record.curveData = data;
							subList.remove(data);
							break;
						}
					}
				}
			}
			return;
		}
		// Fills metricData with MetricData items.
		if (IndicatorNames.qianKunLine.equals(subKey)) {
			for (int i = 0; i < klineList.size(); i++) {
				QuoteRecord record = (QuoteRecord) klineList.get(i);
				if (record == null) {
					return;
				}
				if (record.metricData == null) {
					for (int j = 0; j < subList.size(); j++) {
						MetricData data = (MetricData) subList.get(j);
						if (data.key.equals(record.date)) {
							record.metricData = data;
							subList.remove(data);
							break;
						}
					}
				}
			}
			return;
		}
		// All three fund keys share the shapeData slot and fill it with CapitalFlow items.
		if (IndicatorNames.totalFunds.equals(subKey)
				|| IndicatorNames.mediumOrderFunds.equals(subKey)
				|| IndicatorNames.largeOrderFunds.equals(subKey)) {
			for (int i = 0; i < klineList.size(); i++) {
				QuoteRecord record = (QuoteRecord) klineList.get(i);
				if (record == null) {
					return;
				}
				if (record.shapeData == null) {
					for (int j = 0; j < subList.size(); j++) {
						CapitalFlow data = (CapitalFlow) subList.get(j);
						if (data.key.equals(record.date)) {
							record.shapeData = data;
							subList.remove(data);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Static entry point to the synchronized setter of the quote request flag.
	 */
	static void setQuoteRequestingFor(StockPageActivity activity, boolean quoteRequesting) {
		activity.setQuoteRequesting(quoteRequesting);
	}

	/**
	 * Static entry point to requestKline for the current symbol.
	 */
	static void requestKlineFor(StockPageActivity activity, Byte[] types) {
		activity.requestKline(types);
	}

	/**
	 * Resets the shared K-line state (records, count, last time and history flag) before a new
	 * cycle or stock is loaded. Given a view, it also drops that view's data and indicator keys;
	 * reloadCurrentData and startAutoRefresh pass null and leave the views alone until new data is
	 * set.
	 */
	private void clearKline(KLineView kLineView) {
		klineList.clear();
		klineCount = 0;
		lastKlineTime = null;
		historyComplete = false;
		if (kLineView != null) {
			kLineView.setData(null);
		}
		if (kLineView != null) {
			kLineView.subIndicator = null;
			kLineView.mainIndicator = null;
		}
	}

	/**
	 * 根据最新的股票行情数据更新K线画面。
	 * 
	 * */
	private synchronized void refreshKline(String symbol, String cycle) {

		// With no quote nothing changes; likewise with no records, or when symbol is not the
		// current stockSymbol.
		if (currentQuote == null) {
			return;
		}

		// The quote's high, low and last price are parsed once, so every branch compares the same
		// values.
		float high = CodeConverter.toFloat(currentQuote.getTodayHigh());
		float low = CodeConverter.toFloat(currentQuote.getTodayLow());
		float close = CodeConverter.toFloat(currentQuote.getLastPrice());
		String time = currentQuote.getDate();

		if (klineList == null || klineList.isEmpty()) {
			return;
		}

		new StringBuilder("refreshKlineAuto，总长度 = ").append(klineList.size());
		if (symbol.equals(stockSymbol)) {
			QuoteRecord last = (QuoteRecord) klineList
					.get(klineList.size() - 1);
			// Same date: the newest bar is widened to the new high or low and its close replaced.
			// For example, a bar from 9.80 to 10.20 meeting a quote high of 10.35 becomes 9.80 to
			// 10.35 and closes at the last price.
			if (last.date.equals(time)) {
				new StringBuilder("replace kline data 时间:").append(last.date);
				if (high > last.high) {
					last.high = high;
				}
				if (low < last.low) {
					last.low = low;
				}
				last.close = close;
				if (symbol.equals(stockSymbol)) {
					refreshKlineView();
				}
			} else if ("dk".equals(cycle)) {
				// 补充型日线数据, 把当前时间的数据补充进klineList
				float open = CodeConverter.toFloat(currentQuote.getTodayOpen());
				if (open == 0 || high == 0 || low == 0 || close == 0) {
				} else {
					QuoteRecord quoteData = new QuoteRecord(
							high, low, open, close, Long.parseLong(currentQuote.getVolume()),
							0, currentQuote.getDate());
					klineList.add(klineList.size(), quoteData);
					klineCount++;
					lastKlineTime = time;
				}
				if (symbol.equals(stockSymbol)) {
					refreshKlineView();
				}
			} else {
				// Week and month cycles never get a new bar here; the view is only redrawn.
				if (symbol.equals(stockSymbol)) {
					refreshKlineView();
				}
			}
		}

	}

	/**
	 * Synchronized like isQuoteRequesting, so a flag written from one thread is seen by
	 * requestQuote on another.
	 */
	private synchronized void setQuoteRequesting(boolean quoteRequesting) {
		this.quoteRequesting = quoteRequesting;
	}

	/**
	 * Starts a SocketKlineTask for the current symbol with the given type bytes; unlike the quote
	 * and queue requests, no flag holds it back.
	 */
	private synchronized void requestKline(Byte[] types) {
		new SocketKlineTask(this, stockSymbol).execute(types);
	}

	/**
	 * Splits the content height into 15 line units and sizes the two spacer views to 10 and 4
	 * units, minus 5 dp. For example, 600 px at density 1.5 gives 40 px lines and a 7 px padding,
	 * so the views become 393 and 153 px tall.
	 */
	static void adjustFloatLayout(StockPageActivity activity) {
		activity.lineHeight = (float) (activity.contentLayout.getMeasuredHeight() / 15.0);
		int padding = (int) (DisplayUtil.getDensity() * 5.0F);
		activity.floatHiddenView.setHeight(Math.round(activity.lineHeight * 10.0F) - padding);
		activity.floatHiddenView.invalidate();
		activity.floatHiddenView2.setHeight(Math.round(activity.lineHeight * 4.0F) - padding);
		activity.floatHiddenView2.invalidate();
	}

	// 校验预警设置并提交到服务器
	static void submitPriceAlert(StockPageActivity activity) {
		// The four boxes map, in order, to price up, price down, ratio up and ratio down, and each
		// checked box needs a number in the edit text at the same index.
		boolean priceUp = activity.alertCheckBoxes[0].isChecked();
		boolean priceDown = activity.alertCheckBoxes[1].isChecked();
		boolean ratioUp = activity.alertCheckBoxes[2].isChecked();
		boolean ratioDown = activity.alertCheckBoxes[3].isChecked();
		// With nothing checked, the dialog is simply removed and no request is sent.
		if (!priceUp && !priceDown && !ratioUp && !ratioDown) {
			activity.removeDialog(201);
		} else {
			StringBuffer condition = new StringBuffer();
			// Each problem puts its message in SharedText.value and shows dialog 9999, stopping
			// before any request. Checks run in box order, so only the first problem is reported.
			if (priceUp) {
				String text = activity.alertEditTexts[0].getText().toString();
				if (text == null || "".equals(text.trim())) {
					SharedText.value = "上达价格不能为空";
					activity.showDialog(9999);
					return;
				}
				double value;
				try {
					value = Double.parseDouble(text);
				} catch (NumberFormatException e) {
					SharedText.value = "上达价格不合法";
					activity.showDialog(9999);
					return;
				}
				// Values are appended through the parsed double, so 12.5 becomes |pu_12.5 and an
				// entry of 3 becomes |rd_3.0.
				condition.append("|pu_").append(value);
			}
			if (priceDown) {
				String text = activity.alertEditTexts[1].getText().toString();
				if (text == null || "".equals(text.trim())) {
					SharedText.value = "下达价格不能为空";
					activity.showDialog(9999);
					return;
				}
				double value;
				try {
					value = Double.parseDouble(text);
				} catch (NumberFormatException e) {
					SharedText.value = "下达价格不合法";
					activity.showDialog(9999);
					return;
				}
				condition.append("|pd_").append(value);
			}
			if (ratioUp) {
				String text = activity.alertEditTexts[2].getText().toString();
				if (text == null || "".equals(text.trim())) {
					SharedText.value = "上达涨跌幅不能为空";
					activity.showDialog(9999);
					return;
				}
				double value;
				try {
					value = Double.parseDouble(text);
				} catch (NumberFormatException e) {
					SharedText.value = "上达涨跌幅不合法";
					activity.showDialog(9999);
					return;
				}
				condition.append("|ru_").append(value);
			}
			if (ratioDown) {
				String text = activity.alertEditTexts[3].getText().toString();
				if (text == null || "".equals(text.trim())) {
					SharedText.value = "下达涨跌幅不能为空";
					activity.showDialog(9999);
					return;
				}
				double value;
				try {
					value = Double.parseDouble(text);
				} catch (NumberFormatException e) {
					SharedText.value = "下达涨跌幅不合法";
					activity.showDialog(9999);
					return;
				}
				condition.append("|rd_").append(value);
			}
			// substring(1) drops the leading bar, so price up 12.5 and ratio down 3 send the
			// condition pu_12.5|rd_3.0. At least one box is checked here, so the buffer is never
			// empty.
			StringBuffer params = new StringBuffer();
			params.append("{\"symbol\":\"").append(activity.stockSymbol)
					.append("\",\"type\":\"price\",\"condition\":\"")
					.append(condition.toString().substring(1)).append("\"}");
			StringBuffer url = new StringBuffer().append(ServerConfig.getBaseUrl(activity))
					.append(ApiPaths.priceAlert);
			// The saved login cookie goes along as the task's second argument; it is null when no
			// cookie was stored.
			String cookie = activity.getSharedPreferences("USER_INFORMATION", MODE_PRIVATE)
					.getString("cookie", null);
			Map map = new HashMap();
			map.put("params", params.toString());
			new HttpRequestTask(activity, map).execute(new String[] { url.toString(), cookie });
		}
	}

	/**
	 * Clears the indicator keys and turns off the moving-average and extra-indicator drawing on
	 * the K-line view of tab 3, 4 or 5; any other tab is left alone.
	 */
	static void resetKlineIndicators(StockPageActivity activity, int tab) {
		if (3 == tab) {
			activity.dayKlineView.subIndicator = null;
			activity.dayKlineView.mainIndicator = null;
			activity.dayKlineView.showMovingAverage = false;
			activity.dayKlineView.showExtraIndicators = false;
		} else if (4 == tab) {
			activity.weekKlineView.subIndicator = null;
			activity.weekKlineView.mainIndicator = null;
			activity.weekKlineView.showMovingAverage = false;
			activity.weekKlineView.showExtraIndicators = false;
		} else if (5 == tab) {
			activity.monthKlineView.subIndicator = null;
			activity.monthKlineView.mainIndicator = null;
			activity.monthKlineView.showMovingAverage = false;
			activity.monthKlineView.showExtraIndicators = false;
		}
	}

	// 切换选项卡并显示前四个 view
	static void switchTabWithOverlay(StockPageActivity activity, int index, View[] views) {
		// Unlike showTabViews, this adds exactly the first four entries of views, with the shared
		// top-left parameters, so views must hold at least four.
		activity.contentLayout.removeAllViews();
		for (int i = 0; i < 4; i++) {
			activity.contentLayout.addView(views[i], activity.contentLayoutParams);
		}
		activity.tabButtons[activity.currentTab].setBackgroundDrawable(activity.resources
				.getDrawable(R.drawable.stock_page_tab_unselect));
		activity.tabButtons[index].setBackgroundDrawable(activity.resources
				.getDrawable(R.drawable.stock_page_tab_select));
		activity.currentTab = index;
	}

	/**
	 * Empties the chart for the given cycle and stamps it with the current indicator keys and
	 * stock type before redrawing, so it shows no bars until data is set again. An unknown cycle
	 * changes nothing.
	 */
	static void applyIndicatorsToKline(StockPageActivity activity, String cycle) {
		if ("dk".equals(cycle)) {
			activity.dayKlineView.setData(null);
			activity.dayKlineView.subIndicator = activity.indicatorNames[activity.indicatorIndex];
			activity.dayKlineView.mainIndicator = activity.mainTypeKeys[activity.mainIndicatorIndex];
			activity.dayKlineView.stockCode = activity.stockList.get(activity.currentIndex).getType();
			activity.dayKlineView.postInvalidate();
		} else if ("wk".equals(cycle)) {
			activity.weekKlineView.setData(null);
			activity.weekKlineView.subIndicator = activity.indicatorNames[activity.indicatorIndex];
			activity.weekKlineView.mainIndicator = activity.mainTypeKeys[activity.mainIndicatorIndex];
			activity.weekKlineView.stockCode = activity.stockList.get(activity.currentIndex).getType();
			activity.weekKlineView.postInvalidate();
		} else if ("mk".equals(cycle)) {
			activity.monthKlineView.setData(null);
			activity.monthKlineView.subIndicator = activity.indicatorNames[activity.indicatorIndex];
			activity.monthKlineView.mainIndicator = activity.mainTypeKeys[activity.mainIndicatorIndex];
			activity.monthKlineView.stockCode = activity.stockList.get(activity.currentIndex).getType();
			activity.monthKlineView.postInvalidate();
		}
	}

	/**
	 * Static entry point to the synchronized setter of the queue request flag.
	 */
	static void setQueueRequestingFor(StockPageActivity activity, boolean queueRequesting) {
		activity.setQueueRequesting(queueRequesting);
	}

	/**
	 * Skipped while a quote request is flagged as running.
	 */
	private synchronized void requestQuote(String extra) {
		if (isQuoteRequesting()) {
			return;
		}

		// The extra string is passed as the task's only argument: refreshQuoteAuto sends auto, the
		// other callers here send null.
		new StockDataLoadTask(this, "qt", stockSymbol)
				.execute(new String[] { extra });
	}

	private synchronized void setQueueRequesting(boolean queueRequesting) {
		this.queueRequesting = queueRequesting;
	}

	/**
	 * Counts one more load, marks the K lines as loading and swaps the title refresh icon for the
	 * spinning progress bar.
	 */
	static void beginLoadingState(StockPageActivity activity) {
		activity.klineLoading = true;
		activity.beginLoading();
		activity.titleRefreshIcon.setVisibility(View.GONE);
		activity.setProgressBarIndeterminateVisibility(true);
		activity.titleProgressBar.setIndeterminate(true);
		activity.titleProgressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Every field is first reset to " --", so no stale value stays visible when currentQuote is
	 * null. With a quote, each value is shown in its colour from the quote's colour record.
	 */
	static void updateQuoteViews(StockPageActivity activity) {
		((TextView) activity.findViewById(R.id.sp_last_Price)).setText(" --");
		((TextView) activity.findViewById(R.id.sp_zhangdiee)).setText(" --");
		((TextView) activity.findViewById(R.id.sp_zhangdiefu)).setText(" --");
		((TextView) activity.findViewById(R.id.sp_today_open)).setText(" --");
		((TextView) activity.findViewById(R.id.sp_pre_close)).setText(" --");
		((TextView) activity.findViewById(R.id.sp_today_high)).setText(" --");
		((TextView) activity.findViewById(R.id.sp_today_low)).setText(" --");
		((TextView) activity.findViewById(R.id.sp_volume)).setText(" --");
		((TextView) activity.findViewById(R.id.sp_turnover)).setText(" --");
		if (activity.currentQuote != null) {
			ReportRecord colors = activity.currentQuote.getColors();
			// Volume and previous close are also kept in fields; Long.valueOf and Float.parseFloat
			// throw if the quote text is not numeric.
			activity.totalVolume = Long.valueOf(activity.currentQuote.getVolume()).longValue();
			activity.preClosePrice = Float.parseFloat(activity.currentQuote.getPreClose());
			TextView lastPrice = (TextView) activity.findViewById(R.id.sp_last_Price);
			lastPrice.setText(activity.currentQuote.getLastPrice());
			lastPrice.setTextColor(ColorUtil.parseColor(colors.getPriceColor()));
			TextView change = (TextView) activity.findViewById(R.id.sp_zhangdiee);
			change.setTextColor(ColorUtil.parseColor(colors.getChangeColor()));
			change.setText(activity.currentQuote.getChangeValue());
			TextView changePercent = (TextView) activity.findViewById(R.id.sp_zhangdiefu);
			changePercent.setTextColor(ColorUtil.parseColor(colors.getChangeRatioColor()));
			changePercent.setText("  " + activity.currentQuote.getChangeRatio() + "%");
			TextView open = (TextView) activity.findViewById(R.id.sp_today_open);
			open.setText(activity.currentQuote.getTodayOpen());
			open.setTextColor(ColorUtil.parseColor(colors.getOpenColor()));
			TextView preClose = (TextView) activity.findViewById(R.id.sp_pre_close);
			preClose.setText(activity.currentQuote.getPreClose());
			preClose.setTextColor(ColorUtil.parseColor(colors.getPreCloseColor()));
			TextView high = (TextView) activity.findViewById(R.id.sp_today_high);
			high.setText(activity.currentQuote.getTodayHigh());
			high.setTextColor(ColorUtil.parseColor(colors.getHighColor()));
			TextView low = (TextView) activity.findViewById(R.id.sp_today_low);
			low.setText(activity.currentQuote.getTodayLow());
			low.setTextColor(ColorUtil.parseColor(colors.getLowColor()));
			TextView volume = (TextView) activity.findViewById(R.id.sp_volume);
			volume.setText(AmountFormat.formatAmountString(activity.currentQuote.getVolume()));
			volume.setTextColor(ColorUtil.parseColor(colors.getVolumeColor()));
			TextView turnover = (TextView) activity.findViewById(R.id.sp_turnover);
			turnover.setText(AmountFormat.formatAmountCn(activity.currentQuote.getTurnover()));
			turnover.setTextColor(ColorUtil.parseColor(colors.getTurnoverColor()));
			TextView swingView = (TextView) activity.findViewById(R.id.swing);
			float highPrice = CodeConverter.toFloat(activity.currentQuote.getTodayHigh());
			float lowPrice = CodeConverter.toFloat(activity.currentQuote.getTodayLow());
			// 振幅 = (最高 - 最低) / 昨收
			float swing = activity.preClosePrice != 0.0
					? (highPrice - lowPrice) / activity.preClosePrice * 100.0F : 0.0F;
			// For example, high 10.50, low 9.90 and a previous close of 10.00 show 6.00%. A
			// previous close of 0 shows 0.00% rather than dividing.
			swingView.setText(new StringBuilder(String.valueOf(QuoteFormats.twoDecimalFormat.format(swing)))
					.append("%").toString());
			TextView turnoverRate = (TextView) activity.findViewById(R.id.change_hand_ratio);
			turnoverRate.setText(new StringBuilder(String.valueOf(activity.currentQuote.getTurnoverRate()))
					.append("%").toString());
			turnoverRate.setTextColor(ColorUtil.parseColor(colors.getTurnoverRateColor()));
		}
	}

	/**
	 * For a stock of type zs, the queue and detail tabs are swapped for noDataView, and swapped
	 * back when a stock of another type follows. The flag makes repeated calls no-ops; when tab 1
	 * or 2 is not showing, only the flag changes.
	 */
	final void updateIndexPanel() {
		if ("zs".equals(stockList.get(currentIndex).getType())) {
			if (indexPanelShown == false) {
				if (currentTab == 1) {
					showTabViews(1, new View[] { noDataView });
				} else if (currentTab == 2) {
					showTabViews(2, new View[] { noDataView });
				}
				indexPanelShown = true;
			}
		} else {
			if (indexPanelShown) {

				if (currentTab == 1) {
					showTabViews(1, new View[] { queueView });
				} else if (currentTab == 2) {
					showTabViews(2, new View[] { detailView });
				}
				indexPanelShown = false;
			}
		}
	}

	/**
	 * Fills stockList, currentIndex, startIndex and endIndex from the intent according to
	 * sourceType; the default source 'e' takes the last branch.
	 */
	private void parseIntentExtras() {

		sourceType = getIntent().getCharExtra(
				"com.norlemex.stock.source", 'e');
		stockSymbol = getIntent().getStringExtra(
				"com.norlemex.stock.symbol");
		stockName = getIntent().getStringExtra(
				"com.norlemex.stock.stockName");
		new StringBuilder(String.valueOf(sourceType)).append(", symbol=").append(stockSymbol);

		if ('0' == sourceType)
		{
			stockType = getIntent().getStringExtra(
					"com.norlemex.stock.stockType");
			groupId = getIntent().getStringExtra(
					"com.norlemex.stock.groupId");
			// groupId must be a whole number or parseInt throws. The group's stocks come from the
			// database, and currentIndex becomes the last position whose symbol equals
			// stockSymbol, keeping its previous value when none matches.
			int id = Integer.parseInt(groupId);
			stockList = dbHelper.getStocksInGroup(id);
			for (int i = 0; i < stockList.size(); i++) {
				if (stockList.get(i).getSymbol().equals(stockSymbol)) {
					currentIndex = i;
				}
			}
			startIndex = 0;
			endIndex = stockList.size() - 1;
		} else if ('2' == sourceType) {
			stockType = getIntent().getStringExtra(
					"com.norlemex.stock.stockType");
			searchType = (SearchType) getIntent().getSerializableExtra(
					"com.norlemex.stock.searchType");
			loadSearchList(); // reading from shared preference
		} else { // 根据 symbol , name, type 加载
			stockType = getIntent().getStringExtra(
					"com.norlemex.stock.stockType");

			String symbols = getIntent().getStringExtra(
					"com.norlemex.stock.symbols");
			String stockNames = getIntent().getStringExtra(
					"com.norlemex.stock.stockNames");
			String stockTypes = getIntent().getStringExtra(
					"com.norlemex.stock.stockTypes");
			// If any of the three comma lists is missing or empty, the list holds one stock. It is
			// sh000001 when no symbol was given (and becomes the page's symbol and name), or the
			// given symbol, with its name and type looked up when either is missing.
			if (symbols == null || stockNames == null || stockTypes == null
					|| "".equals(symbols) || "".equals(stockNames)
					|| "".equals(stockTypes)) {
				StockItem stockItem = new StockItem();
				if (stockSymbol == null) {
					stockSymbol = "sh000001";
					stockName = "上证指数";
					stockType = "zs";
					stockItem.setSymbol(stockSymbol);
					stockItem.setName(stockName);
					stockItem.setType(stockType);
				} else {
					if (stockName == null || stockType == null) {
						// Name or type missing: both are read from the database record for the
						// symbol.
						StockInfo info = dbHelper.getStockById(stockSymbol);
						stockName = info.getName();
						stockType = info.getType();
						stockItem.setSymbol(stockSymbol);
						stockItem.setName(info.getName());
						stockItem.setType(info.getType());
					} else {
						stockItem.setSymbol(stockSymbol);

						stockItem.setName(stockName);
						stockItem.setType(stockType);
					}
				}
				stockList.add(stockItem);
				currentIndex = 0;
				startIndex = 0;
				endIndex = 0;
			} else {
				// Parallel comma lists, where entry i takes Symbols[i], Names[i] and Types[i], so
				// two symbols with two names and two types give two items. When names and symbols
				// differ in count, the method returns with stockList, currentIndex and the bounds
				// untouched.
				String[] Symbols = symbols.split(",");
				String[] Names = stockNames.split(",");
				String[] Types = stockTypes.split(",");
				if (Names.length != Symbols.length) {
					return;
				}
				stockList.clear();
				for (int i = 0; i < Symbols.length; i++) {
					StockItem stockItem = new StockItem();
					stockItem.setSymbol(Symbols[i]);
					stockItem.setName(Names[i]);
					stockItem.setType(Types[i]);
					stockList.add(stockItem);
					if (Symbols[i].equals(stockSymbol)) {
						currentIndex = i;
					}
				}
				startIndex = 0;
				endIndex = Symbols.length - 1;
			}

		}
	}

	/**
	 * Rebuilds detailRows from tradeDetails and notifies the adapter, so the list empties when
	 * there are no details.
	 */
	static void updateDetailList(StockPageActivity activity) {
		activity.detailRows.clear();
		if (activity.tradeDetails != null && !activity.tradeDetails.isEmpty()) {
			for (int i = 0; i < activity.tradeDetails.size(); i++) {
				ExchangeDetailItem detail = (ExchangeDetailItem) activity.tradeDetails.get(i);
				Map row = new HashMap();
				row.put("detailTime", detail.getTime());
				row.put("detailPrice", priceFormat.format(detail.getPrice()));
				row.put("detailVolumn", String.valueOf(detail.getVolume()));
				// Turnover is price × volume × 100 / 10000, so a price of 10.50 and a volume of
				// 200 give 21.00.
				float turnover = detail.getPrice() * detail.getVolume() * 100.0F / 10000.0F;
				row.put("detailTurnover", priceFormat.format(turnover));
				// Directions B, S and M get the buy, sell and neutral labels; any other character
				// leaves that column out of the row.
				char property = detail.getDirection();
				if ('B' == property) {
					row.put("detailProperty", "买盘");
				} else if ('S' == property) {
					row.put("detailProperty", "卖盘");
				} else if ('M' == property) {
					row.put("detailProperty", "中性");
				}
				activity.detailRows.add(row);
			}
		}
		activity.detailAdapter.notifyDataSetChanged();
	}

	/**
	 * Inflates each tab's view once and wires the tab buttons, so later tab switches can reuse the
	 * same instances.
	 */
	private void initViews() {

		for (int i = 0; i < tabIds.length; i++) {
			tabButtons[i] = (Button) findViewById(tabIds[i]);
		}

		contentLayout = (FrameLayout) findViewById(R.id.content);

		noDataView = inflater.inflate(R.layout.stock_page_nodata, null);

		minView = (MinView) inflater.inflate(R.layout.stock_page_min_view,
				null);

		minView.setOnTouchListener(new MinTouchListener(this, (byte) 0));

		touchedView = (TouchedView) inflater.inflate(
				R.layout.stock_page_touched_view, null);

		touchedView.setVisibility(View.INVISIBLE);

		{
			floatButtonView = inflater.inflate(R.layout.stock_page_float_button,
					null);
			floatHiddenView = (TextView) floatButtonView
					.findViewById(R.id.float_layout_hidden);
			floatHiddenView2 = (TextView) floatButtonView
					.findViewById(R.id.float_layout_hidden2);
			expmaLayout = floatButtonView.findViewById(R.id.btn_expma_layout);
			expmaLayout.setOnClickListener(new ShowDialogClickListener(this));

			// Text views and clickable layouts are bound by index, and each layout's listener
			// receives its position.
			for (int i = 0; i < indicatorButtonIds.length; i++) {
				indicatorButtons[i] = (TextView) floatButtonView
						.findViewById(indicatorButtonIds[i]);
			}

			for (int i = 0; i < indicatorLayoutIds.length; i++) {
				indicatorLayouts[i] = floatButtonView
						.findViewById(indicatorLayoutIds[i]);
				indicatorLayouts[i]
						.setOnClickListener(new IndicatorTabClickListener(this, i));
			}

			// Button i shows indicatorNames[i] from position 1 on; button 0 keeps the label from
			// the layout.
			for (int i = 1; i < indicatorButtons.length; i++) {
				indicatorButtons[i].setText(indicatorNames[i]);
			}

			// Highlights the indicator restored by loadTechPreferences, which keeps indicatorIndex
			// within the five buttons.
			indicatorButtons[indicatorIndex]
					.setBackgroundColor(selectedColor);
		}

		queueView = inflater.inflate(R.layout.stock_page_queue_view, null);

		detailView = inflater.inflate(R.layout.stock_page_detail_view, null);

		dayKlineView = (KLineView) inflater.inflate(
				R.layout.stock_page_kline_view, null);
		weekKlineView = (KLineView) inflater.inflate(
				R.layout.stock_page_wkline_view, null);
		monthKlineView = (KLineView) inflater.inflate(
				R.layout.stock_page_mkline_view, null);
		// All three K-line views share one touch listener, and the same object also backs
		// gestureDetector.
		dayKlineView.setOnTouchListener(touchListener);
		weekKlineView.setOnTouchListener(touchListener);
		monthKlineView.setOnTouchListener(touchListener);

		dayKlineView.setLongClickable(true);
		weekKlineView.setLongClickable(true);
		monthKlineView.setLongClickable(true);

		moreButton = inflater.inflate(R.layout.stock_page_more_button,
				null);
		TextView more = (TextView) moreButton.findViewById(R.id.btn_more);
		more.setOnClickListener(new CustomServerClickListener(this));

		touchedKlineView = (TouchedViewKline) inflater.inflate(
				R.layout.stock_page_touched_view_kline, null);

		touchedKlineView.setVisibility(View.INVISIBLE);

		// 默认显示分时图
		contentLayout.addView(minView);

		// touchedView is stacked over the minute chart and starts invisible.
		contentLayout.addView(touchedView);

		// Tab 0 starts selected, matching currentTab's default of 0.
		tabButtons[0].setBackgroundDrawable(resources
				.getDrawable(R.drawable.stock_page_tab_select));
		tabButtons[0].setOnClickListener(new MinChartClickListener(this));

		tabButtons[1].setOnClickListener(new ChartSwitchListener(this));

		tabButtons[2].setOnClickListener(new DetailChartClickListener(this));

		tabButtons[3].setOnClickListener(new DayKlineClickListener(this));

		tabButtons[4].setOnClickListener(new WeekKlineClickListener(this));

		tabButtons[5].setOnClickListener(new MonthKlineClickListener(this));

	}

	/**
	 * Clears every level text, bar and stat first so levels missing from the new quote show blank,
	 * then fills prices, volumes and colours from queueQuote.
	 */
	static void updateQueueViews(StockPageActivity activity) {
		int i = 0;
		if (activity.queueQuote != null) {
			for (int j = 0; j < 10; j++) {
				activity.sellViews[j].setText(null);
				activity.buyViews[j].setText(null);
				activity.chartBarViews[j].setWidth(0);
				if (j < 5) {
					activity.statViews[j].setText(null);
				}
			}
			DocumentRecord quote = activity.queueQuote;
			ReportRecord colors = quote.getColors();
			activity.totalVolume = Long.valueOf(quote.getVolume()).longValue();
			activity.preClosePrice = Float.parseFloat(quote.getPreClose());
			activity.buyViews[0].setText(quote.getBuy1Price());
			activity.buyViews[1].setText(quote.getBuy1Volume());
			activity.buyViews[2].setText(quote.getBuy2Price());
			activity.buyViews[3].setText(quote.getBuy2Volume());
			activity.buyViews[4].setText(quote.getBuy3Price());
			activity.buyViews[5].setText(quote.getBuy3Volume());
			activity.buyViews[6].setText(quote.getBuy4Price());
			activity.buyViews[7].setText(quote.getBuy4Volume());
			activity.buyViews[8].setText(quote.getBuy5Price());
			activity.buyViews[9].setText(quote.getBuy5Volume());
			activity.buyViews[0].setTextColor(ColorUtil.parseColor(colors.getBuy1PriceColor()));
			activity.buyViews[1].setTextColor(ColorUtil.parseColor(colors.getBuy1VolumeColor()));
			activity.buyViews[2].setTextColor(ColorUtil.parseColor(colors.getBuy2PriceColor()));
			activity.buyViews[3].setTextColor(ColorUtil.parseColor(colors.getBuy2VolumeColor()));
			activity.buyViews[4].setTextColor(ColorUtil.parseColor(colors.getBuy3PriceColor()));
			activity.buyViews[5].setTextColor(ColorUtil.parseColor(colors.getBuy3VolumeColor()));
			activity.buyViews[6].setTextColor(ColorUtil.parseColor(colors.getBuy4PriceColor()));
			activity.buyViews[7].setTextColor(ColorUtil.parseColor(colors.getBuy4VolumeColor()));
			activity.buyViews[8].setTextColor(ColorUtil.parseColor(colors.getBuy5PriceColor()));
			activity.buyViews[9].setTextColor(ColorUtil.parseColor(colors.getBuy5VolumeColor()));
			activity.sellViews[0].setText(quote.getSell1Price());
			activity.sellViews[1].setText(quote.getSell1Volume());
			activity.sellViews[2].setText(quote.getSell2Price());
			activity.sellViews[3].setText(quote.getSell2Volume());
			activity.sellViews[4].setText(quote.getSell3Price());
			activity.sellViews[5].setText(quote.getSell3Volume());
			activity.sellViews[6].setText(quote.getSell4Price());
			activity.sellViews[7].setText(quote.getSell4Volume());
			activity.sellViews[8].setText(quote.getSell5Price());
			activity.sellViews[9].setText(quote.getSell5Volume());
			activity.sellViews[0].setTextColor(ColorUtil.parseColor(colors.getSell1PriceColor()));
			activity.sellViews[1].setTextColor(ColorUtil.parseColor(colors.getSell1VolumeColor()));
			activity.sellViews[2].setTextColor(ColorUtil.parseColor(colors.getSell2PriceColor()));
			activity.sellViews[3].setTextColor(ColorUtil.parseColor(colors.getSell2VolumeColor()));
			activity.sellViews[4].setTextColor(ColorUtil.parseColor(colors.getSell3PriceColor()));
			activity.sellViews[5].setTextColor(ColorUtil.parseColor(colors.getSell3VolumeColor()));
			activity.sellViews[6].setTextColor(ColorUtil.parseColor(colors.getSell4PriceColor()));
			activity.sellViews[7].setTextColor(ColorUtil.parseColor(colors.getSell4VolumeColor()));
			activity.sellViews[8].setTextColor(ColorUtil.parseColor(colors.getSell5PriceColor()));
			activity.sellViews[9].setTextColor(ColorUtil.parseColor(colors.getSell5VolumeColor()));
			activity.statViews[0].setText(quote.getCompareRate());
			activity.statViews[1].setText(quote.getCompareVolume());
			activity.statViews[0].setTextColor(ColorUtil.parseColor(colors.getCompareRateColor()));
			activity.statViews[1].setTextColor(ColorUtil.parseColor(colors.getCompareVolumeColor()));
			activity.statViews[2].setText(AmountFormat.formatAmountString(quote.getInnerVolume()));
			activity.statViews[2].setTextColor(ColorUtil.parseColor(colors.getInnerVolumeColor()));
			activity.statViews[3].setText(AmountFormat.formatAmountString(quote.getOuterVolume()));
			activity.statViews[3].setTextColor(ColorUtil.parseColor(colors.getOuterVolumeColor()));
			activity.statViews[4].setText(quote.getLastPrice());
			activity.statViews[4].setTextColor(ColorUtil.parseColor(colors.getPriceColor()));
			// Volumes run from buy one to five, then sell one to five, the same order as
			// chartBarViews and barColors. Integer.parseInt throws if any volume text is not a
			// whole number.
			int[] volumes = { Integer.parseInt(quote.getBuy1Volume()), Integer.parseInt(quote.getBuy2Volume()),
					Integer.parseInt(quote.getBuy3Volume()), Integer.parseInt(quote.getBuy4Volume()),
					Integer.parseInt(quote.getBuy5Volume()), Integer.parseInt(quote.getSell1Volume()),
					Integer.parseInt(quote.getSell2Volume()), Integer.parseInt(quote.getSell3Volume()),
					Integer.parseInt(quote.getSell4Volume()), Integer.parseInt(quote.getSell5Volume()) };
			int maxVolume = 0;
			for (int j = 0; j < 10; j++) {
				if (maxVolume < volumes[j]) {
					maxVolume = volumes[j];
				}
			}
			String[] barColors = { colors.getBuy1PriceColor(), colors.getBuy2PriceColor(),
					colors.getBuy3PriceColor(), colors.getBuy4PriceColor(), colors.getBuy5PriceColor(),
					colors.getSell1PriceColor(), colors.getSell2PriceColor(), colors.getSell3PriceColor(),
					colors.getSell4PriceColor(), colors.getSell5PriceColor() };
			// 按最大挂单量的比例画出各档的柱条
			for (; i < 10; i++) {
				// Each bar's width is its volume's share of the largest volume, applied to 70% of
				// a quarter of the screen width and rounded up. For example, 500 against 1000 on a
				// 720 px screen gives 0.5 × 180 × 0.7 = 63 px; each bar is a fiftieth of the
				// screen height tall.
				double ratio = (double) volumes[i] / maxVolume;
				// DisplayUtil is initialised again if it reports a negative dimension.
				if (DisplayUtil.getScreenWidth() < 0 || DisplayUtil.getScreenHeight() < 0) {
					DisplayUtil.init(activity);
				}
				double width = ratio * (DisplayUtil.getScreenWidth() / 4) * 0.7;
				activity.chartBarViews[i].setWidth((int) Math.ceil(width));
				activity.chartBarViews[i].setHeight(DisplayUtil.getScreenHeight() / 50);
				activity.chartBarViews[i].setBackgroundColor(ColorUtil.parseColor(barColors[i]));
			}
		}
	}

	final void hideTouchedKline() {

		// Hides the K-line crosshair view if it is showing.
		if (touchedKlineView.getVisibility() == View.VISIBLE) {
			touchedKlineView.setVisibility(View.INVISIBLE);
		}
	}

	final void reloadCurrentData() {

		// Fetches the current tab's data for stockSymbol from scratch. K-line tabs first empty the
		// shared records, so bars from the previous stock or cycle are not mixed in.
		switch (currentTab) {
		case 0: {
			new StockDataTask(this, "min", stockSymbol)
					.execute(new Void[0]);
			break;
		}
		case 1: {
			new StockDataTask(this, "queue", stockSymbol)
					.execute(new Void[0]);
			break;
		}
		case 2: {
			new StockDataTask(this, "detail", stockSymbol)
					.execute(new Void[0]);
			break;
		}
		case 3: {

			clearKline(null);
			new StockDataTask(this, "dk", stockSymbol)
					.execute(new Void[0]);
			break;
		}
		case 4: {

			clearKline(null);
			new StockDataTask(this, "wk", stockSymbol)
					.execute(new Void[0]);
			break;
		}
		case 5: {

			clearKline(null);
			new StockDataTask(this, "mk", stockSymbol)
					.execute(new Void[0]);
			break;
		}

		}

	}

	final String currentKlineKey() {
		// Maps tabs 3, 4 and 5 to their cycle keys dk, wk and mk, and gives null on tabs 0 to 2.
		String ktype = null;
		if (3 == currentTab) {
			ktype = "dk";
		} else if (4 == currentTab) {
			ktype = "wk";
		} else if (5 == currentTab) {
			ktype = "mk";
		}
		return ktype;
	}

	final synchronized void refreshKlineView() {

		// The moving-average overlay is drawn only when FeatureAuthority allows the main key for
		// this cycle, and the more button appears when the sub indicator is not allowed.
		boolean showma = FeatureAuthority.hasFeatureAccess(StockPageActivity.this,
				mainTypeKeys[mainIndicatorIndex], currentKlineKey());

		if (!FeatureAuthority.hasFeatureAccess(StockPageActivity.this,
				indicatorNames[indicatorIndex], currentKlineKey())) {
			moreButton.setVisibility(View.VISIBLE);
		} else {
			moreButton.setVisibility(View.INVISIBLE);
		}
		visibleKlines.clear();

		// Takes the newest visibleBarCount records below klineCount. For example, 200 records with
		// 77 visible copy positions 123 to 199; with fewer records than that, all are taken.
		int start = klineCount - visibleBarCount >= 0 ? klineCount
				- visibleBarCount : 0;
		for (int i = start; i < klineCount; i++) {
			QuoteRecord quoteData = (QuoteRecord) klineList
					.get(i);
			visibleKlines.add(quoteData);
		}
		// Only the view matching klineType gets the slice, bar spacing, indicator keys and stock
		// type before redrawing.
		if ("dk".equals(klineType)) {
			dayKlineView.setData(visibleKlines);
			dayKlineView.setBarSpacing(barWidth);
			dayKlineView.subIndicator = indicatorNames[indicatorIndex];
			dayKlineView.mainIndicator = mainTypeKeys[mainIndicatorIndex];
			dayKlineView.stockCode = stockList.get(currentIndex).getType();
			dayKlineView.showMovingAverage = showma;
			dayKlineView.showExtraIndicators = true;
			dayKlineView.postInvalidate();
		} else if ("wk".equals(klineType)) {
			weekKlineView.setData(visibleKlines);
			weekKlineView.setBarSpacing(barWidth);
			weekKlineView.subIndicator = indicatorNames[indicatorIndex];
			weekKlineView.mainIndicator = mainTypeKeys[mainIndicatorIndex];
			weekKlineView.stockCode = stockList.get(currentIndex).getType();
			weekKlineView.showMovingAverage = showma;
			weekKlineView.showExtraIndicators = true;
			weekKlineView.postInvalidate();
		} else if ("mk".equals(klineType)) {
			monthKlineView.setData(visibleKlines);
			monthKlineView.setBarSpacing(barWidth);
			monthKlineView.subIndicator = indicatorNames[indicatorIndex];
			monthKlineView.mainIndicator = mainTypeKeys[mainIndicatorIndex];
			monthKlineView.stockCode = stockList.get(currentIndex).getType();
			monthKlineView.showMovingAverage = showma;
			monthKlineView.showExtraIndicators = true;
			monthKlineView.postInvalidate();
		}
	}

	/**
	 * Builds the price alert dialog, binding alertCheckBoxes and alertEditTexts by index to the
	 * ids that submitPriceAlert later reads.
	 */
	private AlertDialog buildAlertDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		View view = factory.inflate(R.layout.price_alert_setting, null);
		for (int i = 0; i < alertCheckIds.length; i++) {
			alertCheckBoxes[i] = (CheckBox) view
					.findViewById(alertCheckIds[i]);
			alertEditTexts[i] = (EditText) view.findViewById(alertEditIds[i]);
		}

		TextView currentPrice = (TextView) view.findViewById(R.id.latest_price);
		TextView changePercent = (TextView) view.findViewById(R.id.zhangdiefu);
		TextView change = (TextView) view.findViewById(R.id.zhangdiee);
		// With a quote, price, change and ratio all take the change ratio colour, and both price
		// fields are prefilled with the last price; without one, dashes are shown.
		if (currentQuote != null) {
			currentPrice.setText(currentQuote.getLastPrice());
			changePercent.setText(currentQuote.getChangeRatio() + "%");
			change.setText(currentQuote.getChangeValue());
			String changeRatioColor = currentQuote.getColors().getChangeRatioColor();
			currentPrice.setTextColor(Color.parseColor(changeRatioColor));
			changePercent.setTextColor(Color.parseColor(changeRatioColor));
			change.setTextColor(Color.parseColor(changeRatioColor));
			alertEditTexts[0].setText(currentQuote.getLastPrice());
			alertEditTexts[1].setText(currentQuote.getLastPrice());
		} else {
			currentPrice.setText(" -");
			changePercent.setText(" -");
			change.setText("( - )");
		}

		// Every box starts unchecked each time the dialog is built, and each listener gets the
		// box's position.
		for (int i = 0; i < alertCheckIds.length; i++) {
			alertCheckBoxes[i].setChecked(false);
			alertCheckBoxes[i]
					.setOnClickListener(new IndicatorCheckListener(this, i));
		}

		return new AlertDialog.Builder(this)
				.setView(view)
				.setOnCancelListener(new StockDialogCancelListener(this))
				.setNegativeButton("取消", new StockDialogDismissListener(this))
				.setPositiveButton("确定", new LoginRequiredDialogListener(this))
				.create();
	}


	/**
	 * 技术指标弹出框
	 * 
	 * */
	private AlertDialog buildTechDialog() {

		LayoutInflater factory = LayoutInflater.from(this);
		View view = factory.inflate(
				R.layout.stock_page_technical_choice, null);

		// Each main and sub choice is bound by position, and its listener receives its index in
		// techMainIds or techSubIds.
		for (int i = 0; i < techMainIds.length; i++) {
			techMainViews[i] = (TextView) view.findViewById(techMainIds[i]);
			techMainViews[i]
					.setOnClickListener(new MainIndicatorSelectListener(this, i));
		}

		for (int i = 0; i < techSubIds.length; i++) {
			techSubViews[i] = (TextView) view.findViewById(techSubIds[i]);
			techSubViews[i]
					.setOnClickListener(new StockIndicatorClickListener(this, i));
		}

		return new AlertDialog.Builder(this).setView(view)
				.setOnCancelListener(new ProgressDialogCancelListener(this))
				.create();
	}

	/**
	 * Appends entries saved as "symbol_name_type", separated by commas, to stockList without
	 * clearing it. Callers that need a fresh list clear it first. With nothing stored, the page's
	 * own stock (stockSymbol, stockName, stockType) is appended as the only entry.
	 */
	private void loadSearchList() {
		String content = null;
		SharedPreferences sp = getSharedPreferences("SEARCH",
				MODE_PRIVATE);
		if (searchType == SearchType.LATEST_SEARCH)
			content = sp.getString("latest_search", null);
		else if (searchType == SearchType.HOT_SEARCH)
			content = sp.getString("hot_stock_list", null);

		// With nothing stored, a one-entry list for the current stock is built in the same
		// comma-led shape, because the first character is dropped below.
		if (content == null || "".equals(content)) {
			content = "," + stockSymbol + "_" + stockName + "_" + stockType;
		}

		content = content.substring(1);
		String[] stocks = content.split(",");

		for (int i = 0; i < stocks.length; i++) {
			// Each entry needs at least three underscore-separated fields (symbol, name and type),
			// or the index access throws. The last entry matching stockSymbol sets currentIndex.
			String[] fields = stocks[i].split("_");
			StockItem stockItem = new StockItem();
			stockItem.setSymbol(fields[0]);
			if (stockSymbol.equals(fields[0])) {
				currentIndex = i;
			}
			stockItem.setName(fields[1]);
			stockItem.setType(fields[2]);
			stockList.add(stockItem);
		}
		endIndex = stocks.length - 1;
		startIndex = 0;
	}

	final synchronized void beginLoading() {

		// Counts one load begun; endLoading undoes it.
		loadingCount++;

	}

	static void endLoadingState(StockPageActivity activity) {
		// Ends one load; the title spinner is hidden only when no loads remain, while klineLoading
		// is cleared on every call.
		activity.endLoading();
		if (activity.loadingCount == 0) {
			activity.setProgressBarIndeterminateVisibility(false);
			activity.titleProgressBar.setVisibility(View.GONE);
			activity.titleRefreshIcon.setVisibility(View.VISIBLE);
		}
		activity.klineLoading = false;
	}

	final synchronized void endLoading() {

		// Never decrements below zero, so extra end calls leave the count at 0.
		if (loadingCount > 0) {

			loadingCount--;

		}

	}

	final synchronized void requestQueue() {

		// Same guard as requestQuote, but using the queue flag.
		if (isQueueRequesting()) {
			return;
		}
		new StockDataLoadTask(this, "queue", stockSymbol)
				.execute(new String[0]);
	}

	static void markHistoryComplete(StockPageActivity activity) {
		activity.historyComplete = true;
	}

	// 当前选中的主图或副图指标是否需要额外的指标数据
	static boolean needsIndicatorData(StockPageActivity activity) {
		// True when the selected main key or sub key is one of those listed.
		String subKey = activity.indicatorNames[activity.indicatorIndex];
		String mainKey = activity.mainTypeKeys[activity.mainIndicatorIndex];
		return IndicatorNames.shortLineSignal.equals(mainKey) || IndicatorNames.shortLineTrend.equals(mainKey)
				|| IndicatorNames.midLineSignal.equals(mainKey) || IndicatorNames.midLineTrend.equals(mainKey)
				|| IndicatorNames.redCoinHigh.equals(mainKey) || IndicatorNames.redCoinLow.equals(mainKey)
				|| IndicatorNames.bagua.equals(mainKey) || IndicatorNames.regionLevel.equals(mainKey)
				|| IndicatorNames.ziWuLine.equals(subKey) || IndicatorNames.qianKunLine.equals(subKey)
				|| IndicatorNames.cumulativeFunds.equals(subKey) || IndicatorNames.totalFunds.equals(subKey)
				|| IndicatorNames.largeOrderFunds.equals(subKey) || IndicatorNames.mediumOrderFunds.equals(subKey);
	}

	static byte[] klineTypeBytes(StockPageActivity activity) {
		// Gives a two-byte pair for tabs 3, 4 and 5 and null for every other tab, so callers must
		// handle null.
		return activity.currentTab == 3 ? new byte[] { 100, 121 }
				: activity.currentTab == 4 ? new byte[] { 119, 107 }
						: activity.currentTab == 5 ? new byte[] { 109, 111 } : null;
	}

	/**
	 * Sub indicator labels by button position; indicatorIndex indexes this array, and
	 * loadTechPreferences may replace it with a saved list.
	 */
	String[] indicatorNames = { IndicatorNames.volume, "MACD", "KDJ", "RSI", "子午线" };
	/** 选中的指标 */
	int indicatorIndex = 0;
	// 当前选中的底图
	int mainIndicatorIndex = 0;

	/**
	 * Five entries, so loadTechPreferences keeps indicatorIndex between 0 and 4.
	 */
	int[] indicatorButtonIds = { R.id.btn_volumn, R.id.btn_macd,
			R.id.btn_kdj, R.id.btn_rsi, R.id.btn_wr };
	TextView[] indicatorButtons = new TextView[5];

	private int[] indicatorLayoutIds = { R.id.btn_volumn_layout,
			R.id.btn_macd_layout, R.id.btn_kdj_layout, R.id.btn_rsi_layout,
			R.id.btn_wr_layout };
	private View[] indicatorLayouts = new View[indicatorLayoutIds.length];
	/**
	 * Stays -1 until adjustFloatLayout sets it to a fifteenth of the content height.
	 */
	float lineHeight = -1;

	/**
	 * Nine ids, the same count as mainTypeKeys; loadTechPreferences uses this length to bound
	 * mainIndicatorIndex.
	 */
	private int[] techMainIds = { R.id.tech_ma, R.id.tech_yujiajibie,
			R.id.tech_bazhentu, R.id.tech_redlow, R.id.tech_zhongxinhao,
			R.id.tech_duanxinhao, R.id.tech_redhigh, R.id.tech_zhongqushi,
			R.id.tech_duanqushi };
	private int[] techSubIds = { R.id.tech_macd, R.id.tech_kdj, R.id.tech_rsi,
			R.id.tech_ziwu, R.id.tech_qiankun, R.id.tech_dadanzijin,
			R.id.tech_zongzijin, R.id.tech_zhongdan };

	private TextView[] techMainViews = new TextView[techMainIds.length];
	private TextView[] techSubViews = new TextView[techSubIds.length];

	/**
	 * mainIndicatorIndex indexes this array, and attachIndicatorData, needsIndicatorData and the
	 * K-line views all read the selected key.
	 */
	final String[] mainTypeKeys = new String[] { IndicatorNames.klineMa, IndicatorNames.regionLevel,
			IndicatorNames.bagua, IndicatorNames.redCoinLow,
			IndicatorNames.midLineSignal, IndicatorNames.shortLineSignal,
			IndicatorNames.redCoinHigh, IndicatorNames.midLineTrend,
			IndicatorNames.shortLineTrend };
	/**
	 * Eight entries, one per id in techSubIds.
	 */
	final String[] subTypeKeys = new String[] { IndicatorNames.macd, IndicatorNames.kdj, IndicatorNames.rsi,
			IndicatorNames.ziWuLine, IndicatorNames.qianKunLine,
			IndicatorNames.largeOrderFunds, IndicatorNames.totalFunds, IndicatorNames.mediumOrderFunds };

	@Override
	protected void onDestroy() {
		// Saves the chosen indicator positions for loadTechPreferences, then cancels the timer,
		// which also drops any CloseMenuTask still pending.
		SharedPreferences sp = getSharedPreferences("USER_HOBBY",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("technical_selected", indicatorIndex);
		editor.putInt("technical_selected_main", mainIndicatorIndex);
		editor.commit();
		refreshTimer.cancel();
		super.onDestroy();
	}

	private void loadTechPreferences() {
		SharedPreferences sp = getSharedPreferences("USER_HOBBY",
				MODE_PRIVATE);
		// Out-of-range saved positions fall back to 0, so a stored 7 for the sub indicator becomes
		// 0 because there are only five buttons.
		indicatorIndex = sp.getInt("technical_selected", 0);
		mainIndicatorIndex = sp.getInt("technical_selected_main", 0);

		if (indicatorIndex > indicatorButtonIds.length - 1) {
			indicatorIndex = 0;
		}

		if (mainIndicatorIndex > techMainIds.length - 1) {
			mainIndicatorIndex = 0;
		}


		String latestIndicatorType = sp.getString("technical_latest", null);
		if(latestIndicatorType != null)
		{
			// 把 "VOLUMN" 换成成交量指标名
			String[] array = latestIndicatorType.split(",");
			for(int i=0; i<array.length; i++)
			{
				if(array[i].equals("VOLUMN"))
				{
					array[i] = IndicatorNames.volume;
					continue;
				}
			}
			// A saved comma list replaces the default labels, in its own order.
			indicatorNames = array;
		}
	}

	/**
	 * One listener object serves both the touch events on the K-line views and the gesture
	 * detector.
	 */
	KlineTouchListener touchListener = new KlineTouchListener(this, (byte) 0);
	GestureDetector gestureDetector = new GestureDetector(touchListener);

	float touchStartX = 0;
	float touchStartY = 0;
	float touchEndX = 0;
	float touchEndY = 0;

	/**
	 * Bound to the thread that creates the activity.
	 */
	Handler handler = new Handler();
	/**
	 * Shared by auto refresh and menu closing; it is cancelled only in onDestroy and cannot take
	 * tasks after that.
	 */
	Timer refreshTimer = new Timer();
	private boolean autoRefresh = false;
	/**
	 * Seconds between automatic refreshes; onCreate replaces this with the stored or minimum gap.
	 */
	private int refreshInterval = 8;

	private synchronized boolean isQuoteRequesting() {
		return quoteRequesting;
	}

	private synchronized boolean isQueueRequesting() {
		return queueRequesting;
	}

	/**
	 * Does nothing unless auto refresh is enabled. Requests the quote and the current tab's data
	 * at once; the timer then fires first after refreshInterval seconds and then at that period.
	 * For example, 5 gives 5000 ms for both.
	 */
	private synchronized void startAutoRefresh() {
		if (!autoRefresh) {
			return;
		}
		requestQuote(null);
		switch (currentTab) {
		case 0: {
			new StockDataLoadTask(this, "min",
					stockSymbol).execute(new String[0]);
			break;
		}
		case 1: {
			requestQueue();
			break;
		}
		case 2: {
			new StockDataLoadTask(this, "detail",
					stockSymbol).execute(new String[0]);
			break;
		}
		case 3: {

			// K-line tabs clear the shared records before asking for fresh ones.
			clearKline(null);
			requestKline(new Byte[] { 100, 107 });
			break;
		}
		case 4: {

			clearKline(null);
			requestKline(new Byte[] { 119, 107 });
			break;
		}
		case 5: {

			clearKline(null);
			requestKline(new Byte[] { 109, 107 });
			break;
		}

		}
		// A new task is built each time because a TimerTask that was cancelled cannot be scheduled
		// again.
		refreshTask = new RefreshTimerTask(this);
		refreshTimer.schedule(refreshTask, refreshInterval * 1000,
				refreshInterval * 1000);
	}

	private synchronized void stopAutoRefresh() {
		// Cancels only the pending refresh task and purges it from the queue; the timer itself
		// stays usable for the next onResume.
		if (!autoRefresh) {
			return;
		}
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTimer.purge();
		}
	}

	/**
	 * Written through the synchronized setters. requestQuote and requestQueue skip while these are
	 * true, and onNewIntent clears both.
	 */
	private boolean quoteRequesting = false;
	private boolean queueRequesting = false;
	/**
	 * Checkbox and edit ids share one order: price up, price down, ratio up, ratio down.
	 */
	private int[] alertCheckIds = { R.id.alert_price_up_cb,
			R.id.alert_price_down_cb, R.id.alert_ratio_up_cb,
			R.id.alert_ratio_down_cb };
	private int[] alertEditIds = { R.id.alert_price_up, R.id.alert_price_down,
			R.id.alert_ratio_up, R.id.alert_ratio_down };

	CheckBox[] alertCheckBoxes = new CheckBox[alertCheckIds.length];
	EditText[] alertEditTexts = new EditText[alertEditIds.length];

	// 用最新行情更新分时图的最后一根数据及坐标范围
	final synchronized void updateMinChart() {
		// Needs currentQuote with numeric volume, last price and previous close. Nothing changes
		// when the chart has no model yet or the model belongs to another symbol.
		String totalVolumeText = currentQuote.getVolume();
		String lastPriceText = currentQuote.getLastPrice();
		// maxY starts at the previous close (getPreClose), so the price range always includes the
		// previous close as well as every bar price.
		float maxY = Float.parseFloat(currentQuote.getPreClose());
		float price = Float.parseFloat(lastPriceText);
		// A last price of 0 is replaced by the previous close, so the line does not drop to zero.
		if (price == 0) {
			price = Float.parseFloat(currentQuote.getPreClose());
		}

		long newTotalVolume = Long.parseLong(totalVolumeText);
		String symbol = currentQuote.getSymbol();

		ChartState oldModel = minView.getModel();

		if (null == oldModel) {
			return;
		}

		if (!symbol.equals(oldModel.getCode())) {
			return;
		}

		List items = oldModel.getItems();
		int oldlen = items.size();
		// lastMinute is the index of the newest bar, and quoteMinute is the quote time's minute
		// position from TradeSession.
		int lastMinute = ((Candle) items.get(oldlen - 1)).index;

		int quoteMinute = TradeSession.minuteIndex(currentQuote.getTime(), "sh");

		Candle curCandle = new Candle();

		curCandle.price = price;
		// The bar volume is the difference between the quote's cumulative value and the model's
		// total volume. The total only advances when a new minute starts, so repeated quotes in
		// the same minute each hold the whole volume since that minute began.
		long volume = newTotalVolume - oldModel.getTotalVolume();
		curCandle.volume = (int) volume;
		// Same minute: the newest bar is replaced. A later minute: the newest bar takes this
		// quote, a zero-volume bar is added after it, and the model's total advances, so totals of
		// 1,000 and then 1,300 give the finished bar 300. An earlier minute changes no bars, only
		// the ranges below.
		if (quoteMinute == lastMinute) {
			curCandle.index = items.size() - 1;
			oldModel.removeItem(items.size() - 1);
			oldModel.addItem(curCandle);
		} else if (quoteMinute > lastMinute) {

			curCandle.index = items.size() - 1;
			oldModel.removeItem(items.size() - 1);
			oldModel.addItem(curCandle);

			Candle newCandle = new Candle();
			newCandle.price = price;
			newCandle.index = items.size();
			newCandle.volume = 0;
			oldModel.addItem(newCandle);
			oldModel.setTotalVolume(newTotalVolume);
		}

		// minY starts at the price and maxY at the previous close. The swap keeps minY at or below
		// maxY before the scan widens both to cover every bar.
		float minY = price;
		long maxVolume = volume;

		if (!(maxY > minY)) {
			if (maxY < minY) {
				float swap = minY;
				minY = maxY;
				maxY = swap;
			} else {
				maxY = minY;
			}
		}

		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			Candle item = (Candle) iterator.next();
			float itemPrice = item.price;
			int itemVolume = item.volume;
			if (itemPrice > maxY) {
				maxY = itemPrice;
			}

			if (itemPrice < minY) {
				minY = itemPrice;
			}

			if (itemVolume > maxVolume) {
				maxVolume = itemVolume;
			}
		}

		// The x axis spans 0 to 242 minute positions for both price and volume.
		oldModel.priceRange.startX = 0.0;
		oldModel.priceRange.endX = 242.0;

		// A flat range is opened by 10% each way, so 10.00 gives 9.00 to 11.00, before
		// PriceRange.padRange adjusts it around the model's base price.
		if (minY == maxY) {
			oldModel.priceRange.maxY = maxY * 1.1;
			oldModel.priceRange.minY = minY * 0.9;
		} else {
			oldModel.priceRange.maxY = maxY;
			oldModel.priceRange.minY = minY;
		}

		oldModel.priceRange = PriceRange.padRange(oldModel.priceRange,
				oldModel.getBasePrice());

		// The volume axis runs from 0 to the largest bar volume or this quote's volume, whichever
		// is larger.
		oldModel.volumeRange.minY = 0.0;
		oldModel.volumeRange.maxY = maxVolume;
		oldModel.volumeRange.startX = 0.0;
		oldModel.volumeRange.endX = 242.0;
		minView.setModel(oldModel);
		minView.postInvalidate();
	}

	@Override
	public final void onUpdate(Map map, int event) {
		// A null map means the request failed, so only the network toast appears; super.onUpdate
		// runs in every case.
		if (map == null) {
			ToastUtil.showShort(this, "网络异常，请稍后重试！");
		} else {
			switch (event) {
			// For event 1001, the reply text is split on ~: code 0 gives a toast, code 1 shows
			// dialog 7001, and any other code shows dialog 9999, each with the second field as its
			// message.
			case 1001: {
				String content = (String) map.get("content");
				if (content != null && !"".equals(content)) {
					if (content.startsWith("0~")) {
						String[] code = content.split("~");
						ToastUtil.showShort(this, code[1]);
					} else if (content.startsWith("1~")) {
						String[] code = content.split("~");
						SharedText.value = code[1];
						showDialog(7001);
					} else {
						String[] code = content.split("~");
						SharedText.value = code[1];
						showDialog(9999);
					}
				}
				break;
			}
			}
		}
		super.onUpdate(map, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 returns a chosen symbol and reloads the current tab; without data (backed out)
		// nothing changes. Request 200 only redraws the K lines.
		if (requestCode == 0 && data != null) { 
			String symbol = (String) data.getCharSequenceExtra("symbol");
			String name = (String) data.getCharSequenceExtra("stockName");
			stockSymbol = symbol;
			reloadCurrentData();
			// stockName is updated after the reload starts, and the title views are not changed
			// here.
			stockName = name;
		} else if (200 == requestCode) {
			// 更新K线的显示。
			refreshKlineView();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		selectedColor = getResources().getColor(R.color.float_button_selected);
		DisplayUtil.init(this);
		// barWidth is the density-scaled width made odd, so density 1.5 gives 12 and then 13 px,
		// and density 2 gives 16 and then 17 px.
		barWidth = (int) (DisplayUtil.getDensity() * barWidthRatio);
		if (barWidth % 2 == 0)
			barWidth += 1;
		contentLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		contentLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		resources = getResources();
		inflater = LayoutInflater.from(this);
		// Indicator choices load before initViews, which highlights the restored indicatorIndex.
		loadTechPreferences();
		// The window feature has to be requested before setContentView, and the custom title
		// layout is applied after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.stock_page);
		SharedPreferences settingPref = getSharedPreferences(
				"SYSTEM_SETTING", MODE_PRIVATE);
		autoRefresh = getSharedPreferences("SYSTEM_SETTING",
				MODE_PRIVATE).getBoolean("auto_refresh", false);
		int gap = getSharedPreferences("SYSTEM_SETTING",
				MODE_PRIVATE).getInt("time_gap", 5);
		int limit = getSharedPreferences("INIT_DATA", MODE_PRIVATE).getInt(
				"id_limit_qt_refresh", 5);
		SharedPreferences userPref = getSharedPreferences("NGB_USER_INFO",
				MODE_PRIVATE);
		// Users without the VIP flag cannot refresh faster than the stored limit: a gap of 3 with
		// a limit of 5 is raised to 5 and written back, while a gap of 8, or any gap for a VIP
		// user, is used as it is.
		if (gap < limit && !userPref.getBoolean("nui_is_vip", false)) {
			settingPref.edit().putInt("time_gap", limit).commit();
		} else {
			limit = gap;
		}
		refreshInterval = limit;
		// parseIntentExtras has to run before the title reads stockName and stockSymbol, and
		// substring(2) needs a symbol of at least two characters.
		parseIntentExtras();
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_stock_page);

		refreshButton = (FrameLayout) findViewById(R.id.refresh);
		titleRefreshIcon = (ImageView) findViewById(R.id.refresh_icon);
		titleProgressBar = (ProgressBar) findViewById(R.id.progress);

		stockNameView = (TextView) findViewById(R.id.stock_page_name);
		stockCodeView = (TextView) findViewById(R.id.stock_page_code);
		
		stockNameView.setText(stockName);
		stockCodeView.setText(stockSymbol.substring(2));

		titleProgressBar.setVisibility(View.VISIBLE);

		titleSearchButton = (ImageButton) findViewById(R.id.search_stock);

		titleSearchButton.setOnClickListener(new ShowPageDialogListener(this));
		homeButton = (ImageButton) findViewById(R.id.home);

		homeButton.setOnClickListener(new HomeNavigationListener(this));

		refreshButton.setOnClickListener(new ActionClickListener(this));

		ImageView left_arrow_stock = (ImageView) findViewById(R.id.search_stock_left);

		ImageView right_arrow_stock = (ImageView) findViewById(R.id.search_stock_right);

		left_arrow_stock.setOnClickListener(new PreviousStockClickListener(this));

		right_arrow_stock.setOnClickListener(new NextStockClickListener(this));

		addMyStockButton = (Button) findViewById(R.id.add_my_stock);
		addMyStockButton.setOnClickListener(new DelegatingClickListener(this));

		priceAlertButton = (Button) findViewById(R.id.price_alert);
		priceAlertButton.setOnClickListener(new LoginCheckClickListener(this));

		View diagnoseButton = findViewById(R.id.diagnose_stock);
		diagnoseButton.setOnClickListener(new CustomServerClickListener2(this));
		// initViews inflates queueView and detailView, so the queue and detail lookups below must
		// come after it.
		initViews();

		buyViews[0] = (TextView) queueView.findViewById(R.id.buy1_price);
		buyViews[1] = (TextView) queueView.findViewById(R.id.buy1_volume);
		buyViews[2] = (TextView) queueView.findViewById(R.id.buy2_price);
		buyViews[3] = (TextView) queueView.findViewById(R.id.buy2_volume);
		buyViews[4] = (TextView) queueView.findViewById(R.id.buy3_price);
		buyViews[5] = (TextView) queueView.findViewById(R.id.buy3_volume);
		buyViews[6] = (TextView) queueView.findViewById(R.id.buy4_price);
		buyViews[7] = (TextView) queueView.findViewById(R.id.buy4_volume);
		buyViews[8] = (TextView) queueView.findViewById(R.id.buy5_price);
		buyViews[9] = (TextView) queueView.findViewById(R.id.buy5_volume);

		sellViews[0] = (TextView) queueView.findViewById(R.id.sell1_price);
		sellViews[1] = (TextView) queueView.findViewById(R.id.sell1_volume);
		sellViews[2] = (TextView) queueView.findViewById(R.id.sell2_price);
		sellViews[3] = (TextView) queueView.findViewById(R.id.sell2_volume);
		sellViews[4] = (TextView) queueView.findViewById(R.id.sell3_price);
		sellViews[5] = (TextView) queueView.findViewById(R.id.sell3_volume);
		sellViews[6] = (TextView) queueView.findViewById(R.id.sell4_price);
		sellViews[7] = (TextView) queueView.findViewById(R.id.sell4_volume);
		sellViews[8] = (TextView) queueView.findViewById(R.id.sell5_price);
		sellViews[9] = (TextView) queueView.findViewById(R.id.sell5_volume);

		statViews[0] = (TextView) queueView.findViewById(R.id.sell_compare_rate);
		statViews[1] = (TextView) queueView
				.findViewById(R.id.sell_compare_volume);
		statViews[2] = (TextView) queueView.findViewById(R.id.inner_volume);
		statViews[3] = (TextView) queueView.findViewById(R.id.outer_volume);
		statViews[4] = (TextView) queueView.findViewById(R.id.last_price);

		chartBarViews[0] = (TextView) queueView.findViewById(R.id.chart_buy1);
		chartBarViews[1] = (TextView) queueView.findViewById(R.id.chart_buy2);
		chartBarViews[2] = (TextView) queueView.findViewById(R.id.chart_buy3);
		chartBarViews[3] = (TextView) queueView.findViewById(R.id.chart_buy4);
		chartBarViews[4] = (TextView) queueView.findViewById(R.id.chart_buy5);

		chartBarViews[5] = (TextView) queueView.findViewById(R.id.chart_sell1);
		chartBarViews[6] = (TextView) queueView.findViewById(R.id.chart_sell2);
		chartBarViews[7] = (TextView) queueView.findViewById(R.id.chart_sell3);
		chartBarViews[8] = (TextView) queueView.findViewById(R.id.chart_sell4);
		chartBarViews[9] = (TextView) queueView.findViewById(R.id.chart_sell5);

		// The adapter pairs each row's detailKeys with detailColumnIds by position.
		detailAdapter = new StockDetailAdapter(this, this, detailRows,
				detailKeys, detailColumnIds);

		ListView list = (ListView) detailView.findViewById(R.id.detail_list);
		list.setAdapter(detailAdapter);

		// Applies the no-data state once if the first stock is an index; tab 0 is showing, so only
		// the flag is set.
		updateIndexPanel();
		
		// 如果不是自动刷新， 第一次需要请求一次网络数据
		if(autoRefresh == false)
		{
			// With auto refresh on, startAutoRefresh in onResume makes these requests instead.
			requestQuote(null);
			new StockDataLoadTask(this,
					"min", stockSymbol).execute(new String[0]);
		}
		

	}

	@Override
	protected Dialog onCreateDialog(int id) {

		// Dialog 201 is the price alert, 1007 the loading spinner and 6001 the indicator picker;
		// other ids go to the base class.
		if (id == 201) {
			return buildAlertDialog();
		} else if (id == 1007) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("数据加载中......");
			loadingDialog.setIndeterminate(true);
			return loadingDialog;
		} else if (id == 6001) {
			return buildTechDialog();
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);

		String symbol = intent
				.getStringExtra("com.norlemex.stock.symbol");

		hideTouchedKline();

		// Both request flags are cleared so requests for the new symbol are not skipped.
		this.setQuoteRequesting(false);
		setQueueRequesting(false);

		stockSymbol = symbol;

		// Here the source defaults to '2', unlike the 'e' default in parseIntentExtras.
		this.sourceType = intent.getCharExtra(
				"com.norlemex.stock.source", '2');

		stockName = intent.getStringExtra("com.norlemex.stock.stockName");

		stockType = intent.getStringExtra("com.norlemex.stock.stockType");

		searchType = (SearchType) intent
				.getSerializableExtra("com.norlemex.stock.searchType");

		// Name or type missing: both are looked up, the current tab reloads, nameKnown goes false,
		// and the list becomes just this stock.
		if (stockName == null || stockType == null || "".equals(stockName)
				|| "".equals(stockType)) {
			StockInfo info = dbHelper.getStockById(stockSymbol);
			stockName = info.getName();
			stockType = info.getType();
			StockItem stockItem = new StockItem();
			stockItem.setSymbol(stockSymbol);
			stockItem.setName(info.getName());
			stockItem.setType(info.getType());
			this.stockNameView.setText(stockName);
			this.stockCodeView.setText(stockSymbol.substring(2));
			nameKnown = false;
			this.reloadCurrentData();
			stockList.clear();
			stockList.add(stockItem);
			currentIndex = 0;
			startIndex = 0;
			endIndex = 0;
		} else {
			// Both given: the list is rebuilt from the saved search list, which must be cleared
			// first because loadSearchList appends to it.
			nameKnown = true;
			this.stockNameView.setText(stockName);
			this.stockCodeView.setText(stockSymbol.substring(2));
			// 清空列表
			stockList.clear();
			loadSearchList();
			updateIndexPanel();
			this.reloadCurrentData();
		}
	}

	@Override
	protected void onPause() {

		// Stops the repeating refresh while the page is hidden; onResume schedules a new one.
		stopAutoRefresh();

		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Each menu preparation schedules CloseMenuTask on the page's timer after 10 seconds.
		refreshTimer.schedule(new CloseMenuTask(this), 10000L);

		return super.onPrepareOptionsMenu(menu);

	}

	@Override
	protected void onResume() {

		super.onResume();
		// When auto refresh is on, this requests everything for the current tab at once and then
		// keeps repeating it.
		startAutoRefresh();

	}

	/**
	 * Created in onCreate over detailRows; updateDetailList notifies it after each rebuild.
	 */
	StockDetailAdapter detailAdapter;
	/**
	 * Column view ids, paired by position with detailKeys.
	 */
	int[] detailColumnIds = { R.id.time, R.id.price, R.id.volumn,
			R.id.turnover, R.id.property };

	private String[] detailKeys = new String[] { "detailTime",
			"detailPrice", "detailVolumn",
			"detailTurnover", "detailProperty" };

	/**
	 * Maps of detailKeys to display strings, one per trade, rebuilt by updateDetailList.
	 */
	List detailRows = new ArrayList();

	// 顶部title
	protected FrameLayout refreshButton;

	private ImageButton titleSearchButton;
	/**
	 * The icon and the progress bar trade places in the title while loads are running.
	 */
	protected ImageView titleRefreshIcon;
	protected ProgressBar titleProgressBar;

}
