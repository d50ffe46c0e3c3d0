/*
 * Saves the stocks gathered on the add-stock screen as StockItem rows in one batch. It first makes
 * sure a group is selected, creating a default group when selectedGroupId is 0. It then requires a
 * stored user name and shows the login prompt dialog 7001 when none is found. A null or empty
 * batch result closes the screen with RESULT_OK, and any other result text is shown through dialog
 * 1000.
 */
package com.norlemex.stock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.norlemex.common.SharedText;
import com.norlemex.model.StockGroup;
import com.norlemex.model.StockInfo;
import com.norlemex.model.StockItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ConfirmSelectionListener implements android.view.View.OnClickListener {

	final AddMyStockActivity activity;
	ConfirmSelectionListener(AddMyStockActivity addMyStockActivity) {
		activity = addMyStockActivity;
	}

	@Override
	public final void onClick(View v) {
		List stockItems = new ArrayList();
		// A selectedGroupId of 0 means no group is chosen, so a group named "默认" is added with the
		// first configured group type and then looked up by that name to save its id.
		if(activity.selectedGroupId == 0){
			String groupTypes[] = activity.getResources().getStringArray(R.array.group_types);
			StockGroup group = new StockGroup("默认", groupTypes[0], (byte)0);
			activity.dbHelper.addGroup(group);
			StockGroup defaultGroup = activity.dbHelper.findGroupByName("默认");
			activity.saveSelectedGroup(defaultGroup.getId());
		}
		SharedPreferences sharedPreferences = activity.getSharedPreferences("USER_INFORMATION", Context.MODE_PRIVATE);
		String username = sharedPreferences.getString("user_name", null);
		// The login check runs after the group step, so the default group can be created even when
		// the user is not logged in.
		if(username == null){
			SharedText.value = "本功能需要登录后才能访问，是否登录？";
			activity.showDialog(7001);
			return;
		}
		for(Iterator iterator = activity.searchResults.iterator(); iterator.hasNext();) {
			StockInfo info = (StockInfo)iterator.next();
			// The symbol is the lower-cased market followed by the code; market "SH" with code
			// "600000" gives "sh600000".
			String symbol = (new StringBuilder()).append(info.getMarket().toLowerCase()).append(info.getCode()).toString();
			StockItem item = new StockItem(symbol, activity.selectedGroupId, info.getName());
			item.setType(info.getType());
			stockItems.add(item);
		}

		if(!stockItems.isEmpty())
		{
			String result = activity.dbHelper.addStocksBatch(stockItems);
			if(result == null || "".equals(result))
			{
				Intent intent = new Intent();
	    	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else
			{
				activity.dialogMessage = result;
				activity.showDialog(1000);
			}
		} else
		{
			// With nothing to save, only a toast appears and the screen stays open.
			Toast.makeText(activity, "您未选择任何股票，放弃”添加自选股“请点击”取消“!", Toast.LENGTH_LONG).show();
		}
	}

}
