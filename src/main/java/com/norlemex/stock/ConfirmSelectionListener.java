package com.norlemex.stock;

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
		List arraylist = new ArrayList();
		if(activity.selectedGroupId == 0){
			String rowIds[] = activity.getResources().getStringArray(R.array.group_types);
			StockGroup group = new StockGroup("默认", rowIds[0], (byte)0);
			activity.hotStockHelper.addGroup(group);
			StockGroup group1 = activity.hotStockHelper.findGroupByName("默认");
			activity.saveSelectedGroup(group1.getId());
		}
		SharedPreferences sharedPreferences = activity.getSharedPreferences("USER_INFORMATION", 0);
		String username = sharedPreferences.getString("user_name", null);
		if(username == null){
			SharedText.value = "本功能需要登录后才能访问，是否登录？";
			activity.showDialog(7001);
			return;
		}
		for(Iterator iterator = activity.searchResults.iterator(); iterator.hasNext();) {
			StockInfo info = (StockInfo)iterator.next();
			String symbol = (new StringBuilder()).append(info.getMarket().toLowerCase()).append(info.getCode()).toString();
			StockItem item = new StockItem(symbol, activity.selectedGroupId, info.getName());
			item.setType(info.getType());
			arraylist.add(item);
		}

		if(!arraylist.isEmpty())
		{
			String result = activity.hotStockHelper.addStocksBatch(arraylist);
			if(result == null || "".equals(result))
			{
				Intent intent = new Intent();
	    	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.setResult(-1, intent);
				activity.finish();
			} else
			{
				activity.dialogMessage = result;
				activity.showDialog(1000);
			}
		} else
		{
			Toast.makeText(activity, "您未选择任何股票，放弃”添加自选股“请点击”取消“!", 1).show();
		}
	}

}
