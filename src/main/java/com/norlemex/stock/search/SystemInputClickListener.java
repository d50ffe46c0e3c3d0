/*
 * Switches from the custom keyboard to the system soft input: hides the keyboard, lets touches
 * pass through its layout, makes the input focusable and focused, sets softInputShown, and forces
 * the soft input open.
 */
package com.norlemex.stock.search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Click event listener for system input method button on custom keyboard.
 */
final class SystemInputClickListener implements View.OnClickListener {
  final SearchDialog searchDialog;

  SystemInputClickListener(SearchDialog searchDialog) {
    this.searchDialog = searchDialog;
  }

  @Override
  public final void onClick(View v) {
    searchDialog.keyboardViews[searchDialog.keyboardType].setVisibility(View.INVISIBLE);
    searchDialog.customInputLayout.setOnTouchListener(new ConsumeTouchListener(searchDialog, false));
    // Focus comes back first: the input is made unfocusable while the custom keyboard is shown,
    // and showSoftInput targets the focused view.
    searchDialog.symbolInput.setFocusable(true);
    searchDialog.symbolInput.setFocusableInTouchMode(true);
    searchDialog.symbolInput.requestFocus(View.FOCUS_RIGHT);
    searchDialog.softInputShown = true;
    InputMethodManager imm = (InputMethodManager)searchDialog.activity.getSystemService(
      Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(searchDialog.symbolInput, InputMethodManager.SHOW_FORCED);
  }
}
