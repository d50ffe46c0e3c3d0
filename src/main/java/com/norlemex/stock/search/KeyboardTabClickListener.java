/*
 * Keyboard tab handler: makes the tab's index the current keyboard type, builds that keyboard on
 * first use and caches it in keyboardViews, then puts it alone in the custom input area.
 */
package com.norlemex.stock.search;

import android.view.View;
import android.view.ViewGroup;

import com.norlemex.stock.R;

/**
 * Keyboard tab button event listener.
 */
final class KeyboardTabClickListener implements View.OnClickListener {
  final SearchDialog searchDialog;
  private final int index;

  KeyboardTabClickListener(SearchDialog searchDialog, int index) {
    this.searchDialog = searchDialog;
    this.index = index;
  }

  @Override
  public final void onClick(View v) {
    // Index 0 is the number pad, 1 the qwer layout and 2 the abc layout; saveInputType later
    // stores this choice.
    searchDialog.keyboardType = index;
    if(searchDialog.keyboardViews[searchDialog.keyboardType] == null){
      switch(searchDialog.keyboardType){
        case 0:
          searchDialog.keyboardViews[searchDialog.keyboardType] = searchDialog.createKeyboard(R.layout.globle_search_input_number, searchDialog.numberKeyIds);
          break;
        case 1:
          searchDialog.keyboardViews[searchDialog.keyboardType] = searchDialog.createKeyboard(R.layout.globle_search_input_qwer, searchDialog.letterKeyIds);
          break;
        case 2:
          searchDialog.keyboardViews[searchDialog.keyboardType] = searchDialog.createKeyboard(R.layout.globle_search_input_abc, searchDialog.letterKeyIds);
          break;
      }
    }
    // Removing the old keyboard first keeps a single keyboard shown, and addView needs the cached
    // view to have no other parent.
    searchDialog.customInputLayout.removeAllViews();
    searchDialog.customInputLayout.addView(searchDialog.keyboardViews[searchDialog.keyboardType], ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  }
}
