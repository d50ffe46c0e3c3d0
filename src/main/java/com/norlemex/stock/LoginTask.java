/*
 * Sends the login request in the background and applies the reply on the UI thread. The execute
 * arguments are the user name and then the password. requestLogin builds a GET URL whose path
 * depends on register_source and returns NetUtil's response map, or null after an exception. On a
 * reply starting with 0~, the cookie, user name, optional password and rights are saved, the push
 * alias is bound and the home page opens; any other reply text is shown in dialog 9999. The
 * progress views appear in onPreExecute and are hidden again in onPostExecute whatever the
 * outcome.
 */
package com.norlemex.stock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

import com.norlemex.common.SharedText;
import com.norlemex.jpush.AliasUtil;
import com.norlemex.net.NetUtil;
import com.norlemex.net.ServerConfig;
import com.norlemex.net.task.ApiPaths;
import com.norlemex.util.ToastUtil;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向服务发起登录请求
 */
public final class LoginTask extends AsyncTask {

	/**
	 * Kept from the request so onPostExecute can store the exact values that logged in.
	 */
	private String userName;
	private String password;
	// 是否出现网络异常
	boolean networkError = false;
	boolean serverError = false;
	final LoginActivity activity;
	
	public LoginTask(LoginActivity context) {
		this.activity = context;
	}

	/**
	 * 发送登录请求
	 */
	private Map requestLogin(String... params) {
		Map map = null;
		userName = params[0];
		password = params[1];
		SharedPreferences sp = activity.getSharedPreferences("USER_INFORMATION",
				Context.MODE_PRIVATE);
        int accountType = sp.getInt("register_source", 2);
		StringBuffer netString = new StringBuffer();
		netString.append(ServerConfig.getBaseUrl(activity));
		// A register_source other than 1 or 2 appends no path, so the query follows the base URL
		// directly.
		if (1 == accountType) {
			netString.append(ApiPaths.loginPcPath);
		} else if (2 == accountType) {
			netString.append(ApiPaths.loginPath);
		}
		// Both values are URL-encoded, so characters such as & or spaces cannot split the query.
		netString.append("user=").append(URLEncoder.encode(params[0])).append(
				"&pass=").append(URLEncoder.encode(params[1]));
		try {
			map = NetUtil.httpGet(netString.toString(), null);
		} catch (Exception e) {
			networkError = true;
			e.printStackTrace();
		}
		return map;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return requestLogin((String[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		Map map = (Map) result;
		if (map != null) {
			String content = (String) map.get("content");
			if (content != null) {
				// Replies are a code, a tilde and a body; only a leading 0~ counts as success, and
				// everything after the first ~ is parsed as JSON.
				if (content.startsWith("0~")) {
					String responseMsg = content
							.substring(content.indexOf("~") + 1);
					try {
						JSONObject jsonObject = new JSONObject(responseMsg);
						// rw_pri
						JSONArray rwPriArray = jsonObject.optJSONArray("rw_pri");
						StringBuffer sb = new StringBuffer();
						// Each rw_pri entry gets a leading comma, and substring(1) below drops the
						// first one: ["a","b"] becomes ",a,b" and is stored as "a,b". A missing or
						// empty array leaves user_authority untouched.
						for (int i = 0; rwPriArray != null && i < rwPriArray.length(); i++) {
							sb.append(",").append(rwPriArray.optString(i));
						}
						boolean savePwdState = activity.savePwdCheck.isChecked();
						// 获取sessionId(cookie)
						String sid = (String) map.get("cookie");
						SharedPreferences sharedPreferences = activity.getSharedPreferences(
								"USER_INFORMATION", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("cookie", sid);
						editor.putString("user_name", userName);
						// With save password unchecked, null is written, which SharedPreferences
						// treats as removing the key.
						editor.putString("user_pwd", savePwdState ? password : null);
						editor.putBoolean("save_pwd", savePwdState);
						//authority
						if (sb.length() > 0) {
							editor.putString("user_authority", sb.substring(1));
						}
						editor.commit();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					//发送别名
					AliasUtil.bindUserAlias(activity.getApplicationContext());
					
					Intent intent = new Intent(activity, HomePageActivity.class);
					activity.startActivity(intent);
					// Finishing removes login from the back stack, so Back on the home page does
					// not return to it.
					activity.finish();
				} else {

					String responseMsg = content.substring(content
							.indexOf("~") + 1);
					// The error text reaches the dialog built for id 9999 through the static
					// SharedText.value.
					SharedText.value = responseMsg;
					activity.showDialog(9999);
				}
			}
		}
		// 去掉进度条
		activity.loginProgress.setVisibility(View.INVISIBLE);
		activity.loggingInView.setVisibility(View.INVISIBLE);
		// 网络异常
		if (networkError) {
			ToastUtil.showShort(activity,
					"网络异常，请稍后重试！");
		} else if (serverError) {
			// 调用服务接口异常
			activity.showDialog(9999);
		}
		super.onPostExecute(map);
	}

	@Override
	protected void onPreExecute() {
		activity.loginProgress.setVisibility(View.VISIBLE);
		activity.loggingInView.setVisibility(View.VISIBLE);
		super.onPreExecute();
	}
}
