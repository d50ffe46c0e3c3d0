package com.norlemex.stock.search;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Search result list touch event listener. Touch hides the soft input box and the custom keyboard.
 */
final class ListTouchListener implements View.OnTouchListener {
  final SearchDialog searchDialog;
  
  ListTouchListener(SearchDialog searchDialog) {
    this.searchDialog = searchDialog;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    // The system input is hidden only when the flag says it is showing.
    if(searchDialog.softInputShown){
      /*
       * Move focus to hiddenFocusView and make the input box unfocusable
       * so that the system soft input stays hidden.
       */
      searchDialog.hiddenFocusView.requestFocus();
      searchDialog.symbolInput.setFocusable(false);
      searchDialog.symbolInput.setFocusableInTouchMode(false);
      InputMethodManager imm = (InputMethodManager)searchDialog.activity.getSystemService(
        Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(searchDialog.symbolInput.getWindowToken(), 0);
      searchDialog.softInputShown = false;
    }
    // Every list touch hides the custom keyboard and lets touches pass through its area.
    searchDialog.keyboardViews[searchDialog.keyboardType].setVisibility(View.INVISIBLE);
    searchDialog.customInputLayout.setOnTouchListener(new ConsumeTouchListener(searchDialog, false));
    searchDialog.hiddenFocusView.requestFocus();
    // Returns false so the list still scrolls and receives item clicks.
    return false;
  }
}
