/*
 * Click handler that moves the stock page to the previous entry of stockList, wrapping from
 * startIndex to endIndex. It first clears the chart and request state of the current stock. It
 * then writes the new symbol, name, type and currentIndex onto the activity and has it redraw the
 * title and index panel and reload data. The three sourceType branches run the same steps.
 */
package com.norlemex.stock;

import android.view.View;

import com.norlemex.model.StockItem;

final class PreviousStockClickListener implements View.OnClickListener {
	final StockPageActivity activity;

	PreviousStockClickListener(StockPageActivity activity) {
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
			// Example with startIndex 0 and endIndex 4: currentIndex 3 is lowered to 2 before the
			// list is read, so item 2 is shown.
			if (this.activity.currentIndex > this.activity.startIndex) {
				stockItem = this.activity.stockList.get(--this.activity.currentIndex); // --index
				this.activity.stockSymbol = stockItem.getSymbol();
				this.activity.stockName = stockItem.getName();
				this.activity.stockType = stockItem.getType();
				StockPageActivity.markNameKnown(this.activity);
				StockPageActivity.showStockTitle(this.activity);
				this.activity.updateIndexPanel();
				// Called after the fields are set, so it runs with the new symbol and
				// currentIndex, which StockDataLoadTask also reads from the activity.
				this.activity.reloadCurrentData();
			} else if (this.activity.currentIndex == this.activity.startIndex) {
				stockItem = this.activity.stockList.get(this.activity.endIndex);
				this.activity.stockSymbol = stockItem.getSymbol();
				this.activity.stockName = stockItem.getName();
				this.activity.stockType = stockItem.getType();
				this.activity.currentIndex = this.activity.endIndex;
				StockPageActivity.markNameKnown(this.activity);
				StockPageActivity.showStockTitle(this.activity);

				this.activity.updateIndexPanel();
				this.activity.reloadCurrentData();
			}
		} else if ('2' == this.activity.sourceType) {
			if (this.activity.currentIndex > this.activity.startIndex) {
				stockItem = this.activity.stockList.get(--this.activity.currentIndex);
				this.activity.stockSymbol = stockItem.getSymbol();
				this.activity.stockName = stockItem.getName();
				this.activity.stockType = stockItem.getType();
				StockPageActivity.markNameKnown(this.activity);
				StockPageActivity.showStockTitle(this.activity);

				this.activity.updateIndexPanel();
				this.activity.reloadCurrentData();
			} else if (this.activity.currentIndex == this.activity.startIndex) {
				stockItem = this.activity.stockList.get(this.activity.endIndex);
				this.activity.stockSymbol = stockItem.getSymbol();
				this.activity.stockName = stockItem.getName();
				this.activity.stockType = stockItem.getType();
				this.activity.currentIndex = this.activity.endIndex;
				StockPageActivity.markNameKnown(this.activity);
				StockPageActivity.showStockTitle(this.activity);

				this.activity.updateIndexPanel();
				this.activity.reloadCurrentData();
			}
		} else if (this.activity.currentIndex > this.activity.startIndex) {
			stockItem = this.activity.stockList.get(--this.activity.currentIndex);
			this.activity.stockSymbol = stockItem.getSymbol();
			this.activity.stockName = stockItem.getName();
			this.activity.stockType = stockItem.getType();
			StockPageActivity.markNameKnown(this.activity);
			StockPageActivity.showStockTitle(this.activity);

			this.activity.updateIndexPanel();
			this.activity.reloadCurrentData();
		} else if (this.activity.currentIndex == this.activity.startIndex) {
			stockItem = this.activity.stockList.get(this.activity.endIndex);
			this.activity.stockSymbol = stockItem.getSymbol();
			this.activity.stockName = stockItem.getName();
			this.activity.stockType = stockItem.getType();
			this.activity.currentIndex = this.activity.endIndex;
			StockPageActivity.markNameKnown(this.activity);
			StockPageActivity.showStockTitle(this.activity);

			this.activity.updateIndexPanel();
			this.activity.reloadCurrentData();
		}
	}
}
