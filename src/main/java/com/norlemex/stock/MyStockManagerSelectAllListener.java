/*
 * Sets every entry of the activity's checkedStates map to match the select-all checkbox and
 * redraws the stock list. The map is changed first and the adapter is notified afterwards, so the
 * redraw reads the new states.
 */
package com.norlemex.stock;

import android.view.View;

import java.util.Iterator;

final class MyStockManagerSelectAllListener implements View.OnClickListener
{
	final MyStockManagerActivity activity;
	
	MyStockManagerSelectAllListener(final MyStockManagerActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View view)
	{
		if(activity.selectAllBox.isChecked())
		{
			Iterator iter = activity.checkedStates.keySet().iterator();
			while(iter.hasNext()) 
			{
				// Only keys already in checkedStates are overwritten; a position with no entry
				// stays without one.
				activity.checkedStates.put((Integer)iter.next(), true);
			}
			
			activity.stockAdapter.notifyDataSetChanged();
		}
		else
		{
			Iterator iter = activity.checkedStates.keySet().iterator();
			while(iter.hasNext()) 
			{
				activity.checkedStates.put((Integer)iter.next(), false);
			}
			
			activity.stockAdapter.notifyDataSetChanged();
		}
	}
}
