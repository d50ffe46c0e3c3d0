/*
 * On cancel of the search dialog, stores the current keyboard choice and removes dialog 8002, so
 * the activity builds a fresh one the next time it is shown.
 */
package com.norlemex.stock.search;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dialog cancel event listener.  Remove dialog on cancelled.
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
  final SearchDialog searchDialog;
  
  private final Activity activity;

  DialogCancelListener(SearchDialog searchDialog, Activity activity) {
    this.searchDialog = searchDialog;
    this.activity = activity;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    searchDialog.saveInputType();
    activity.removeDialog(8002);
  }
}
