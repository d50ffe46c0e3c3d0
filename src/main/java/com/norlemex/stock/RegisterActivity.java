/*
 * Registers a user by phone number, password and SMS code, then logs in automatically.
 * submitRegistration checks the inputs in order and sends request 1001 under progress dialog 1002.
 * A "0~" reply to 1001 sends login request 1002 under dialog 1003. A successful login stores the
 * cookie, the credentials and a comma-joined authority list in USER_INFORMATION, binds the push
 * alias, opens HomePageActivity and finishes. requestVerifyCode sends request 1003, and on success
 * disables the code button and starts a countdown thread. Input errors appear in dialog 1000 and
 * server errors in dialog 9999, both through SharedText.value. Request codes and dialog ids
 * overlap in number but are separate: request 1001 pairs with dialog 1002, and request 1002 with
 * dialog 1003.
 */
package com.norlemex.stock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.norlemex.common.SharedText;
import com.norlemex.jpush.AliasUtil;
import com.norlemex.net.ServerConfig;
import com.norlemex.net.task.ApiPaths;
import com.norlemex.net.task.HttpRequestTask;
import com.norlemex.util.ToastUtil;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends MyBaseActivity
{

	/**
	 * Set only when dialog 1002 is first built, so a null value means that dialog has never
	 * existed.
	 */
	private ProgressDialog registerDialog;

	private ProgressDialog autoLoginDialog;

	/**
	 * Captured at submit time and reused for the automatic login, so later edits to the fields do
	 * not change the login.
	 */
	String userName;

	String userPassword;

	EditText userNameInput;

	EditText passwordInput;

	CheckBox hidePasswordBox;

	private Button registerButton;

	CheckBox agreeProtocolBox;

	EditText verifyCodeInput;

	SharedPreferences preferences;

	/**
	 * Attached to hidePasswordBox in onCreate.
	 */
	private CompoundButton.OnCheckedChangeListener checkedListener = new PasswordVisibilityListener2(this);

	// 校验输入后提交注册请求
	static void submitRegistration(RegisterActivity activity)
	{
		// The checks run phone empty, phone length, password empty, password length, agreement and
		// verify code, and only the first failure is reported.
		activity.userName = activity.userNameInput.getText().toString();
		activity.userPassword = activity.passwordInput.getText().toString();
		String verifyCode = activity.verifyCodeInput.getText().toString();
		if (activity.userName != null && !"".equals(activity.userName.trim()))
		{
			// Only the emptiness test trims the phone number; this length test counts the raw
			// text, spaces included.
			if (activity.userName.length() != 11)
			{
				SharedText.value = "请输入合法的手机号！";
				activity.showDialog(1000);
			}
			else if (activity.userPassword != null && !"".equals(activity.userPassword))
			{
				// Both bounds are inclusive, so "123456" passes and a 17-character password fails.
				if (activity.userPassword.length() >= 6 && activity.userPassword.length() <= 16)
				{
					if (!activity.agreeProtocolBox.isChecked())
					{
						SharedText.value = "您尚未同意用户协议，无法完成注册功能";
						activity.showDialog(1000);
					}
					else if (verifyCode != null && !"".equals(verifyCode.trim()))
					{
						StringBuffer buffer = new StringBuffer();
						// Each value is URL-encoded with the one-argument URLEncoder.encode, which
						// uses the platform default charset.
						buffer.append(ServerConfig.getBaseUrl(activity)).append(ApiPaths.registerPath).append("user=").append(URLEncoder.encode(activity.userName)).append("&pass=").append(URLEncoder.encode(activity.userPassword)).append("&verify_code=").append(URLEncoder.encode(verifyCode));
						// The spinner is shown before the task starts and is dismissed by the
						// request-1001 branch of onUpdate.
						activity.showDialog(1002);
						HttpRequestTask task = new HttpRequestTask(activity, 1001);
						task.execute(buffer.toString(), null);
					}
					else
					{
						SharedText.value = "请输入6位数字验证码";
						activity.showDialog(1000);
					}
				}
				else
				{
					SharedText.value = "密码长度必须在6-16位之间！";
					activity.showDialog(1000);
				}
			}
			else
			{
				SharedText.value = "密码不能为空！";
				activity.showDialog(1000);
			}
		}
		else
		{
			SharedText.value = "手机号不能为空！";
			activity.showDialog(1000);
		}
	}

	// 校验手机号后请求发送验证码
	static void requestVerifyCode(RegisterActivity activity)
	{
		// Unlike submitRegistration, the number is trimmed before both the emptiness test and the
		// length test.
		String mobile = activity.userNameInput.getText().toString().trim();
		if (mobile != null && !"".equals(mobile))
		{
			if (mobile.length() != 11)
			{
				SharedText.value = "请输入合法的手机号！";
				activity.showDialog(1000);
			}
			else
			{
				StringBuffer buffer = new StringBuffer();
				// The src=reg parameter goes with the mobile number on this request.
				buffer.append(ServerConfig.getBaseUrl(activity)).append(ApiPaths.verifyCodePath).append("src=reg&mobile=").append(URLEncoder.encode(mobile));
				HttpRequestTask task = new HttpRequestTask(activity, 1003);
				task.execute(buffer.toString(), null);
			}
		}
		else
		{
			SharedText.value = "手机号不能为空！";
			activity.showDialog(1000);
		}
	}

	@Override
	public final void onUpdate(Map response, int requestCode)
	{
		// A null response means the request failed, and the progress dialog tied to that request
		// is closed; the verify-code request has no dialog to close.
		if (response == null)
		{
			ToastUtil.showShort(this, "网络异常，请稍后重试！");
			if (requestCode == 1001)
			{
				dismissDialog(1002);
			}
			else if (requestCode == 1002)
			{
				dismissDialog(1003);
			}
		}
		else if (requestCode == 1001)
		{// 注册
			// Replies take the form "status~text", with status 0 meaning success. For example,
			// "0~注册成功" shows 注册成功. If there is no "~", indexOf gives -1 and substring(0) returns
			// the whole reply.
			String content = (String) response.get("content");
			if (content != null)
			{
				if (content.startsWith("0~"))
				{
					ToastUtil.showShort(this, content.substring(content.indexOf("~") + 1));
					StringBuffer buffer = new StringBuffer();
					// The login uses the userName and userPassword captured at submit, not the
					// current field contents.
					buffer.append(ServerConfig.getBaseUrl(this)).append(ApiPaths.loginPath).append("user=").append(URLEncoder.encode(userName)).append("&pass=").append(URLEncoder.encode(userPassword));
					showDialog(1003);
					HttpRequestTask task = new HttpRequestTask(this, 1002);
					task.execute(buffer.toString(), null);
				}
				else
				{
					SharedText.value = content.substring(content.indexOf("~") + 1);
					showDialog(9999);
				}
			}
			// Dismissed on success, on failure and when content is null; a null content shows no
			// message at all.
			dismissDialog(1002);
		}
		else if (requestCode == 1002)
		{// 自动登录
			String content = (String) response.get("content");
			if (content != null)
			{
				if (content.startsWith("0~"))
				{
					// After "0~" the reply is JSON. The rw_pri entries are joined with a leading
					// comma, and substring(1) drops that comma: ["a","b"] gives ",a,b" and then
					// "a,b".
					String jsonData = content.substring(content.indexOf("~") + 1);
					try
					{
						JSONObject json = new JSONObject(jsonData);
						JSONArray jsonArray = json.optJSONArray("rw_pri");
						StringBuffer sb = new StringBuffer();
						for (int i = 0; jsonArray != null && i < jsonArray.length(); i++)
						{
							sb.append(",");
							sb.append(jsonArray.optString(i));
						}
						String cookie = (String) response.get("cookie");
						SharedPreferences itemPreferences = getSharedPreferences("USER_INFORMATION", 0);
						SharedPreferences.Editor editor = itemPreferences.edit();
						editor.putString("cookie", cookie);
						editor.putString("user_name", userName);
						editor.putString("user_pwd", userPassword);
						// A missing or empty rw_pri array writes no user_authority, so any earlier
						// value stays in place.
						if (sb.length() > 0)
						{
							editor.putString("user_authority", sb.substring(1));
						}
						// commit writes synchronously, so the values are stored before
						// HomePageActivity starts.
						editor.commit();
					}
					catch (JSONException e)
					{
						// On a JSON error nothing is saved, but alias binding and navigation still
						// happen below.
						e.printStackTrace();
					}
					AliasUtil.bindUserAlias(getApplicationContext());
					startActivity(new Intent(this, HomePageActivity.class));
					finish();
				}
				else
				{
					SharedText.value = content.substring(content.indexOf("~") + 1);
					showDialog(9999);
				}
			}
			dismissDialog(1003);
		}
		else if (requestCode == 1003)
		{// 获取验证码
			String content = (String) response.get("content");
			if (content != null)
			{
				if (content.startsWith("0~"))
				{
					ToastUtil.showShort(this, content.substring(content.indexOf("~") + 1));
					// The button is disabled and its text changed here, and the countdown then
					// runs on a separate thread.
					getCodeButton.setEnabled(false);
					getCodeButton.setText("发送中........");
					new Thread(new CountdownRunnable(this)).start();
				}
				else
				{
					SharedText.value = content.substring(content.indexOf("~") + 1);
					showDialog(9999);
				}
			}
			// This guard keeps dismissDialog from running for an id that was never created.
			if (registerDialog != null)
			{
				dismissDialog(1002);
			}
		}
		super.onUpdate(response, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, and setFeatureInt must come
		// after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.register);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_icon_text_search);
		// 设置搜索图标不可见
		findViewById(R.id.search_stock).setVisibility(View.INVISIBLE);
		userNameInput = (EditText) findViewById(R.id.user_name);
		passwordInput = (EditText) findViewById(R.id.user_pwd);
		verifyCodeInput = (EditText) findViewById(R.id.verify_code);

		hidePasswordBox = (CheckBox) findViewById(R.id.cb_display);
		registerButton = (Button) findViewById(R.id.btn_register);
		agreeProtocolBox = (CheckBox) findViewById(R.id.agree_protocol);
		TextView protocolTextView = (TextView) findViewById(R.id.protocol);
		protocolTextView.setText(Html.fromHtml("<u>阅读用户协议</u>"));
		protocolTextView.setOnClickListener(new UserProtocolClickListener(this));
		hidePasswordBox.setOnCheckedChangeListener(checkedListener);
		registerButton.setOnClickListener(new RegisterSubmitListener(this));

		getCodeButton = (Button) findViewById(R.id.get_verify_code);
		getCodeButton.setOnClickListener(new RegisterVerifyListener(this));

		// The fields are prefilled only when both register_user_name and register_user_pwd are
		// stored.
		preferences = getSharedPreferences("USER_INFORMATION", MODE_PRIVATE);
		String user_name = preferences.getString("register_user_name", null);
		String user_pwd = preferences.getString("register_user_pwd", null);
		if (user_name != null && user_pwd != null)
		{
			userNameInput.setText(user_name);
			passwordInput.setText(user_pwd);
		}
	}

	Button getCodeButton;

	Handler handler = new VerifyCodeHandler(this);

	@Override
	protected Dialog onCreateDialog(int dialogId)
	{
		Dialog _dialog;
		switch (dialogId)
		{
		case 1000:
			// The message is read from SharedText.value at the moment the dialog is built.
			_dialog = new AlertDialog.Builder(this).setMessage(SharedText.value).setTitle("提示").setPositiveButton("确定", new RegisterDialogOkListener(this)).create();
			break;
		case 1002:
			// The stored reference is what the verify-code branch checks before dismissing dialog
			// 1002.
			registerDialog = new ProgressDialog(this);
			registerDialog.setMessage("注册过程中，请稍后......");
			registerDialog.setIndeterminate(true);
			_dialog = registerDialog;
			break;
		case 1003:
			autoLoginDialog = new ProgressDialog(this);
			autoLoginDialog.setMessage("自动登录中，请稍后......");
			autoLoginDialog.setIndeterminate(true);
			_dialog = autoLoginDialog;
			break;
		default:
			_dialog = super.onCreateDialog(dialogId);
		}
		return _dialog;
	}

}
