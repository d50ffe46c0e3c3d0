/*
 * Touching the shortcut area hides the current custom keyboard and stops its layout from
 * swallowing touches; returning false lets the touch still reach the shortcuts.
 */
package com.norlemex.stock.search;

import android.view.MotionEvent;
import android.view.View;

/**
 * Latest stock shortcuts touch event listener. Touch will hide custom input keyboard.
 */
final class LatestLayoutTouchListener implements View.OnTouchListener {
  final SearchDialog searchDialog;

  LatestLayoutTouchListener(SearchDialog searchDialog) {
    this.searchDialog = searchDialog;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    searchDialog.keyboardViews[searchDialog.keyboardType].setVisibility(View.INVISIBLE);
    searchDialog.customInputLayout.setOnTouchListener(new ConsumeTouchListener(searchDialog, false));
    return false;
  }
}
