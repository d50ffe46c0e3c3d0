/*
 * View click handler that reloads MyStockActivity through refreshAll straight away, with no
 * trading-session check.
 */
package com.norlemex.stock;

import android.view.View;

final class MyStockRefreshClickListener implements View.OnClickListener
{
	final MyStockActivity activity;
	
	MyStockRefreshClickListener(final MyStockActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View v)
	{
		activity.refreshAll();
    }
}
