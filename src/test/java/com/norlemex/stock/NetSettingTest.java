/*
 * Reaches the network setting from the second row of SettingActivity and switches to manual server
 * entry. It checks that a saved address goes into SYSTEM_SETTING, where ServerConfig reads it, and
 * that login then succeeds against that host. A blank address must be refused with a message, and
 * neither manual-setting key may be written.
 */
package com.norlemex.stock;

import static com.norlemex.stock.AccountTest.app;
import static com.norlemex.stock.AccountTest.click;
import static com.norlemex.stock.AccountTest.clickRow;
import static com.norlemex.stock.AccountTest.follow;
import static com.norlemex.stock.AccountTest.login;
import static com.norlemex.stock.AccountTest.message;
import static com.norlemex.stock.AccountTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlemex.net.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The network setting, reached from 系统设置, points the app's requests at the address saved. */
@RunWith(RobolectricTestRunner.class)
public class NetSettingTest {

	/**
	 * SYSTEM_SETTING holds both the statement flag and the manual server keys checked below.
	 */
	static SharedPreferences setting() {
		return app().getSharedPreferences("SYSTEM_SETTING", Context.MODE_PRIVATE);
	}

	NetSettingActivity openDialog() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		clickRow(settings, 1);
		NetSettingActivity net = follow(settings, NetSettingActivity.class);
		click(net, R.id.server_manual);
		return net;
	}

	@Test
	public void savedAddressIsWhereLoginGoes() {
		TestServer.start().addUser("13715000011", "secret1");
		setting().edit().putBoolean("app_statement", true).commit();
		NetSettingActivity net = openDialog();
		// The address field stays disabled until the manual checkbox is ticked.
		assertFalse(net.urlEdit.isEnabled());
		net.manualCheckBox.performClick();
		assertTrue(net.urlEdit.isEnabled());
		// The same property and default that MyStockTest uses for the stub server's address.
		String host = System.getProperty("stub.host", "127.0.0.1");
		net.urlEdit.setText(host);
		ok();
		assertEquals(host, ServerConfig.getHost(app()));

		// The user exists only on the test server, so a stored user name shows the login request
		// reached the saved host.
		login("13715000011", "secret1");
		assertEquals("13715000011", app().getSharedPreferences("USER_INFORMATION", Context.MODE_PRIVATE).getString("user_name", null));
	}

	@Test
	public void blankAddressSavesNothing() {
		// The checkbox is ticked but the field is left empty.
		openDialog().manualCheckBox.performClick();
		ok();
		assertEquals("服务器地址不能为空，请重新设置！", message());
		assertFalse(setting().contains("server_manual_setting"));
		assertNull(setting().getString("server_manual_url", null));
	}
}
