/*
 * Creates a stock group named from the dialog's text field. An empty name shows a toast; otherwise
 * the group is saved through the database helper and the activity reloads.
 */
package com.norlemex.stock;

import android.content.DialogInterface;
import android.widget.EditText;

import com.norlemex.model.StockGroup;

final class MyStockCreateGroupClickListener implements DialogInterface.OnClickListener
{
	private final EditText text;
	
	final MyStockActivity activity;
	
	MyStockCreateGroupClickListener(final MyStockActivity activity, final EditText text)
	{
		this.activity = activity;
		
		this.text = text;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		String groupName = text.getText().toString();
		// getText().toString() yields an empty string for an empty field, so this check rejects
		// it, while a name made only of spaces passes.
		if(groupName == null || "".equals(groupName))
		{
			com.norlemex.util.ToastUtil.showLong(activity, "组合名称不能为空");
		}
		else
		{
			StockGroup group = new StockGroup(groupName, "沪深股票");
			
			// A non-empty result is shown as a toast; refreshAll still runs whether or not the add
			// succeeded.
			String result = activity.dbHelper.addGroup(group);
			// 添加失败时提示
			if(result != null && !"".equals(result))
			{
				com.norlemex.util.ToastUtil.showLong(activity, result);
			}
			
			// 重新加载组合数据
			activity.refreshAll();
		}
	}
}
