/*
 * Click handler that moves the stock page to the next entry of stockList, wrapping from endIndex
 * back to startIndex. It first clears the chart and request state of the current stock. It then
 * writes the new symbol, name, type and currentIndex onto the activity and has it redraw the title
 * and index panel and reload data. The three sourceType branches run the same steps.
 */
package com.norlemex.stock;

import android.view.View;

import com.norlemex.model.StockItem;

final class NextStockClickListener implements View.OnClickListener {
	final StockPageActivity activity;

	NextStockClickListener(StockPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		StockPageActivity.resetKlineIndicators(this.activity, this.activity.currentTab);
		this.activity.hideTouchedKline();
		// The quote and queue flags are cleared here because StockDataLoadTask clears them only
		// while its symbol still equals stockSymbol, and that stops holding once the symbol
		// changes below.
		StockPageActivity.setQuoteRequestingFor(this.activity, false);
		StockPageActivity.setQueueRequestingFor(this.activity, false);
		StockItem stockItem;
		if ('0' == this.activity.sourceType) {
			// Example with startIndex 0 and endIndex 4: currentIndex 2 is raised to 3 before the
			// list is read, so item 3 is shown.
			if (this.activity.currentIndex < this.activity.endIndex) {
				stockItem = this.activity.stockList.get(++this.activity.currentIndex);
				this.activity.stockSymbol = stockItem.getSymbol();
				this.activity.stockName = stockItem.getName();
				this.activity.stockType = stockItem.getType();
				StockPageActivity.markNameKnown(this.activity);
				StockPageActivity.showStockTitle(this.activity);

				this.activity.updateIndexPanel();
				// Called after the fields are set, so it runs with the new symbol and
				// currentIndex, which StockDataLoadTask also reads from the activity.
				this.activity.reloadCurrentData();
			} else if (this.activity.currentIndex == this.activity.endIndex) {
				stockItem = this.activity.stockList.get(this.activity.startIndex);
				this.activity.stockSymbol = stockItem.getSymbol();
				this.activity.stockName = stockItem.getName();
				this.activity.stockType = stockItem.getType();
				this.activity.currentIndex = this.activity.startIndex;
				StockPageActivity.markNameKnown(this.activity);
				StockPageActivity.showStockTitle(this.activity);

				this.activity.updateIndexPanel();
				this.activity.reloadCurrentData();
			}
		} else if ('2' == this.activity.sourceType) {
			if (this.activity.currentIndex < this.activity.endIndex) {
				stockItem = this.activity.stockList.get(++this.activity.currentIndex);
				this.activity.stockSymbol = stockItem.getSymbol();
				this.activity.stockName = stockItem.getName();
				this.activity.stockType = stockItem.getType();
				StockPageActivity.markNameKnown(this.activity);
				StockPageActivity.showStockTitle(this.activity);

				this.activity.updateIndexPanel();
				this.activity.reloadCurrentData();
			} else if (this.activity.currentIndex == this.activity.endIndex) {
				stockItem = this.activity.stockList.get(this.activity.startIndex);
				this.activity.stockSymbol = stockItem.getSymbol();
				this.activity.stockName = stockItem.getName();
				this.activity.stockType = stockItem.getType();
				this.activity.currentIndex = this.activity.startIndex;
				StockPageActivity.markNameKnown(this.activity);
				StockPageActivity.showStockTitle(this.activity);

				this.activity.updateIndexPanel();
				this.activity.reloadCurrentData();
			}
		} else if (this.activity.currentIndex < this.activity.endIndex) {
			stockItem = this.activity.stockList.get(++this.activity.currentIndex);
			this.activity.stockSymbol = stockItem.getSymbol();
			this.activity.stockName = stockItem.getName();
			this.activity.stockType = stockItem.getType();
			StockPageActivity.markNameKnown(this.activity);
			StockPageActivity.showStockTitle(this.activity);

			this.activity.updateIndexPanel();
			this.activity.reloadCurrentData();
		} else if (this.activity.currentIndex == this.activity.endIndex) {
			stockItem = this.activity.stockList.get(this.activity.startIndex);
			this.activity.stockSymbol = stockItem.getSymbol();
			this.activity.stockName = stockItem.getName();
			this.activity.stockType = stockItem.getType();
			this.activity.currentIndex = this.activity.startIndex;
			StockPageActivity.markNameKnown(this.activity);
			StockPageActivity.showStockTitle(this.activity);

			this.activity.updateIndexPanel();
			this.activity.reloadCurrentData();
		}
	}
}
