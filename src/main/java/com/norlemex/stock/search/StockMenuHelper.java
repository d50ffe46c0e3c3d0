package com.norlemex.stock.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.norlemex.common.SharedText;
import com.norlemex.model.StockGroup;
import com.norlemex.model.StockItem;
import com.norlemex.stock.R;
import com.norlemex.stockdb.StockDatabase;
import com.norlemex.util.ToastUtil;

import java.util.List;

/**
 * Utility helper for showing group selection and adding stock to group.
 */
public final class StockMenuHelper {
  /**
   * Stock data buffer
   */
  static String symbol;
  /**
   * Buffered between addStockToGroups and the group dialog click, because GroupItemClickListener
   * reads them after this call has returned.
   */
  static String stockName;
  static String stockType;
  /**
   * Group data buffer
   */
  private static String[] groupNames;
  /**
   * Filled in the same loop as groupNames, so a dialog position indexes both arrays.
   */
  static int[] groupIds;

  /**
   * Create group selection dialog.
   * @param activity Parent activity.
   * @param dbHelper Database helper.
   * @return Created group selection dialog.
   */
  public static AlertDialog createGroupDialog(Activity activity, StockDatabase dbHelper){
    // groupNames must already be filled by addStockToGroups; the dialog lists whatever the buffer
    // holds when it is created.
    return new AlertDialog.Builder(activity).setTitle("请选择组合名称")
     .setItems(groupNames, new GroupItemClickListener(dbHelper, activity)).create();
  }
  
  /**
   * Add stock to group. If the user is not logged in, ask for login.
   * If there's more than one group, show group selection dialog,
   * otherwise add stock to the only group directly. 
   * If no group had been created, add stock to default group.
   * @param activity Parent activity.
   * @param dbHelper Database helper.
   * @param symbol Stock code.
   * @param stockName Stock name.
   * @param stockType Stock type.
   */
  public static void addStockToGroups(Activity activity, StockDatabase dbHelper, String symbol,
    String stockName, String stockType){
    SharedPreferences prefs = activity.getSharedPreferences("USER_INFORMATION",
      android.content.Context.MODE_PRIVATE);
    String userName = prefs.getString("user_name", null);
    if(userName == null){
      SharedText.value = "本功能需要登录后才能访问，是否登录？";
      activity.showDialog(7001);
      return;
    }

    // Stored before branching so the group dialog listener can build the stock later.
    StockMenuHelper.symbol = symbol;
    StockMenuHelper.stockName = stockName;
    StockMenuHelper.stockType = stockType;
    List groups = dbHelper.getAllGroups();

    // With several groups the user picks one. Both arrays keep database order, so the clicked
    // position maps to the right id.
    if(groups.size() > 1){
      StockMenuHelper.groupNames = new String[groups.size()];
      StockMenuHelper.groupIds = new int[groups.size()];
      for (int i = 0; i < groups.size(); i++) {
        StockMenuHelper.groupNames[i] = ((StockGroup) groups.get(i)).getName();
        StockMenuHelper.groupIds[i] = ((StockGroup) groups.get(i)).getId();
      }
      activity.showDialog(8003);
    } else if(groups.size() == 1){
      StockItem stock;
      stock = new StockItem();
      stock.setGroupId(((StockGroup) groups.get(0)).getId());
      stock.setSymbol(StockMenuHelper.symbol);
      stock.setName(StockMenuHelper.stockName);
      stock.setType(StockMenuHelper.stockType);
      String result = dbHelper.addStock(stock);
      if(result != null && !"".equals(result.trim())){
        ToastUtil.showLong(activity, result);
      } else {
        ToastUtil.showShort(activity, "自选股：" + stockName + "，添加成功！");
      }
      // Removing the dialog makes the next showDialog rebuild it from fresh groupNames rather than
      // reuse the cached one.
      activity.removeDialog(8003);
    } else {
      String[] groupTypes = activity.getResources().getStringArray(R.array.group_types);
      // A group is created first, then looked up by the same literal name to get its id; both
      // names must stay identical.
      dbHelper.addGroup(new StockGroup("默认", groupTypes[0], 
        (byte) 0));
      StockGroup group = dbHelper.findGroupByName("默认");
      StockItem stock = new StockItem();
      stock.setGroupId(group.getId());
      stock.setSymbol(StockMenuHelper.symbol);
      stock.setName(StockMenuHelper.stockName);
      stock.setType(StockMenuHelper.stockType);
      String result = dbHelper.addStock(stock);
      if(result != null && !"".equals(result.trim())){
        ToastUtil.showLong(activity, result);
      } else {
        ToastUtil.showLong(activity, "自选股：" + stockName + "，添加成功！");
      }
    }
  }
}
