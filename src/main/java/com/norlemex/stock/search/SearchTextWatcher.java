/*
 * Reacts to edits of the search input: switches between the shortcut panel and the result list by
 * where the edit starts, restores focus to the input if it was made unfocusable, and starts a new
 * SearchTask for every new text.
 */
package com.norlemex.stock.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

/**
 * Input box text change listener.
 */
final class SearchTextWatcher implements TextWatcher {
  final SearchDialog searchDialog;

  SearchTextWatcher(SearchDialog searchDialog) {
    this.searchDialog = searchDialog;
  }

  @Override
  public final void afterTextChanged(Editable s) {
    
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
     // Deleting the only character of "6" gives start 0, count 1, after 0, so the shortcuts come
     // back; typing a first character into an empty box gives start 0, after 1, so old results are
     // cleared and the list is shown.
     if(start == 0 && after == 0){
        searchDialog.latestLayout.setVisibility(LinearLayout.VISIBLE);
        searchDialog.resultList.setVisibility(View.INVISIBLE);
      } else if(start == 0 && after == 1) {
        searchDialog.latestLayout.setVisibility(LinearLayout.INVISIBLE);
        searchDialog.results.clear();
        ((SimpleAdapter)searchDialog.resultAdapter).notifyDataSetChanged();
        searchDialog.resultList.setVisibility(View.VISIBLE);
      }
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    if(!searchDialog.symbolInput.isFocusable()) {
      searchDialog.symbolInput.setFocusable(true);
      searchDialog.symbolInput.setFocusableInTouchMode(true);
      searchDialog.symbolInput.requestFocus(View.FOCUS_RIGHT);
    }
    searchDialog.resultList.setSelectionAfterHeaderView();
    String keyword = s.toString();
    SearchTask task = new SearchTask(searchDialog);
    task.execute(new String[]{keyword});
  }
}
