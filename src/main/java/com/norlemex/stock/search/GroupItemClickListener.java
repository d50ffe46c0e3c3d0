/*
 * Handles a pick in the group list: builds a stock item from the stock and group data
 * StockMenuHelper buffered statically, adds it through the database, toasts the outcome, then
 * removes dialog 8003.
 */
package com.norlemex.stock.search;

import android.app.Activity;
import android.content.DialogInterface;

import com.norlemex.model.StockItem;
import com.norlemex.stockdb.StockDatabase;
import com.norlemex.util.ToastUtil;

/**
 * Group name click event listener.
 */
final class GroupItemClickListener implements DialogInterface.OnClickListener {
  private final Activity activity;
  private final StockDatabase database;

  GroupItemClickListener(StockDatabase database, Activity activity) {
    this.database = database;
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    StockItem stock = new StockItem();
    // which is the clicked row index; groupIds is filled in the same order as the names shown in
    // the list.
    stock.setGroupId(StockMenuHelper.groupIds[which]);
    stock.setSymbol(StockMenuHelper.symbol);
    stock.setName(StockMenuHelper.stockName);
    stock.setType(StockMenuHelper.stockType);
    String result = database.addStock(stock);
    // A non-blank result is shown as a message; null or blank counts as success.
    if(result != null && !"".equals(result.trim())){
      ToastUtil.showLong(activity, result);
    } else {
      ToastUtil.showShort(activity, "自选股：" + StockMenuHelper.stockName + "，添加成功！");
    }
    activity.removeDialog(8003);
  }
}
