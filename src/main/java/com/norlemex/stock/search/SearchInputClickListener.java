package com.norlemex.stock.search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Click event linster on search input box.
 */
final class SearchInputClickListener implements View.OnClickListener {
  final SearchDialog searchDialog;
  
  SearchInputClickListener(SearchDialog searchDialog) {
    this.searchDialog = searchDialog;
  }
  /**
   * Hides the system soft input and shows the custom keyboard,
   * which then consumes touch events.
   */
  @Override
  public final void onClick(View v) {
     /*
      * Move focus to hiddenFocusView and make the input box unfocusable
      * so that the system soft input stays hidden.
      */
      searchDialog.hiddenFocusView.requestFocus();
      // Unfocusable so tapping the box does not bring the system input back. SearchTextWatcher
      // restores focusability once text changes.
      searchDialog.symbolInput.setFocusable(false);
      searchDialog.symbolInput.setFocusableInTouchMode(false);
      InputMethodManager imm = (InputMethodManager)searchDialog.activity.getSystemService(
        Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(searchDialog.symbolInput.getWindowToken(), 0);
      // The system input and the custom keyboard are exclusive, so this flag must follow the hide.
      searchDialog.softInputShown = false;
      searchDialog.keyboardViews[searchDialog.keyboardType].setVisibility(View.VISIBLE);
      // The visible keyboard now swallows touches instead of passing them to views below.
      searchDialog.customInputLayout.setOnTouchListener(new ConsumeTouchListener(searchDialog, true));
  }
}
