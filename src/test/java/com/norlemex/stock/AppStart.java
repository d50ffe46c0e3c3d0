package com.norlemex.stock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app's start as a user goes through it, against the stub server: InitActivity (disclaimer agreed, stock
 * list synced), log in, home page. Background tasks run inline, so each step ends before the next.
 */
final class AppStart {

	static HomePageActivity home() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		TestServer.start().addUser("13800000001", "secret1");
		TestServer.pointAt(RuntimeEnvironment.getApplication());
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		LoginActivity login = next(init, LoginActivity.class);
		((EditText) login.findViewById(R.id.user_name)).setText("13800000001");
		((EditText) login.findViewById(R.id.user_pwd)).setText("secret1");
		login.findViewById(R.id.btn_login).performClick();
		return next(login, HomePageActivity.class);
	}

	/** Starts the screen that {@code from} asked for last, which must be a {@code type}. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (!type.getName().equals(intent.getComponent().getClassName()))
			throw new AssertionError("started " + intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
