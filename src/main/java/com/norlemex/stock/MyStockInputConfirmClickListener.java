package com.norlemex.stock;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Renames the selected group to the text typed into the dialog.
 */
final class MyStockInputConfirmClickListener implements DialogInterface.OnClickListener
{
	private final EditText text;
	final MyStockActivity activity;
	
	MyStockInputConfirmClickListener(final MyStockActivity activity, final EditText text)
	{
		this.activity = activity;
		this.text = text;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		String input = text.getText().toString();
		String result = activity.dbHelper.renameGroup(activity.selectedGroupId, input);
		// A null or empty result means the rename worked; any other value is an error message,
		// shown as a toast.
		if(result == null || "".equals(result))
		{
			activity.refreshAll();
		}
		else
		{
			com.norlemex.util.ToastUtil.showLong(activity, result);
		}
	}
}
