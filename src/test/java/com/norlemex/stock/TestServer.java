package com.norlemex.stock;

import android.content.Context;

import stubserver.StubServer;

/**
 * Test support: the stub server on System.getProperty("stub.host", "127.0.0.1"), started once per
 * JVM, and the app's own network setting pointed at it.
 */
public final class TestServer {

	private static StubServer server;

	public static synchronized StubServer start() {
		if (server == null)
			server = StubServer.start(host());
		return server;
	}

	/** Saves the network setting (SYSTEM_SETTING) that makes ServerConfig use the stub server's host. */
	public static void pointAt(Context c) {
		c.getSharedPreferences("SYSTEM_SETTING", Context.MODE_PRIVATE).edit().putBoolean("server_manual_setting", true)
				.putString("server_manual_url", host()).commit();
	}

	private static String host() {
		return System.getProperty("stub.host", "127.0.0.1");
	}
}
