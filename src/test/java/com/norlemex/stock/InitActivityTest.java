/*
 * Checks InitActivity's start-up against the stub server, in order: disclaimer, bundled stock
 * database, stock list sync, version check, then the switch to login. The disclaimer's answer
 * lives in SYSTEM_SETTING app_statement, which agreed() sets for tests that skip it. The sync date
 * lives in APP_INIT, the bundled database date in INIT_DATABASE. assertLogin waits for the
 * background work to start LoginActivity, and database() opens the same stock database the app
 * filled.
 */
package com.norlemex.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.norlemex.stock.AccountTest.await;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.norlemex.stockdb.StockDatabase;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 启动：免责声明、内置股票库、股票列表同步、版本检查，然后进入登录 */
@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

	private Context app;
	private StubServer server;

	@Before
	public void setUp() {
		// No app_statement is set here, so a test that does not call agreed() sees the disclaimer.
		app = RuntimeEnvironment.getApplication();
		server = TestServer.start();
		TestServer.pointAt(app);
	}

	@Test
	public void firstLaunchShowsVersionAndDisclaimerAndRefusingEndsTheApp() {
		InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
		assertEquals("版本：1.0 Beta", ((TextView) activity.findViewById(R.id.app_verson_name)).getText().toString());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("免责声明", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());

		activity = Robolectric.buildActivity(InitActivity.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertFalse(prefs("SYSTEM_SETTING").getBoolean("app_statement", false));
	}

	@Test
	public void agreeingCopiesTheDatabaseSyncsTheStockListAndOpensLoginAndLaterLaunchesSkipTheDisclaimer() {
		InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
		// The positive button stores app_statement, then the copy and sync run before login is
		// started.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(prefs("SYSTEM_SETTING").getBoolean("app_statement", false));
		assertLogin(activity);
		// 内置库（db_stocklist_date）之后，服务器新增 sz300750、删除 sh600005
		StockDatabase db = database();
		assertEquals("上证指数", db.getStockById("sh000001").getName());
		assertEquals("宁德时代", db.getStockById("sz300750").getName());
		assertEquals("ndsd", db.getStockById("sz300750").getSimpleName());
		assertEquals("gp", db.getStockById("sz300750").getType());
		assertNull(db.getStockById("sh600005").getName());
		// After a sync, stock_update_date holds today in yyyyMMdd form.
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), prefs("APP_INIT").getString("stock_update_date", null));

		ActivityController<InitActivity> later = Robolectric.buildActivity(InitActivity.class).setup();
		// On the second launch no dialog was created under id 6003, and the screen goes straight
		// to login.
		assertNull(shadowOf(later.get()).getDialogById(6003));
		assertLogin(later.get());
	}

	@Test
	public void newerBundledListRebuildsTheDatabaseKeepingTheUsersStocks() {
		agreed();
		// An old sync date, a deleted stock row and a t_mystock row are set up before relaunching.
		// The relaunch must restore the stock, keep the user's group row, and record the
		// db_stocklist_date resource as update_db_date.
		prefs("APP_INIT").edit().putString("stock_update_date", "20200101").commit();
		StockDatabase db = database();
		db.db.execSQL("delete from t_stock where _id = ?", new Object[] { "sz000858" });
		db.db.execSQL("insert into t_mystock (stocksymbol, mygroupid, s_order, name, type) values (?,?,?,?,?)",
				new Object[] { "sh600519", 1, 1, "贵州茅台", "gp" });
		db.db.close();

		assertLogin(Robolectric.buildActivity(InitActivity.class).setup().get());
		db = database();
		assertEquals("五粮液", db.getStockById("sz000858").getName());
		assertEquals(1, db.getStocksInGroup(1).size());
		assertEquals(app.getString(R.string.db_stocklist_date), prefs("INIT_DATABASE").getString("update_db_date", null));
	}

	@Test
	public void newerServerVersionShowsTheUpdateDialog() {
		agreed();
		server.setServerVersion("2.0");
		try {
			InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
			await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("更新提示", shadowOf(dialog).getTitle().toString());
			assertTrue(shadowOf(dialog).getMessage().toString().startsWith("当前最新版本：2.0；"));
			// While the update dialog is up, nothing is started; only the negative button lets the
			// screen continue to login.
			assertNull(shadowOf(activity).peekNextStartedActivity());
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			assertLogin(activity);
		} finally {
			server.setServerVersion("1.0");
		}
	}

	@Test
	public void updateDownloadsTheNewPackageAndOpensTheInstaller() {
		agreed();
		server.setServerVersion("2.0");
		try {
			InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
			await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The download runs in the background; the installer intent is started for a result
			// once the file is written.
			await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
			Intent install = shadowOf(activity).getNextStartedActivityForResult().intent;
			assertEquals("application/vnd.android.package-archive", install.getType());
			File apk = new File(install.getData().getPath());
			// The file is named after the server's version and must not be empty.
			assertEquals("norlemex_2.0", apk.getName());
			assertTrue(apk.length() > 0);
		} finally {
			server.setServerVersion("1.0");
		}
	}

	@Test
	public void noServerShowsNetworkErrorAndOpensLogin() {
		agreed();
		// A manual server URL the test expects to be unreachable: the screen shows the network
		// error toast and still opens login.
		prefs("SYSTEM_SETTING").edit().putString("server_manual_url", "127.0.0.254").commit();
		assertLogin(Robolectric.buildActivity(InitActivity.class).setup().get());
		assertEquals("网络异常，请稍后重试！", ShadowToast.getTextOfLatestToast());
	}

	private void agreed() {
		prefs("SYSTEM_SETTING").edit().putBoolean("app_statement", true).commit();
	}

	private android.content.SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private StockDatabase database() {
		// Opens a new StockDatabase on each call.
		return new StockDatabase(app).open();
	}

	/** 等后台任务结束并进入登录界面 */
	private void assertLogin(InitActivity activity) {
		// peekNextStartedActivity does not consume the intent, so the wait leaves it for
		// getNextStartedActivity.
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
