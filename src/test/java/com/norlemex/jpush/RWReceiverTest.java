/*
 * Robolectric tests that fire the push service's notification-opened broadcast and check where the
 * app goes. A notification whose extras carry a symbol opens that stock's page. One without a
 * symbol opens the home page and shows its title and content in a dialog.
 */
package com.norlemex.jpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import com.norlemex.stock.HomePageActivity;
import com.norlemex.stock.R;
import com.norlemex.stock.StockPageActivity;
import com.norlemex.stock.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RWReceiverTest {

	/** Delivers a "notification opened" broadcast, as the push service does, and returns the screen it starts. */
	static Intent open(String title, String content, String extras) {
		Application app = RuntimeEnvironment.getApplication();
		// The package restriction delivers the broadcast only to receivers in the app under test.
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName());
		push.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title).putExtra(JPushInterface.EXTRA_ALERT, content)
				.putExtra(JPushInterface.EXTRA_EXTRA, extras);
		app.sendBroadcast(push);
		// Draining the main looper runs the receiver before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Returns null if the receiver started nothing, which makes the caller's getComponent call
		// throw.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void aNotificationWithASymbolOpensThatStocksPage() {
		TestServer.start();
		TestServer.pointAt(RuntimeEnvironment.getApplication());
		Intent page = open("招商银行", "放量上涨", "{\"symbol\":\"sh600036\"}");
		assertEquals(StockPageActivity.class.getName(), page.getComponent().getClassName());

		StockPageActivity stock = Robolectric.buildActivity(StockPageActivity.class, page).setup().get();
		// The page shows the code without the 'sh' market prefix carried in the extras.
		assertEquals("600036", ((TextView) stock.findViewById(R.id.stock_page_code)).getText().toString());
	}

	@Test
	public void aNotificationWithTitleAndContentShowsThemOnTheHomePage() {
		Intent home = open("休市通知", "元旦休市一天", "{}");
		assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());

		Robolectric.buildActivity(HomePageActivity.class, home).setup();
		// Reads the most recently created alert, which must be the one the home page raised during
		// setup.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("休市通知", shadowOf(dialog).getTitle().toString());
		assertEquals("元旦休市一天", shadowOf(dialog).getMessage().toString());
	}
}
