/*
 * Touch handler that returns a fixed answer, so a view either swallows every touch (consume true)
 * or passes each one on (false).
 */
package com.norlemex.stock.search;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consume touch event.
 */
final class ConsumeTouchListener implements View.OnTouchListener {
  final SearchDialog searchDialog;
  
  private final boolean consume;
  
  ConsumeTouchListener(SearchDialog searchDialog, boolean consume) {
    this.searchDialog = searchDialog;
    this.consume = consume;
  }
  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    return consume;
  }
}
