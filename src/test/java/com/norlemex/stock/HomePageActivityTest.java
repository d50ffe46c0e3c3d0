/*
 * Clicks every home page tile and checks which activity each one starts, plus the extra for hs_a.
 * Then it opens my stocks, presses back on the home page and confirms the exit dialog, which must
 * finish both the home page and the screen it opened.
 */
package com.norlemex.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

	@Test
	public void eachTileOpensItsScreenAndBackExitsAfterConfirming() {
		HomePageActivity home = AppStart.home();
		Object[][] tiles = { { R.id.hq1, MyStockActivity.class }, { R.id.hq2, CatalogPageActivity.class },
				{ R.id.hs_a, CatalogPageActivity.class }, { R.id.catalog, CatalogActivity.class },
				{ R.id.rank_home, RankPageActivity.class }, { R.id.day_gain, DayGainActivity.class },
				{ R.id.stock_pool, StockPoolActivity.class }, { R.id.action_pwd, ActionPwdActivity.class },
				{ R.id.system, SystemActivity.class }, { R.id.server, CustomServerActivity.class },
				{ R.id.net, HelpPageActivity.class }, { R.id.forum, HelpPageActivity.class } };
		for (Object[] tile : tiles) {
			// getNextStartedActivity consumes each intent, so every iteration reads only the start
			// caused by its own click.
			assertTrue(home.findViewById((Integer) tile[0]).performClick());
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
			if (tile[0].equals(R.id.hs_a))
				assertEquals("沪深A", started.getStringExtra("catalogRankName"));
		}

		home.findViewById(R.id.hq1).performClick();
		MyStockActivity myStocks = AppStart.next(home, MyStockActivity.class);
		// Back goes to the home page while MyStockActivity is open; the test checks that
		// confirming exit also finishes that screen.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确认退出百家财富吗？", shadowOf(exit).getMessage().toString());
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
		assertTrue(myStocks.isFinishing());
	}
}
