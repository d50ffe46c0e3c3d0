/*
 * Opens the stock behind a latest or hot shortcut: saves the keyboard type, updates the symbol's
 * access date when a database is available, starts the catalog page for a plate symbol or the
 * stock page otherwise, then removes the search dialog.
 */
package com.norlemex.stock.search;

import android.content.Intent;
import android.view.View;

import com.norlemex.common.SearchType;
import com.norlemex.stock.CatalogPageActivity;
import com.norlemex.stock.StockPageActivity;
import com.norlemex.stockdb.StockDatabase;

/**
 * Stock shortcut click event listener.
 */
final class StockShortcutClickListener implements View.OnClickListener {
  final SearchDialog searchDialog;
  private final String symbol;
  private final String stockName;
  private final String stockType;
  /**
   * Passed on to the stock page to tell which shortcut row was used; showShortcuts sets it per
   * row.
   */
  private final SearchType searchType;
  
  StockShortcutClickListener(SearchDialog searchDialog, String symbol, String stockName,
      String stockType, SearchType searchType) {
    this.searchDialog = searchDialog;
    this.symbol = symbol;
    this.stockName = stockName;
    this.stockType = stockType;
    this.searchType = searchType;
  }

  @Override
  public final void onClick(View v) {
    searchDialog.saveInputType();
    StockDatabase database = searchDialog.getDatabase();
    // getDatabase returns null when the activity is none of the three base activity types, and the
    // access date is then not updated.
    if(database != null){
      database.updateAccessDate(symbol);
    }
    /** If it is a plate, go to catalog page*/
    if(symbol.startsWith("pl")) {
      Intent intent = new Intent(searchDialog.activity, CatalogPageActivity.class);
      intent.putExtra("symbolListType", (byte) 80);
      intent.putExtra("market", ("pl").getBytes());
      // The plate code is sent without its "pl" prefix.
      intent.putExtra("plateSymbol", symbol.substring(2).getBytes());
      intent.putExtra("catalogRankName", stockName + "板块");
      searchDialog.activity.startActivity(intent);
    } else {
      Intent intent = new Intent(searchDialog.activity, StockPageActivity.class);
      intent.putExtra("com.norlemex.stock.source", '2');
      intent.putExtra("com.norlemex.stock.stockType", stockType);
      intent.putExtra("com.norlemex.stock.symbol", symbol);
      intent.putExtra("com.norlemex.stock.stockName", stockName);
      intent.putExtra("com.norlemex.stock.searchType", searchType);
      searchDialog.activity.startActivity(intent);
    }
    searchDialog.activity.removeDialog(8002);
  }
}
