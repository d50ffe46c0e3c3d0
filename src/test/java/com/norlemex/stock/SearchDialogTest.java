/*
 * Exercises the search dialog opened from a screen's title-bar icon. It types through the
 * on-screen key pads, by name, and by code digits, then opens the chosen stock. The choice must be
 * recorded under SEARCH. A SearchDialog built without an activity must show a second time with a
 * working key pad. Home, stock-pool and watchlist screens must each write a hot list that the
 * dialog's shortcuts display. Every typing step idles the main looper so filter results are
 * published before the list adapter is read.
 */
package com.norlemex.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norlemex.model.StockInfo;
import com.norlemex.stock.search.SearchDialog;
import com.norlemex.stockdb.StockDatabase;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SearchDialogTest {

	/** Taps the title bar's search icon and returns the search dialog it opens. */
	static Dialog openSearch(Activity screen) {
		screen.findViewById(R.id.search_stock).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	static ListAdapter type(Dialog search, String text) {
		((EditText) search.findViewById(R.id.symbol_input_text)).setText(text);
		shadowOf(Looper.getMainLooper()).idle();
		// Text is set directly, so this covers filtering without the key pad.
		return ((ListView) search.findViewById(R.id.list)).getAdapter();
	}

	static String name(ListAdapter results, int row) {
		// Result rows are maps, and the name is under "stockName".
		return (String) ((Map) results.getItem(row)).get("stockName");
	}

	@Test
	public void findsByCodeDigitsPinyinAndNameAndOpensTheChosenStock() {
		HomePageActivity home = AppStart.home();
		Dialog search = openSearch(home);

		// b_qwer switches to the letter pad. The four keys then type the text asserted below.
		search.findViewById(R.id.b_qwer).performClick();
		for (int key : new int[] { R.id.b15, R.id.b20, R.id.b26, R.id.b5 })
			search.findViewById(key).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("gzmt", ((EditText) search.findViewById(R.id.symbol_input_text)).getText().toString());
		assertEquals("贵州茅台", name(((ListView) search.findViewById(R.id.list)).getAdapter(), 0));
		assertEquals("平安银行", name(type(search, "平安"), 0));
		assertEquals(0, type(search, "qqqq").getCount());

		// Clearing first keeps the digits from being appended to the previous query.
		type(search, "");
		// b00 types a three-character prefix, as the second test shows. The three b31 presses
		// complete a code that matches exactly one stock.
		search.findViewById(R.id.b_123).performClick();
		for (int key : new int[] { R.id.b00, R.id.b31, R.id.b31, R.id.b31 })
			search.findViewById(key).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) search.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("浦发银行", name(list.getAdapter(), 0));

		list.performItemClick(null, 0, 0);
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(StockPageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("sh600000", page.getStringExtra("com.norlemex.stock.symbol"));
		// Recent searches are stored as comma-led symbol_name_type entries.
		assertEquals(",sh600000_浦发银行_gp",
				home.getSharedPreferences("SEARCH", Context.MODE_PRIVATE).getString("latest_search", null));
		// the page's own quote loads stop at a blanked request literal, so they run on their own threads here
		ShadowPausedAsyncTask.overrideExecutor(null);
		StockPageActivity stock = Robolectric.buildActivity(StockPageActivity.class, page).setup().get();
		assertEquals("浦发银行", ((TextView) stock.findViewById(R.id.stock_page_name)).getText().toString());
	}

	@Test
	public void aDialogMadeWithoutItsActivityShowsAndShowsAgainWithItsKeyboard() {
		HomePageActivity home = AppStart.home();
		// Built with no activity, then shown, dismissed and shown again on home. The key pad of
		// the second dialog must still write into its input.
		SearchDialog search = new SearchDialog();
		search.show(home).dismiss();
		Dialog again = search.show(home);
		again.findViewById(R.id.b00).performClick();
		assertEquals("600", ((EditText) again.findViewById(R.id.symbol_input_text)).getText().toString());
	}

	@Test
	public void everyBaseScreenSavesTheHotListAsTheSearchShortcutsReadIt() {
		HomePageActivity home = AppStart.home();
		home.findViewById(R.id.stock_pool).performClick();
		StockPoolActivity pools = AppStart.next(home, StockPoolActivity.class);
		home.findViewById(R.id.hq1).performClick();
		MyStockActivity myStocks = AppStart.next(home, MyStockActivity.class);
		StockDatabase stocks = new StockDatabase(home).open();
		for (Activity screen : new Activity[] { home, pools, myStocks }) {
			// Clearing SEARCH means the hot list can only come from this screen's opening of the
			// dialog.
			screen.getSharedPreferences("SEARCH", Context.MODE_PRIVATE).edit().clear().commit();
			openSearch(screen).cancel();
			shadowOf(Looper.getMainLooper()).idle();

			String hot = screen.getSharedPreferences("SEARCH", Context.MODE_PRIVATE).getString("hot_stock_list", "");
			// The list starts with a comma, and each entry's name and type must match the stock
			// table.
			assertTrue(screen + hot, hot.startsWith(","));
			for (String entry : hot.substring(1).split(",")) {
				String[] symbolNameType = entry.split("_");
				StockInfo stock = stocks.getStockById(symbolNameType[0]);
				assertEquals(screen + entry, stock.getName() + "_" + stock.getType(), symbolNameType[1] + "_" + symbolNameType[2]);
			}
			// The first entry's name must appear in the first hot-search shortcut when the dialog
			// opens again.
			assertEquals(hot.split("_")[1], ((TextView) openSearch(screen).findViewById(R.id.hot_search_1)).getText().toString());
		}
	}
}
