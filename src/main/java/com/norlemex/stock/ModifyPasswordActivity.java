/*
 * Checks the password-change form against the credentials kept in the "USER_INFORMATION"
 * preferences, then sends the old and new passwords to the server and handles the reply.
 * modifyPassword runs its checks in a fixed order and stops at the first failure. It puts the
 * message in the static dialogMessage before calling showDialog(1000), so onCreateDialog can read
 * that field when it builds the alert. A form that passes starts an HttpRequestTask with id 1001,
 * whose reply comes back through onUpdate. On success, the saved password and the save and
 * auto-login flags are cleared and the screen closes.
 */
package com.norlemex.stock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.norlemex.net.ServerConfig;
import com.norlemex.net.task.ApiPaths;
import com.norlemex.net.task.HttpRequestTask;
import com.norlemex.util.ToastUtil;

import java.net.URLEncoder;
import java.util.Map;

public class ModifyPasswordActivity extends MyBaseActivity {
	
	static String dialogMessage;
	private EditText userNameEdit;
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	private Button modifyButton;
	SharedPreferences preferences;
	String newPassword;

	/**
	 * The old-password comparison runs only when a password is stored, because a null
	 * savedPassword skips that branch. The length check is inclusive on both ends: a new password
	 * of 5 characters fails, while 6 or 16 characters pass on to the confirmation check.
	 */
	void modifyPassword() {
		String oldPassword = oldPasswordEdit.getText().toString();
		newPassword = newPasswordEdit.getText().toString();
		String confirmPassword = confirmPasswordEdit.getText().toString();
		String savedPassword = preferences.getString("user_pwd", null);
		String userName = preferences.getString("user_name", null);
		if (oldPassword == null || "".equals(oldPassword)) {
			dialogMessage = "原始密码不能为空！";
			showDialog(1000);
		} else if (savedPassword != null && !oldPassword.equals(savedPassword)) {
			dialogMessage = "原始密码不正确！";
			showDialog(1000);
		} else if (newPassword == null || "".equals(newPassword)) {
			dialogMessage = "新密码不能为空！";
			showDialog(1000);
		} else if (newPassword.length() < 6 || newPassword.length() > 16) {
			dialogMessage = "密码长度必须在6-16位之间！";
			showDialog(1000);
		} else if (!newPassword.equals(confirmPassword)) {
			dialogMessage = "两次新密码输入必须相同！";
			showDialog(1000);
		} else {
			// The query starts with "user=" and no separator is added here, so any '?' must come
			// from modifyPasswordPath.
			StringBuffer url = new StringBuffer();
			url.append(ServerConfig.getBaseUrl(this)).append(ApiPaths.modifyPasswordPath)
					.append("user=").append(URLEncoder.encode(userName))
					.append("&op=").append(URLEncoder.encode(oldPassword))
					.append("&np=").append(URLEncoder.encode(newPassword));
			// Task id 1001 is what routes the reply to the matching branch in onUpdate.
			new HttpRequestTask(this, 1001).execute(url.toString(), null);
		}
	}

	@Override
	public final void onUpdate(Map response, int taskId) {
		// A null map means the request produced no response, so only a toast is shown.
		if (response == null) {
			ToastUtil.showShort(this, "网络异常，请稍后重试！");
		} else if (taskId == 1001) {
			String content = (String) response.get("content");
			if (content != null) {
				// response format: "<code>~<message>", code "0" means success
				String[] parts = content.split("~");
				// For a reply with no '~', such as "1", parts has one element and the dialog shows
				// an empty message.
				String message = "";
				if (parts.length > 1) {
					message = parts[1];
				}
				if ("0".equals(parts[0])) {
					// This takes everything after the first '~', so the reply "0~a~b" toasts
					// "a~b", while parts[1] would hold only "a".
					ToastUtil.showShort(this, content.substring(content.indexOf("~") + 1));
					// Clearing user_pwd means the next modifyPassword skips the old-password
					// comparison. commit writes synchronously, so the change is stored before
					// finish() closes the screen.
					SharedPreferences.Editor editor = getSharedPreferences("USER_INFORMATION", MODE_PRIVATE).edit();
					editor.putString("user_pwd", null);
					editor.putBoolean("save_pwd", false);
					editor.putBoolean("auto_login", false);
					editor.commit();
					finish();
				} else {
					dialogMessage = message;
					showDialog(1000);
				}
			}
		}
		// The base class acts only on request code 1000, so this call does nothing for 1001 or for
		// a null response.
		super.onUpdate(response, taskId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base setupTitleBar sets the content view, so it must run before the findViewById
		// calls below. It also assigns titleView.
		super.setupTitleBar(R.layout.modify_password, 1);
		titleView.setText("修改密码");
		preferences = getSharedPreferences("USER_INFORMATION", MODE_PRIVATE);
		userNameEdit = (EditText) findViewById(R.id.user_name);
		oldPasswordEdit = (EditText) findViewById(R.id.old_user_pwd);
		newPasswordEdit = (EditText) findViewById(R.id.new_user_pwd);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_new_user_pwd);
		modifyButton = (Button) findViewById(R.id.btn_register);
		modifyButton.setOnClickListener(new ModifyPwdClickListener(this));
		String userName = preferences.getString("user_name", null);
		userNameEdit.setText(userName);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1000:
			dialog = new AlertDialog.Builder(ModifyPasswordActivity.this)
			.setMessage(dialogMessage).setTitle("提示")
			.setPositiveButton("是", new ModifyPwdDialogListener(this))
			.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

}
