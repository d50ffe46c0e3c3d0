/*
 * Login screen that binds the input fields, buttons and radio groups to their listeners and shows
 * the disclaimer if the SYSTEM_SETTING agreement flag is unset. When the USER_INFORMATION
 * preferences hold a saved name and password with save_pwd on, it refills them and restores the
 * register-source and network choices. attemptLogin validates the input and starts LoginTask. On
 * an error it writes the message to SharedText.value and shows dialog 9999, which reads that
 * static field; dialog 1000 uses the same field.
 */
package com.norlemex.stock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norlemex.common.SharedText;

/**
 * 登录界面<br>
 * 验证用户，跳转到主页面<br>
 */
public class LoginActivity extends Activity {
	EditText userNameInput;
	EditText passwordInput;
	CheckBox savePwdCheck;

	private Button loginButton;
	private Button registerButton;
	private RadioGroup networkTypeGroup;
	private RadioGroup registerSourceGroup;

	ProgressBar loginProgress;
	TextView loggingInView;

	/**
	 * 校验用户名和密码非空后发起登录<br>
	 */
	static void attemptLogin(LoginActivity activity) {
		// Both inputs are trimmed, so input made only of whitespace is rejected as empty.
		String userName = activity.userNameInput.getText().toString().trim();
		String userPwd = activity.passwordInput.getText().toString().trim();
		if (userName != null && !"".equals(userName)) {
			if (userPwd != null && !"".equals(userPwd)) {
				// LoginTask receives the user name and password as a two-element array, in that
				// order.
				new LoginTask(activity).execute(new String[] { userName, userPwd });
			} else {
				// The message must be stored in SharedText.value before showDialog, because the
				// 9999 dialog takes its text from there when built.
				SharedText.value = "密码不能为空！";
				activity.showDialog(9999);
			}
		} else {
			SharedText.value = "用户名不能为空！";
			activity.showDialog(9999);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);

		
		
		userNameInput = (EditText) findViewById(R.id.user_name);
		passwordInput = (EditText) findViewById(R.id.user_pwd);
		savePwdCheck = (CheckBox) findViewById(R.id.save_pwd);
		loginButton = (Button) findViewById(R.id.btn_login);
		registerButton = (Button) findViewById(R.id.btn_register);
		loginProgress = (ProgressBar) this.findViewById(R.id.progress);
		loggingInView = (TextView) this.findViewById(R.id.logining);

		// User-name focus changes are handled by LoginFocusListener; login, register,
		// forgot-password and both radio groups get their own listeners below.
		userNameInput.setOnFocusChangeListener(new LoginFocusListener(this));

		loginButton.setOnClickListener(new LoginActionListener(this));
		registerButton.setOnClickListener(new LoginToRegisterListener(this));

		TextView forgetPwd = (TextView) this.findViewById(R.id.forget_pwd);
		forgetPwd.setText(Html.fromHtml("<u>" + "忘记密码" + "</u>"));
		forgetPwd.setOnClickListener(new LoginToForgetPwdListener(this));

		networkTypeGroup = (RadioGroup) this.findViewById(R.id.radioGroup1);
		networkTypeGroup.setOnCheckedChangeListener(new LoginNetTypeListener(
				this));
		registerSourceGroup = (RadioGroup) this.findViewById(R.id.radioGroup2);
		registerSourceGroup
				.setOnCheckedChangeListener(new LoginSourceListener(this));

		boolean isAgreeStatement = this.getSharedPreferences("SYSTEM_SETTING",
				Context.MODE_PRIVATE).getBoolean("app_statement", false);
		if (!isAgreeStatement) {
			this.showDialog(6003);
		}
		// 回填用户信息
		SharedPreferences sharedPref = this.getSharedPreferences(
				"USER_INFORMATION", this.MODE_PRIVATE);
		boolean isSavePwd = sharedPref.getBoolean("save_pwd", false);
		String userName = sharedPref.getString("user_name", null);
		String userPwd = sharedPref.getString("user_pwd", null);
		// Defaults of register source 2 and network "dianxin" apply when nothing was saved.
		int registerSource = sharedPref.getInt("register_source", 2);
		String networkType = sharedPref.getString("net_type", "dianxin");

		// Restoring happens only when both stored strings are non-empty and save_pwd is true;
		// otherwise the fields stay empty and the radio groups keep their layout defaults.
		if (userName == null || userPwd == null || "".equals(userName)
				|| "".equals(userPwd) || !isSavePwd) {
			return;
		}
		this.userNameInput.setText(userName);
		this.passwordInput.setText(userPwd);
		this.savePwdCheck.setChecked(true);
		RadioButton mobileRadio = (RadioButton) this.registerSourceGroup
				.findViewById(R.id.radio2);
		RadioButton pcRadio = (RadioButton) this.registerSourceGroup
				.findViewById(R.id.radio3);

		// Value 1 selects radio3 and value 2 selects radio2; any other stored value leaves the
		// group as the layout set it.
		if (1 == registerSource) {
			mobileRadio.setChecked(false);
			pcRadio.setChecked(true);
		} else if (2 == registerSource) {
			mobileRadio.setChecked(true);
			pcRadio.setChecked(false);
		}

		RadioButton dianxinRadio = (RadioButton) this.networkTypeGroup
				.findViewById(R.id.radio0);
		RadioButton wangtongRadio = (RadioButton) this.networkTypeGroup
				.findViewById(R.id.radio1);
		// "dianxin" selects radio0 and "wangtong" selects radio1; any other stored string changes
		// neither.
		if ("dianxin".equals(networkType)) {
			dianxinRadio.setChecked(true);
			wangtongRadio.setChecked(false);
		} else if ("wangtong".equals(networkType)) {
			dianxinRadio.setChecked(false);
			wangtongRadio.setChecked(true);
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// 通用提示
		case 9999:
			// General notice dialog whose text comes from SharedText.value; OK and cancel go to
			// LoginDialogOkListener and LoginDialogCancelListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			return builder
					.setMessage(SharedText.value)
					.setTitle("提示")
					.setPositiveButton("确定",
							new LoginDialogOkListener(this))
					.setOnCancelListener(
							new LoginDialogCancelListener(this)).create();


		// Same disclaimer as on the startup screen, but with no cancel listener, so only the two
		// buttons decide agreement.
		case 6003:
			builder = new AlertDialog.Builder(this);
			AlertDialog dialog = builder
					.setMessage(
							Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;星河投资提醒您正确全面了解手机炒股的风险， 如果您继续使用，" +
									" 表明您已经完全了解可能存在的风险，" +
									" 并同意承担业务存在的全部风险。" +
									" 风险提示： " +
									"<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;1、手机炒股行情和交易信息的传递涉及到无线移动网络和互联网络， 用户所在的位置、" +
									" 使用的机型不同，" +
									" 网络、" +
									" 通信线路、" +
									" 服务系统繁忙等故障原因均可能会造成行情的延迟、" +
									" 停顿、" +
									" 或中断的风险；" +
									" 同时，" +
									" 由于互联网上黑客攻击的存在，" +
									" 导致本软件服务器可能出现某些故障；" +
									" 互联网上其他不可预测因素，" +
									" 也可能导致行情和其他信息出现错误、" +
									" 延迟或中断的情况。" +
									" 在此情况下，" +
									" 建议您用其他方式进行行情查询和交易。" +
									" 星河投资对用户使用移动互联网设备炒股存在的风险及由此造成的任何损失不承担任何法律责任。" +
									" <br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;2、星河投资对内容的准确性、" +
									" 完整性、" +
									" 及时性或用途的适用性不做担保。" +
									" 星河投资提供的所有数据、" +
									" 文章，" +
									" 不构成任何投资建议，" +
									" 用户查看或依据这些内容进行的任何行为造成的风险和结果需用户自行承担责任。" +
									"<br/> "))
					.setTitle("免责声明")
					.setPositiveButton("同意", new LoginAgreeListener(this))
					.setNegativeButton("不同意", new LoginExitListener(this))
					.create();
			return dialog;
		// Notice dialog with a call button (CallPhoneListener) and a close button, also taking its
		// message from SharedText.value.
		case 1000:
			return new AlertDialog.Builder(this).setMessage(SharedText.value)
					.setTitle("温馨提示")
					.setPositiveButton("拨打电话", new CallPhoneListener(this))
					.setNegativeButton("关闭", new LoginDismissListener(this))
					.create();
		}
		return super.onCreateDialog(id);
	}
}
