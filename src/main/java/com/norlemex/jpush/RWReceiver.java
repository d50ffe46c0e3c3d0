package com.norlemex.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.norlemex.stock.HomePageActivity;
import com.norlemex.stock.StockPageActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles push-service broadcasts; only an opened notification leads to a screen change: the
 * stock page for a symbol, else the home page's message dialog.
 */
public class RWReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle
					.getString(JPushInterface.EXTRA_REGISTRATION_ID);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			// Nothing to do for custom messages

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			// Nothing to do for received notifications

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {

			String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			try {
				// Malformed extras JSON is caught below, so no page opens for that notification.
				JSONObject jsonObj = new JSONObject(extra);
				// optString yields an empty string when "symbol" is absent.
				String symbol = jsonObj.optString("symbol");

				Intent i;
				if ("".equals(symbol) && title != null && !"".equals(title.trim())) {
					// 不带股票的通知：首页以对话框显示标题和内容
					i = new Intent(context, HomePageActivity.class);
					i.putExtra("jpush_title", title);
					i.putExtra("jpush_content", alert);
				} else {
					// Open the stock page for the pushed symbol
					i = new Intent(context, StockPageActivity.class);
					i.putExtra("com.norlemex.stock.symbol", symbol);
				}
				// A receiver context is not an activity, so starting one without a new task fails.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			Log.d("MyReceiver", "Unhandled intent - " + intent.getAction());
		}
	}

}
