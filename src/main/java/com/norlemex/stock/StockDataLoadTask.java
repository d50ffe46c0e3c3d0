/*
 * Loads one kind of stock data in the background, chosen by type: "qt", "queue", "min" or
 * "detail". onPreExecute marks the load as running and shows the title progress bar, and
 * doInBackground fetches through QuoteDecoder.fetchByType. onPostExecute, or onCancelled in its
 * place, stores the decoded part of the result on the activity, refreshes the matching views and
 * undoes the progress state. The symbol given at construction is compared with the activity's
 * stockSymbol at the end to tell whether the shown stock has changed meanwhile.
 */
package com.norlemex.stock;

import android.os.AsyncTask;
import android.view.View;

import com.norlemex.model.DocumentRecord;
import com.norlemex.net.QuoteDecoder;
import com.norlemex.util.ToastUtil;
import com.norlemex.view.chart.ChartState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class StockDataLoadTask extends AsyncTask {
	String type = null;
	String extra = null;
	String symbol = null;
	final StockPageActivity activity;

	public StockDataLoadTask(StockPageActivity activity, String type, String symbol) {
		this.activity = activity;
		this.type = type;
		this.symbol = symbol;
	}

	/**
	 * Only "qt" and "queue" have a requesting flag; other types leave both flags alone.
	 */
	private void setLoading(boolean value) {
		if ("qt".equals(this.type)) {
			StockPageActivity.setQuoteRequestingFor(this.activity, value);
		} else if ("queue".equals(this.type)) {
			StockPageActivity.setQueueRequestingFor(this.activity, value);
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String[] args = (String[]) params;

		// The first argument, when given, is kept in extra; a non-null extra later lets a "qt"
		// result refresh the minute chart while tab 0 is shown.
		if (args.length > 0) {
			this.extra = args[0];
		}
		// The map holds one entry: the activity's current stockSymbol mapped to the type of the
		// list item at currentIndex.
		HashMap symbolTypes = new HashMap();
		symbolTypes.put(this.activity.stockSymbol, this.activity.stockList
				.get(this.activity.currentIndex).getType());
		new StringBuilder("symbol=").append(this.activity.stockSymbol);
		return QuoteDecoder.fetchByType(this.activity, this.symbol, this.type, symbolTypes);
	}

	@Override
	protected final void onCancelled() {
		this.activity.endLoading();
		if (this.activity.loadingCount == 0) {
			// Only the last running task hides the progress bar and shows the refresh icon.
			this.activity.setProgressBarIndeterminateVisibility(false);
			this.activity.titleProgressBar.setVisibility(View.GONE);
			this.activity.titleRefreshIcon.setVisibility(View.VISIBLE);
		}
		// Cleared only for the current stock, so a cancelled task of an earlier symbol does not
		// reset flags that a newer task has set.
		if (this.symbol.equals(this.activity.stockSymbol)) {
			setLoading(false);
		}
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object arg) {
		Map result = (Map) arg;
		// A null result empties the slot for this type and redraws, so the views do not keep data
		// from an earlier load.
		if (result == null) {
			if ("min".equals(this.type)) {
				this.activity.minView.setModel(null);
				this.activity.minView.postInvalidate();
			} else if ("detail".equals(this.type)) {
				this.activity.tradeDetails = null;
				StockPageActivity.updateDetailList(this.activity);
			} else if ("queue".equals(this.type)) {
				this.activity.queueQuote = null;
				StockPageActivity.updateQueueViews(this.activity);
			} else if ("qt".equals(this.type)) {
				this.activity.currentQuote = null;
				StockPageActivity.updateQuoteViews(this.activity);
			}
			// initialized is set before the toast, so later null results in this method skip it.
			if (!this.activity.initialized) {
				this.activity.initialized = true;
				ToastUtil.showShort(this.activity,
						"\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\uff01");
			}
		} else if ("min".equals(this.type)) {
			ChartState chartState = (ChartState) result.get("minData");
			this.activity.minView.setModel(chartState);
			// The chart's stockCode takes the type of the stockList item at currentIndex as it is
			// when the result arrives, not when the load began.
			this.activity.minView.stockCode = this.activity.stockList.get(this.activity.currentIndex)
					.getType();
			this.activity.minView.postInvalidate();
		} else if ("detail".equals(this.type)) {
			this.activity.tradeDetails = ((List) result.get("ExchangeDetail"));
			StockPageActivity.updateDetailList(this.activity);
		} else if ("queue".equals(this.type)) {
			this.activity.queueQuote = ((DocumentRecord) result.get("queue"));
			StockPageActivity.updateQueueViews(this.activity);
		} else if ("qt".equals(this.type)) {
			// The quote is stored and redrawn only when the symbol still matches, so a stale
			// stock's quote never replaces the current one.
			if (this.symbol.equals(this.activity.stockSymbol)) {
				this.activity.currentQuote = ((DocumentRecord) result.get("qtData"));
				if ((this.extra != null) && (this.activity.currentTab == 0)) {
					this.activity.updateMinChart();
				}

				StockPageActivity.updateQuoteViews(this.activity);
			}
		}

		// The same progress clean-up as onCancelled, done after the views are updated.
		this.activity.endLoading();
		if (this.activity.loadingCount == 0) {
			this.activity.setProgressBarIndeterminateVisibility(false);
			this.activity.titleProgressBar.setVisibility(View.GONE);
			this.activity.titleRefreshIcon.setVisibility(View.VISIBLE);
		}
		if (this.symbol.equals(this.activity.stockSymbol)) {
			setLoading(false);
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		// Counts this load. The refresh icon is hidden and the progress bar shown.
		setLoading(true);

		this.activity.beginLoading();
		this.activity.titleRefreshIcon.setVisibility(View.GONE);
		this.activity.setProgressBarIndeterminateVisibility(true);
		this.activity.titleProgressBar.setIndeterminate(true);
		this.activity.titleProgressBar.setVisibility(View.VISIBLE);

		super.onPreExecute();
	}
}
