/*
 * Drives the account screens through Robolectric against the stub server: each test sets up users
 * or keys on the server, fills fields, clicks, waits for the background request, then checks the
 * USER_INFORMATION preferences and the screen that was started. setUp starts the server, calls
 * TestServer.pointAt on the application and sets the disclaimer flag before every test, so screens
 * open straight away. The static helpers at the end are shared with the other test classes. click,
 * clickRow and ok idle the main looper after acting, await polls until a condition holds or fails
 * after 15 seconds, and follow checks and builds the next started activity.
 */
package com.norlemex.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.norlemex.net.NetUtil;
import com.norlemex.net.ServerConfig;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Log in, register, forgotten password, change password, log out, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Assigned anew in setUp; tests add users and keys and read verify codes through it.
	 */
	StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
		TestServer.pointAt(app());
		// The same app_statement flag InitActivity stores once the disclaimer is agreed (see
		// InitActivityTest), set here so no screen under test waits on that dialog.
		app().getSharedPreferences("SYSTEM_SETTING", Context.MODE_PRIVATE).edit().putBoolean("app_statement", true).commit();
	}

	@Test
	public void logsInWithPhoneAndPcAccounts() {
		server.addUser("13715000001", "secret1");
		server.grantKeys("13715000001", "dxlb,zxlb");
		login("13715000001", "secret1");
		SharedPreferences user = prefs();
		// Only the sid= prefix of the stored session cookie is fixed; the rest comes from the
		// server.
		assertTrue(user.getString("cookie", "").startsWith("sid="));
		assertEquals("13715000001", user.getString("user_name", null));
		assertEquals("dxlb,zxlb", user.getString("user_authority", null));
		// 未勾选记住密码：不保存密码
		assertNull(user.getString("user_pwd", null));

		server.addUser("pcuser01", "secret2");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.radio3);
		// The default 2 in getInt differs from the expected 1, so the assertion fails if radio3
		// stored nothing.
		assertEquals(1, user.getInt("register_source", 2));
		type(login, R.id.user_name, "pcuser01");
		type(login, R.id.user_pwd, "secret2");
		// Ticking save_pwd is what makes user_pwd hold the password, as checked at the end.
		click(login, R.id.save_pwd);
		click(login, R.id.btn_login);
		// The login runs in the background, so the test waits for the screen to finish before
		// following it.
		await(login::isFinishing);
		follow(login, HomePageActivity.class);
		assertEquals("pcuser01", user.getString("user_name", null));
		assertEquals("secret2", user.getString("user_pwd", null));
	}

	@Test
	public void successWithoutRightsArrayStillLogsIn() {
		// A hand-built success reply whose JSON body has no rights array, plus a cookie, is fed
		// straight into each screen's result handler with no network call; each screen must still
		// finish.
		Map reply = new HashMap();
		reply.put("content", "0~{}");
		reply.put("cookie", "sid=9");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		new LoginTask(login).onPostExecute(reply);
		assertTrue(login.isFinishing());

		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Dialog 1003 is shown first, then the reply is delivered under request code 1002.
		reg.showDialog(1003);
		reg.onUpdate(reply, 1002);
		assertTrue(reg.isFinishing());

		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		forget.showDialog(1003);
		forget.onUpdate(reply, 1002);
		assertTrue(forget.isFinishing());
		// The cookie from the hand-built reply ends up in USER_INFORMATION.
		assertEquals("sid=9", prefs().getString("cookie", null));
	}

	@Test
	public void codeSentBeforeAnySubmitKeepsTheScreen() {
		// The same success body delivered under code 1003 to a fresh screen must not finish it;
		// the get-verify-code button is disabled instead.
		Map sent = new HashMap();
		sent.put("content", "0~验证码已发送");
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		reg.onUpdate(sent, 1003);
		assertFalse(reg.findViewById(R.id.get_verify_code).isEnabled());

		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		forget.onUpdate(sent, 1003);
		assertFalse(forget.findViewById(R.id.get_verify_code).isEnabled());
	}

	@Test
	public void loginErrorsShowTheirMessage() {
		server.addUser("13715000002", "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.user_pwd, "secret1");
		click(login, R.id.btn_login);
		assertEquals("用户名不能为空！", message());
		assertEquals(View.INVISIBLE, login.findViewById(R.id.progress).getVisibility());
		// Pressing OK dismisses the alert; message() would still read the latest dialog, so each
		// case checks its own text right after its click.
		ok();

		type(login, R.id.user_name, "13715000002");
		type(login, R.id.user_pwd, "");
		click(login, R.id.btn_login);
		assertEquals("密码不能为空！", message());
		assertEquals(View.INVISIBLE, login.findViewById(R.id.progress).getVisibility());
		ok();

		type(login, R.id.user_pwd, "wrongpw");
		click(login, R.id.btn_login);
		await(() -> login.findViewById(R.id.progress).getVisibility() == View.INVISIBLE);
		assertEquals("用户名或密码错误", message());
		assertFalse(login.isFinishing());
	}

	@Test
	public void registersThenLogsIn() {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(reg, R.id.user_name, "13715000003");
		type(reg, R.id.user_pwd, "secret3");
		click(reg, R.id.get_verify_code);
		// The button turns disabled once the send-code reply is back, so the stub server holds a
		// code for this number by then.
		await(() -> !reg.findViewById(R.id.get_verify_code).isEnabled());
		// The x prefix makes the submitted code differ from the stored one, so the first submit
		// gets the server's verify-code error.
		type(reg, R.id.verify_code, "x" + server.lastVerifyCode("13715000003"));
		click(reg, R.id.btn_register);
		await(() -> "验证码错误".equals(message()));

		type(reg, R.id.verify_code, server.lastVerifyCode("13715000003"));
		click(reg, R.id.btn_register);
		await(reg::isFinishing);
		follow(reg, HomePageActivity.class);
		assertEquals("13715000003", prefs().getString("user_name", null));
		assertTrue(prefs().getString("cookie", "").startsWith("sid="));
	}

	@Test
	public void resetsForgottenPassword() {
		server.addUser("13715000004", "oldpass1");
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		type(forget, R.id.user_name, "13715000004");
		click(forget, R.id.get_verify_code);
		// Here the test waits on the server side for the code instead of on the button.
		await(() -> server.lastVerifyCode("13715000004") != null);
		type(forget, R.id.verify_code, server.lastVerifyCode("13715000004"));
		type(forget, R.id.user_pwd, "newpass1");
		click(forget, R.id.btn_register);
		await(forget::isFinishing);
		// 重置请求的进度框显示过，已关闭
		assertFalse(shadowOf(forget).getDialogById(1002).isShowing());
		follow(forget, HomePageActivity.class);
		// Reset keeps the new password locally; loginReply then asks the server directly, which
		// must accept the new password (0~) and refuse the old one (2~).
		assertEquals("newpass1", prefs().getString("user_pwd", null));
		assertTrue(loginReply("13715000004", "newpass1").startsWith("0~"));
		assertTrue(loginReply("13715000004", "oldpass1").startsWith("2~"));
	}

	@Test
	public void changesPasswordAndShowsTheServersError() {
		server.addUser("13715000005", "oldpass1");
		// Stored credentials as a logged-in user would have them; the change screen reads nothing
		// else from the session.
		prefs().edit().putString("user_name", "13715000005").putString("user_pwd", "oldpass1").commit();
		ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
		type(modify, R.id.old_user_pwd, "oldpass1");
		type(modify, R.id.new_user_pwd, "newpass1");
		type(modify, R.id.confirm_new_user_pwd, "newpass1");
		click(modify, R.id.btn_register);
		await(modify::isFinishing);
		// A successful change clears the stored password.
		assertNull(prefs().getString("user_pwd", null));
		assertTrue(loginReply("13715000005", "newpass1").startsWith("0~"));

		// 服务器上的密码已被别处改过：本地校验通过，显示服务器的提示
		server.addUser("13715000005", "elsewhere1");
		modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
		type(modify, R.id.old_user_pwd, "newpass1");
		type(modify, R.id.new_user_pwd, "newpass2");
		type(modify, R.id.confirm_new_user_pwd, "newpass2");
		click(modify, R.id.btn_register);
		await(() -> "原始密码不正确！".equals(message()));
		assertFalse(modify.isFinishing());
	}

	@Test
	public void logsOutFromSystemUser() {
		prefs().edit().putString("user_name", "13715000006").putString("cookie", "sid=1").commit();
		SystemUserActivity users = Robolectric.buildActivity(SystemUserActivity.class).setup().get();
		assertEquals("13715000006", users.titleText.getText().toString());
		clickRow(users, 1);
		ok();
		assertEquals("未登录", users.titleText.getText().toString());
		assertNull(prefs().getString("user_name", null));
		assertNull(prefs().getString("cookie", null));
		follow(users, LoginActivity.class);
	}

	// ---- shared by the account, system and network setting tests ----

	static Context app() {
		// The Robolectric application; every preference file the tests read is opened from it.
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		// USER_INFORMATION holds cookie, user_name, user_pwd, user_authority and register_source
		// as these tests use them.
		return app().getSharedPreferences("USER_INFORMATION", Context.MODE_PRIVATE);
	}

	/**
	 * Sets the text directly: no key events and no looper idle, so any watcher runs synchronously
	 * and nothing else is processed.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	static void click(View view) {
		// Idling the main looper afterwards runs dialogs and handler posts the click queued; work
		// on background threads is not waited for, which is what await is for.
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void touch(View view, int action, float x, float y) {
		// Down time and event time are the same instant, metaState 0; the event is recycled after
		// dispatch.
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void clickRow(ListActivity a, int position) {
		ListView list = a.getListView();
		// The row view is built from the adapter with no convertView, and the position doubles as
		// the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses the positive button of the latest alert dialog. */
	static void ok() {
		ok(ShadowAlertDialog.getLatestAlertDialog());
	}

	static void ok(AlertDialog dialog) {
		// Assumes the dialog exists and has a positive button; a null dialog throws.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The message of the latest alert dialog, or null. */
	static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no alert was shown yet or it has no message; a dismissed alert is still the
		// latest, so waits compare against one exact text.
		return dialog == null || shadowOf(dialog).getMessage() == null ? null : shadowOf(dialog).getMessage().toString();
	}

	/** Lets the app's background requests, the main looper and its layout passes run until the condition holds. */
	static void await(BooleanSupplier condition) {
		// Deadline in real time: 15000 ms from now.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			// The condition is checked right after idling, so an already true condition returns
			// without any sleep.
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// fail throws an AssertionError, which ends the loop.
				fail("timed out");
			}
			try {
				// Real sleep gives background request threads time to reply.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			// Then 20 ms of looper time passes, so delayed posts such as layout passes and timers
			// fire too.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Checks that the activity started the expected screen, and starts it. */
	static <T extends Activity> T follow(Activity from, Class<T> expected) {
		// getNextStartedActivity consumes the intent; if the activity started nothing, next is
		// null and the following line throws.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		// Built with the started intent so its extras reach the new screen.
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** Logs a user in through the login screen, as the app does, and starts the home page it opens. */
	static HomePageActivity login(String user, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.user_name, user);
		type(login, R.id.user_pwd, password);
		click(login, R.id.btn_login);
		await(login::isFinishing);
		return follow(login, HomePageActivity.class);
	}

	static String loginReply(String user, String pass) {
		// User and password go into the query unencoded and no cookie is sent; returns the reply's
		// content string, such as one starting with 0~ or 2~.
		return (String) NetUtil.httpGet(ServerConfig.getBaseUrl(app()) + "login_mb?user=" + user + "&pass=" + pass, null).get("content");
	}
}
