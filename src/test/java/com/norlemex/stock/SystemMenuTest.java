package com.norlemex.stock;

import static com.norlemex.stock.AccountTest.app;
import static com.norlemex.stock.AccountTest.await;
import static com.norlemex.stock.AccountTest.click;
import static com.norlemex.stock.AccountTest.clickRow;
import static com.norlemex.stock.AccountTest.follow;
import static com.norlemex.stock.AccountTest.message;
import static com.norlemex.stock.AccountTest.ok;
import static com.norlemex.stock.AccountTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** The 系统 menu, settings, customer service, help and 操盘密码 pages, version upgrade, about. */
@RunWith(RobolectricTestRunner.class)
public class SystemMenuTest {

	StubServer server;
	HomePageActivity home;

	@Before
	public void setUp() {
		server = TestServer.start();
		TestServer.pointAt(app());
		home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
	}

	SystemActivity system() {
		click(home, R.id.system);
		return follow(home, SystemActivity.class);
	}

	@Test
	public void savesAutoRefreshWithTheFloor() throws Exception {
		SystemActivity system = system();
		clickRow(system, 1);
		SettingActivity setting = follow(system, SettingActivity.class);
		clickRow(setting, 0);
		setting.autoRefreshBox.performClick();
		assertTrue(setting.timeGapInput.isEnabled());
		setting.addButton.performClick();
		assertEquals("9", setting.timeGapInput.getText().toString());
		// 按下后手势被取消（未抬起）：不再连续增减
		for (View button : new View[] { setting.addButton, setting.removeButton }) {
			touch(button, MotionEvent.ACTION_DOWN, 1, 1);
			touch(button, MotionEvent.ACTION_CANCEL, 1, 1);
			String left = setting.timeGapInput.getText().toString();
			Thread.sleep(800);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(left, setting.timeGapInput.getText().toString());
		}
		for (int i = 0; i < 10; i++)
			setting.removeButton.performClick();
		assertEquals("5", setting.timeGapInput.getText().toString());
		ok();
		SharedPreferences sys = app().getSharedPreferences("SYSTEM_SETTING", Context.MODE_PRIVATE);
		assertTrue(sys.getBoolean("auto_refresh", false));
		assertEquals(5, sys.getInt("time_gap", 0));

		clickRow(setting, 0);
		setting.timeGapInput.setText("3");
		ok();
		assertEquals("普通用户刷新间隔时间最低不小于5秒，请重新设置！", message());
		assertEquals(5, sys.getInt("time_gap", 0));
	}

	@Test
	public void customServiceDialsEachNumber() {
		click(home, R.id.server);
		CustomServerActivity service = follow(home, CustomServerActivity.class);
		int[] buttons = { R.id.host_phone, R.id.beijing_phone, R.id.shanghai_phone };
		for (int i = 0; i < buttons.length; i++) {
			click(service, buttons[i]);
			Intent dial = shadowOf(service).getNextStartedActivity();
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel:" + CustomServerActivity.phoneNumbers[i], dial.getDataString());
		}
	}

	@Test
	public void helpAndActionPwdPagesOpenInTheWebView() throws Exception {
		SystemActivity system = system();
		clickRow(system, 2);
		HelpPageActivity help = follow(system, HelpPageActivity.class);
		assertEquals(help.getIntent().getStringExtra("url"), shadowOf(help.webView).getLastLoadedUrl());

		click(home, R.id.action_pwd);
		ActionPwdActivity pwd = follow(home, ActionPwdActivity.class);
		WebView web = (WebView) pwd.findViewById(R.id.webview);
		assertEquals("file:///android_asset/ziwu.html", shadowOf(web).getLastLoadedUrl());
		int[] tabs = { R.id.ziwu, R.id.fangyuantu, R.id.duan, R.id.zhong, R.id.yujiajibie };
		for (int i = 0; i < tabs.length; i++) {
			click(pwd, tabs[i]);
			String url = shadowOf(web).getLastLoadedUrl();
			assertEquals(pwd.pageUrls[i], url);
			try (InputStream page = app().getAssets().open(url.substring("file:///android_asset/".length()))) {
				assertTrue(page.read() > 0);
			}
		}
	}

	@Test
	public void upgradeSaysUpToDateOrOffersTheNewerVersion() {
		SystemActivity system = system();
		server.setServerVersion("1.0");
		clickRow(system, 3);
		await(() -> "您当前已经是最新版本！".equals(message()));
		ok();

		server.setServerVersion("1.1");
		clickRow(system, 3);
		await(() -> message() != null && message().startsWith("当前最新版本：1.1"));
		ok();
		await(() -> shadowOf(system).peekNextStartedActivity() != null);
		Intent install = shadowOf(system).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/download/lanwan_1.1"));
		// 回复里没有 content：不崩溃
		system.onUpdate(new HashMap(), 1001);
	}

	@After
	public void tearDown() {
		server.setServerVersion("1.0");
	}

	@Test
	public void aboutAndDisclaimerShowTheirTexts() {
		SystemActivity system = system();
		clickRow(system, 4);
		AboutUsActivity about = follow(system, AboutUsActivity.class);
		assertEquals("版本：1.0 Beta", ((TextView) about.findViewById(R.id.app_verson_name)).getText().toString());

		clickRow(system, 5);
		AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("免责声明", shadowOf(disclaimer).getTitle().toString());
		assertTrue(message().contains("风险提示"));
	}
}
