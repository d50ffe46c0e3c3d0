/*
 * Character key handler: after scrolling the results to the top, appends the pressed key's label
 * to the search input, lowercased unless CodeConverter.isDigits says it is digits.
 */
package com.norlemex.stock.search;

import android.view.View;
import android.widget.Button;

import com.norlemex.util.CodeConverter;

/**
 * Normal key click event listener.
 */
final class KeyButtonClickListener implements View.OnClickListener {
  final SearchDialog searchDialog;
  private final Button[] keys;
  private final int index;

  KeyButtonClickListener(SearchDialog searchDialog, Button[] keys, int index) {
    this.searchDialog = searchDialog;
    this.keys = keys;
    this.index = index;
  }

  @Override
  public final void onClick(View v) {
    searchDialog.resultList.setSelectionAfterHeaderView();
    // Reads the label at click time from the shared key array.
    String key = keys[index].getText().toString();
    if(!CodeConverter.isDigits(key)){
      key = key.toLowerCase();
    }
    searchDialog.symbolInput.getText().append(key);
  }
}
