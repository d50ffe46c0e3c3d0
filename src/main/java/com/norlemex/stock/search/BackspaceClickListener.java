/*
 * Backspace key handler: scrolls the result list back to its top, then removes the final character
 * of the search input.
 */
package com.norlemex.stock.search;

import android.view.View;

/**
 * Backspace click event listener.
 */
final class BackspaceClickListener implements View.OnClickListener {
  final SearchDialog searchDialog;

  BackspaceClickListener(SearchDialog searchDialog) {
    this.searchDialog = searchDialog;
  }

  @Override
  public final void onClick(View v) {
    searchDialog.resultList.setSelectionAfterHeaderView();
    int index_last = searchDialog.symbolInput.length();
    // On empty input nothing is deleted, since delete(-1, 0) would be out of range.
    if(index_last > 0){
      searchDialog.symbolInput.getText().delete(index_last -1, index_last);
    }
  }
}
