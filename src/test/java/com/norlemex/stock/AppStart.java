/*
 * Takes a test from a cold start to a logged-in home page: AsyncTasks run on the calling thread,
 * the stub server gets one user, InitActivity's dialog is accepted, the login form is filled and
 * submitted, and the home page that login starts is built.
 */
package com.norlemex.stock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app's start as a user goes through it, against the stub server: InitActivity (disclaimer agreed, stock
 * list synced), log in, home page. Background tasks run inline, so each step ends before the next.
 */
final class AppStart {

	static HomePageActivity home() {
		// Running tasks inline means the login request has finished once performClick returns, so
		// no await is needed.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		TestServer.start().addUser("13800000001", "secret1");
		TestServer.pointAt(RuntimeEnvironment.getApplication());
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		AccountTest.ok();
		LoginActivity login = next(init, LoginActivity.class);
		AccountTest.type(login, R.id.user_name, "13800000001");
		AccountTest.type(login, R.id.user_pwd, "secret1");
		login.findViewById(R.id.btn_login).performClick();
		return next(login, HomePageActivity.class);
	}

	/** Starts the screen that {@code from} asked for last, which must be a {@code type}. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Idles first so a start posted to the main looper has been recorded before follow reads
		// it.
		shadowOf(Looper.getMainLooper()).idle();
		return AccountTest.follow(from, type);
	}
}
