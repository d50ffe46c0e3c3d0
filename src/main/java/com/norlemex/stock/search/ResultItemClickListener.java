/*
 * Opens the picked search result: unless the symbol is a plate ("pl" prefix), records it at the
 * front of the "latest_search" preference list, then saves the keyboard type, updates the access
 * date, starts the catalog page for a plate or the stock page otherwise, and removes dialog 8002.
 */
package com.norlemex.stock.search;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.norlemex.common.SearchType;
import com.norlemex.stock.CatalogPageActivity;
import com.norlemex.stock.StockPageActivity;
import com.norlemex.stockdb.StockDatabase;

import java.util.Map;

/**
 * Row item click event listener.
 */
final class ResultItemClickListener implements AdapterView.OnItemClickListener {
  final SearchDialog searchDialog;
  private final int maxShortcut;

  ResultItemClickListener(SearchDialog searchDialog, int maxShortcut) {
    this.searchDialog = searchDialog;
    this.maxShortcut = maxShortcut;
  }

  @Override
  public final void onItemClick(AdapterView l, View v, int position, long id) {
    // Clicks on positions outside results are ignored.
    if(position < searchDialog.results.size()) {
      // Each result is a Map with "symbol", "stockName" and "stockType" string entries.
      Map m = (Map)searchDialog.results.get(position);
      String symbol = (String)m.get("symbol");
      String stockName = (String)m.get("stockName");
      String stockType = (String)m.get("stockType");
      // Symbols starting with "pl" are plates and are not recorded in the latest-search list.
      if(!symbol.startsWith("pl")) {
        SharedPreferences prefs = searchDialog.activity.getSharedPreferences("SEARCH",
          android.content.Context.MODE_PRIVATE);
        String latestCodes = prefs.getString("latest_search", null);
        StringBuffer latestSearchBuff = new StringBuffer();
        // Builds the new entry as ",symbol_name_type", the format showShortcuts parses, and puts it
        // first.
        latestSearchBuff.append(",").append(symbol).append("_").
          append(stockName).append("_").append(stockType);
        if(latestCodes != null && !"".equals(latestCodes.trim())){
          // The stored string starts with a comma, so substring(1) drops it before splitting.
          String[] latestCodeArray = latestCodes.substring(1).split(",");
          StringBuffer buffer = new StringBuffer();
          boolean exists = false;
          int i;
          // Keeps old entries in order, dropping a duplicate of the new one. Entries up to index
          // maxShortcut - 2 are kept; the one at maxShortcut - 1 only if the duplicate was already
          // found, since removing it freed a slot; later ones are dropped. With maxShortcut 3 and
          // stored ",a,b,c", picking b gives ",b,a,c" and picking d gives ",d,a,b".
          for(i = 0; i < latestCodeArray.length; i++){
            // Compared without the leading comma; symbol, name and type must all match.
            if(latestSearchBuff.toString().substring(1).equals(latestCodeArray[i])) {
              exists = true;
            } else {
              if(i < maxShortcut - 1) {
                buffer.append(",");
                buffer.append(latestCodeArray[i]);
              } else if(i == maxShortcut - 1){
                if(exists) {
                  buffer.append(",");
                  buffer.append(latestCodeArray[i]);
                }
              }
            }
          }
          latestSearchBuff.append(buffer);
        }
        // commit() writes the list synchronously before the next page is opened.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("latest_search", latestSearchBuff.toString());
        editor.commit();
      }
      searchDialog.saveInputType();
      StockDatabase database = searchDialog.getDatabase();
      if(database != null){
        database.updateAccessDate(symbol);
      }
      /** If it is a plate, go to catalog page*/
      if(symbol.startsWith("pl")) {
        Intent intent = new Intent(searchDialog.activity, CatalogPageActivity.class);
        intent.putExtra("symbolListType", (byte) 80);
        intent.putExtra("market", ("pl").getBytes());
        // The plate code passed on is the symbol without its "pl" prefix, as bytes.
        intent.putExtra("plateSymbol", symbol.substring(2).getBytes());
        intent.putExtra("catalogRankName", stockName + "板块");
        searchDialog.activity.startActivity(intent);
      } else {
        Intent intent = new Intent(searchDialog.activity, StockPageActivity.class);
        intent.putExtra("com.norlemex.stock.source", '2');
        intent.putExtra("com.norlemex.stock.stockType", stockType);
        intent.putExtra("com.norlemex.stock.symbol", symbol);
        intent.putExtra("com.norlemex.stock.stockName", stockName);
        intent.putExtra("com.norlemex.stock.searchType", SearchType.LATEST_SEARCH);
        searchDialog.activity.startActivity(intent);
      }
      // Removing dialog 8002 closes the search; the activity builds a new one the next time it is
      // shown.
      searchDialog.activity.removeDialog(8002);
    }
  }
}
