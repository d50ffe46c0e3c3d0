/*
 * Checks adding a stock to the user's groups, from the search dialog's row button and from a
 * list's context menu. Each test starts from AppStart.home(), so the user is logged in against the
 * stub server and background tasks run inline, with no waiting. Outcomes are read from the latest
 * toast and then from my stocks, which myStocks opens from the home page and reads group by group.
 */
package com.norlemex.stock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norlemex.model.StockGroup;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddToMyStocksTest {

	/** Opens my stocks from the home page and returns the names it lists in group row {@code group}. */
	static String myStocks(HomePageActivity home, int group) {
		// Clicks hq1 and follows to MyStockActivity, then joins the group's name and a colon with
		// each child's stockName and a space; trim drops the final space, so one group with one
		// stock gives name:stock.
		home.findViewById(R.id.hq1).performClick();
		ExpandableListAdapter groups = AppStart.next(home, MyStockActivity.class).getExpandableListAdapter();
		StringBuilder names = new StringBuilder(((Map) groups.getGroup(group)).get("name") + ":");
		for (int i = 0; i < groups.getChildrenCount(group); i++)
			names.append(((Map) groups.getChild(group, i)).get("stockName")).append(' ');
		return names.toString().trim();
	}

	@Test
	public void theSearchRowButtonAddsToTheOnlyGroupOnceAndRefusesTheSecondTime() {
		HomePageActivity home = AppStart.home();
		Dialog search = SearchDialogTest.openSearch(home);
		ListAdapter results = SearchDialogTest.type(search, "600036");
		ListView list = (ListView) search.findViewById(R.id.list);

		// getView with a null convertView builds a fresh row each time, so both clicks press the
		// first result's add button.
		results.getView(0, null, list).findViewById(R.id.add_stock).performClick();
		assertEquals("自选股：招商银行，添加成功！", ShadowToast.getTextOfLatestToast());
		results.getView(0, null, list).findViewById(R.id.add_stock).performClick();
		assertEquals("股票：招商银行 已经存在于该组合下，添加无效！", ShadowToast.getTextOfLatestToast());

		// Group 0 lists the stock once, though its button was pressed twice.
		assertEquals("默认:招商银行", myStocks(home, 0));
	}

	@Test
	public void addingAfterLoggingOutAsksToLogInFirst() {
		HomePageActivity home = AppStart.home();
		// Without user_name the app treats the user as logged out, so the add button asks to log
		// in instead of adding.
		home.getSharedPreferences("USER_INFORMATION", Context.MODE_PRIVATE).edit().remove("user_name").commit();
		Dialog search = SearchDialogTest.openSearch(home);
		ListView list = (ListView) search.findViewById(R.id.list);
		SearchDialogTest.type(search, "600036").getView(0, null, list).findViewById(R.id.add_stock).performClick();

		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("本功能需要登录后才能访问，是否登录？", shadowOf(login).getMessage().toString());
		login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
		// The login screen is started for a result with request code 1000.
		assertEquals(1000, started.requestCode);
	}

	@Test
	public void aListsMenuAsksForTheGroupWhenThereAreSeveral() {
		HomePageActivity home = AppStart.home();
		// With a second group, choosing item 0 of the row's context menu opens a group chooser
		// where the new group is item 1.
		home.dbHelper.addGroup(new StockGroup("长线", "沪深股票"));
		home.findViewById(R.id.hs_a).performClick();
		CatalogPageActivity catalog = AppStart.next(home, CatalogPageActivity.class);
		ListView rows = (ListView) catalog.findViewById(android.R.id.list);
		String first = (String) ((Map) rows.getAdapter().getItem(0)).get("stockName");

		rows.showContextMenuForChild(rows.getChildAt(0));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		AlertDialog groups = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("长线", shadowOf(groups).getItems()[1].toString());
		shadowOf(groups).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("自选股：" + first + "，添加成功！", ShadowToast.getTextOfLatestToast());

		// The stock lands in group row 1 only.
		assertEquals("长线:" + first, myStocks(home, 1));
	}
}
