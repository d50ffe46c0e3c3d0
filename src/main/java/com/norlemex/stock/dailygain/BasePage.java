/*
 * Base for pages hosted by an activity. The final setters supply the activity, root view and
 * argument. The empty hooks for view setup, data callbacks, parameters, reset and paging are left
 * for subclasses to override.
 */
package com.norlemex.stock.dailygain;

import android.view.View;

import com.norlemex.callback.DataCallback;
import com.norlemex.stock.MyBaseActivity;

import java.util.Map;

public class BasePage implements DataCallback {
	
	public void initViews() {
		
	}

	@Override
	public void onUpdate(Map data, int reqType) {
		
	}
	

	public void setParams(Object... params) {
		
	}
	
	public void reset() {
		
	}
	
	public void loadNextPage() {
		
	}
	
	protected View rootView;
	protected MyBaseActivity activity;
	protected String argument;
	public final void setRootView(View rootView) {
		this.rootView = rootView;
	}
	public final void setActivity(MyBaseActivity activity) {
		this.activity = activity;
	}
	public final void setArgument(String argument) {
		this.argument = argument;
	}
	
	
}
