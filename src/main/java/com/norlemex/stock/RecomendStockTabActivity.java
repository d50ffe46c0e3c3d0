/*
 * Shows two tabs, free and paid, over one content area, and each tab has a button, an inflated
 * view and a page object. Tapping a button calls selectTab, which highlights the button, swaps
 * that tab's view into the content area and calls loadTab. loadTab creates the tab's page by
 * reflection on the first visit, wires it to this activity, the view, userKey and a flag, and then
 * loads its first page. Later visits reset the page and reload it. The paid tab loads only when a
 * feature check passes. Results for request codes 203 and 204 reload the current tab when the
 * returned intent reports modified data.
 */
package com.norlemex.stock;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norlemex.common.SharedText;
import com.norlemex.stock.dailygain.BasePage;
import com.norlemex.stock.dailygain.RecommendFragment;
import com.norlemex.util.FeatureAuthority;

public class RecomendStockTabActivity extends MyBaseActivity {

	/**
	 * Index i of every per-tab array below describes the same tab, with 0 the free tab and 1 the
	 * paid tab, so all of them must keep the same length and order.
	 */
	private int[] buttonIds = new int[] { R.id.btn_free, R.id.btn_charge };

	private Button[] tabButtons = new Button[buttonIds.length];

	private LayoutInflater inflater;

	private LinearLayout contentLayout;

	private int[] layoutIds = new int[] { R.layout.list_main,
			R.layout.list_main };

	private View[] tabViews = new View[layoutIds.length];

	ProgressDialog loadingDialog;

	/**
	 * Starts at 0, so the first selectTab call clears button 0's highlight before setting it
	 * again.
	 */
	private int currentTab = 0;

	/**
	 * Handed to a page only when loadTab first creates it, so a later change does not reach pages
	 * that already exist.
	 */
	public String userKey;

	private Class[] tabClasses = new Class[] { RecommendFragment.class,
			RecommendFragment.class };

	private String[] tabTitles = new String[] { "免费", "付费" };

	/**
	 * Filled lazily by loadTab, and a null slot means that tab has never been loaded.
	 */
	private BasePage[] tabPages = new BasePage[buttonIds.length];

	/**
	 * Passed to the page as its single param: "Y" for the free tab and "N" for the paid tab.
	 */
	private String[] tabFlags = new String[] { "Y", "N" };

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 203:
			// The tab reloads only when the result is OK and the intent carries modifyData=true; a
			// cancelled result or a missing intent leaves the page as it is.
			if (RESULT_OK == resultCode && data != null
					&& data.getBooleanExtra("modifyData", false)) {
				loadTab(currentTab);
			}
			break;
		case 204:
			if (RESULT_OK == resultCode && data != null
					&& data.getBooleanExtra("modifyData", false)) {
				loadTab(currentTab);
			}
			break;
		default:
			break;
		}
	}

	private void loadTab(int tabIndex) {
		// The first visit builds the page, and every later visit reuses it.
		if (tabPages[tabIndex] == null) {
			try {
				Object obj = tabClasses[tabIndex].newInstance();
				// A page is built only if the class is a BasePage; otherwise the slot stays null
				// and each visit tries again.
				if (obj instanceof BasePage) {
					tabPages[tabIndex] = (BasePage) tabClasses[tabIndex]
							.newInstance();
					// Activity, root view, argument and params are all set before initViews and
					// the first loadNextPage run.
					tabPages[tabIndex].setActivity(this);
					tabPages[tabIndex].setRootView(tabViews[tabIndex]);
					tabPages[tabIndex].setArgument(userKey);
					tabPages[tabIndex]
							.setParams(new Object[] { tabFlags[tabIndex] });
					tabPages[tabIndex].initViews();
					tabPages[tabIndex].loadNextPage();
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		} else {
			// A reset before loadNextPage makes a revisit load from the start again rather than
			// append the next page.
			tabPages[tabIndex].reset();
			tabPages[tabIndex].loadNextPage();
		}
	}

	public final void selectTab(int tabIndex) {
		// The old tab's button is unhighlighted before currentTab changes, so exactly one button
		// shows as selected.
		tabButtons[currentTab].setBackgroundDrawable(getResources().getDrawable(
				R.drawable.page_unselected));
		currentTab = tabIndex;
		tabButtons[currentTab].setBackgroundDrawable(getResources().getDrawable(
				R.drawable.page_selected));
		// The content area holds only one tab view at a time.
		contentLayout.removeAllViews();
		contentLayout.addView(tabViews[tabIndex]);
		if (1 == tabIndex) {
			// Without access the paid tab is still highlighted and its empty view shown, but
			// nothing loads; the message travels through SharedText.value to dialog 9999.
			if (FeatureAuthority.hasFeatureAccess(this, "容维荐股", null)) {
				loadTab(tabIndex);
				return;
			} else {
				SharedText.value = "您暂时无权访问该内容，需要开通请联系客服！";
				showDialog(9999);
			}
		} else {
			loadTab(tabIndex);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupTitleBar(R.layout.recomend_stock_tab_main, 1);
		titleView.setText("示例荐股");
		inflater = LayoutInflater.from(this);
		contentLayout = (LinearLayout) findViewById(R.id.content);
		// For each tab: inflate its layout with no parent, find and label its button, and attach a
		// click listener that carries the tab index.
		for (int i = 0; i < buttonIds.length; i++) {
			tabViews[i] = inflater.inflate(layoutIds[i], null);
			tabButtons[i] = (Button) findViewById(buttonIds[i]);
			tabButtons[i].setText(tabTitles[i]);
			tabButtons[i]
					.setOnClickListener(new RecommendTabClickListener(this, i));
		}
		// Opens on the free tab, which needs no access check.
		selectTab(0);
	}

	@Override
	protected Dialog onCreateDialog(int dialogId) {
		Dialog dialog;
		switch (dialogId) {
		// Dialog 100 is an indeterminate loading spinner, and a reference to it is kept in
		// loadingDialog.
		case 100:
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("数据加载中......");
			loadingDialog.setIndeterminate(true);
			dialog = loadingDialog;
			break;
		default:
			dialog = super.onCreateDialog(dialogId);
		}
		return dialog;
	}
}
