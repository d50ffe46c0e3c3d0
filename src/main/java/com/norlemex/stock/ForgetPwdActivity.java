/*
 * Resets a forgotten password in two steps: the user first asks for an SMS verification code for
 * an 11-character phone number, then submits the code with a new password. Every request runs
 * through HttpRequestTask, and its reply comes back to onUpdate keyed by task id: 1003 for the
 * code, 1001 for the reset, and 1002 for the login that follows. A successful reset at once logs
 * in with the phone number and password that resetPassword stored in the userName and userPwd
 * fields. It then saves the session cookie, credentials and authority list in the
 * "USER_INFORMATION" preferences, binds the push alias and opens HomePageActivity. Validation and
 * server error texts reach the alert dialogs through the static SharedText.value, so that value
 * must be set before showDialog is called.
 */
package com.norlemex.stock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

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

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends MyBaseActivity {

    /**
     * Holds the phone number, which is also used as the user name; the validators require exactly
     * 11 characters.
     */
    EditText userNameInput;
    EditText userPwdInput;
    EditText verifyCodeInput;
    CheckBox hidePwdCheckBox;
    private Button submitButton;
    Button getVerifyCodeButton;
    private ProgressDialog registerProgressDialog;
    private ProgressDialog autoLoginProgressDialog;
    SharedPreferences prefs;
    /**
     * Set only in resetPassword and read again in onUpdate to build the login request and to save
     * the credentials, so the 1001 reply relies on resetPassword having run first.
     */
    String userName;
    String userPwd;

    /**
     * Attached to hidePwdCheckBox in onCreate.
     */
    private CompoundButton.OnCheckedChangeListener displayPwdCheckListener = new PasswordVisibilityListener(this);

    Handler handler = new ResendCodeHandler(this);

    //校验输入后提交重置密码请求
    static void resetPassword(ForgetPwdActivity activity) {
        // The checks run in a fixed order: blank phone, length not 11, empty password, password
        // length outside 6 to 16, blank code. The first failure puts its message in
        // SharedText.value, shows dialog 1000 and sends nothing.
        activity.userName = activity.userNameInput.getText().toString();
        activity.userPwd = activity.userPwdInput.getText().toString();
        String code = activity.verifyCodeInput.getText().toString();
        // The blank test trims the phone number but the length test does not, so an 11-digit
        // number with a trailing space has length 12 and is rejected.
        if (activity.userName != null && !"".equals(activity.userName.trim())) {
            if (activity.userName.length() != 11) {
                SharedText.value = "请输入合法的手机号！";
                activity.showDialog(1000);
            } else if (activity.userPwd != null && !"".equals(activity.userPwd)) {
                // The password is never trimmed, so six spaces pass both the empty check and the
                // 6–16 length range; the code is only checked for being non-blank.
                if (activity.userPwd.length() >= 6 && activity.userPwd.length() <= 16) {
                    if (code != null && !"".equals(code.trim())) {
                        // The one-argument URLEncoder.encode uses the platform default charset;
                        // the phone number, new password and code go out as the query parameters
                        // user, new_pass and verify_code.
                        StringBuffer sb = new StringBuffer().append(ServerConfig.getBaseUrl(activity))
                                .append(ApiPaths.resetPasswordPath)
                                .append("user=").append(URLEncoder.encode(activity.userName))
                                .append("&new_pass=").append(URLEncoder.encode(activity.userPwd))
                                .append("&verify_code=").append(URLEncoder.encode(code));
                        // Progress dialog 1002 stays up until the 1001 branch of onUpdate
                        // dismisses it, on both failure and success.
                        activity.showDialog(1002);
                        new HttpRequestTask(activity, 1001).execute(sb.toString(), null);
                    } else {
                        SharedText.value = "请输入6位数字验证码";
                        activity.showDialog(1000);
                    }
                } else {
                    SharedText.value = "密码长度必须在6-16位之间！";
                    activity.showDialog(1000);
                }
            } else {
                SharedText.value = "密码不能为空！";
                activity.showDialog(1000);
            }
        } else {
            SharedText.value = "手机号不能为空！";
            activity.showDialog(1000);
        }
    }

    //校验手机号后请求发送验证码
    static void requestVerifyCode(ForgetPwdActivity activity) {
        // Unlike resetPassword, this method trims the number before both the blank check and the
        // length check, so surrounding spaces are accepted here.
        String mobile = activity.userNameInput.getText().toString().trim();
        if (mobile != null && !"".equals(mobile)) {
            if (mobile.length() != 11) {
                SharedText.value = "请输入合法的手机号！";
                activity.showDialog(1000);
            } else {
                StringBuffer sb = new StringBuffer().append(ServerConfig.getBaseUrl(activity))
                        .append(ApiPaths.verifyCodePath)
                        .append("mobile=").append(URLEncoder.encode(mobile));
                // No progress dialog is shown for this request, so the 1003 reply has nothing of
                // its own to dismiss.
                new HttpRequestTask(activity, 1003).execute(sb.toString(), null);
            }
        } else {
            SharedText.value = "手机号不能为空！";
            activity.showDialog(1000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitleBar(R.layout.forget_pwd, 1);
        titleView.setText("重置密码");

        userNameInput = (EditText) findViewById(R.id.user_name);
        userPwdInput = (EditText) findViewById(R.id.user_pwd);
        verifyCodeInput = (EditText) findViewById(R.id.verify_code);
        hidePwdCheckBox = (CheckBox) findViewById(R.id.cb_display);
        submitButton = (Button) findViewById(R.id.btn_register);
        hidePwdCheckBox.setOnCheckedChangeListener(displayPwdCheckListener);
        submitButton.setOnClickListener(new ForgetPwdSecondClickListener(this));

        getVerifyCodeButton = (Button) findViewById(R.id.get_verify_code);
        getVerifyCodeButton.setOnClickListener(new ForgetPwdFirstClickListener(this));

        //如果注册过，记住用户名密码
        prefs = this.getSharedPreferences("USER_INFORMATION", MODE_PRIVATE);
        // The form is prefilled only when both the saved user name and password are present; if
        // either is missing, both fields stay empty.
        String id = prefs.getString("register_user_name", null);
        String pwd = prefs.getString("register_user_pwd", null);
        if (id != null && pwd != null) {
            userNameInput.setText(id);
            userPwdInput.setText(pwd);
        }
    }

    @Override
    public final void onUpdate(Map array, int taskid) {
        // A null map means the request failed. The progress dialog that belongs to the task is
        // closed: dialog 1002 for the reset (task 1001) and dialog 1003 for the login (task 1002).
        if (array == null) {
            ToastUtil.showShort(this, "网络异常，请稍后重试！");
            if (taskid == 1001) {
                dismissDialog(1002);
            } else if (taskid == 1002) {
                dismissDialog(1003);
            }
        } else {
            String s;
            if (taskid == 1001) {
                s = (String) array.get("content");
                if (s != null) {
                    // Replies have the form status~text, and status 0 means success. The text
                    // after the first "~" is shown, so "0~OK" shows "OK". A reply with no "~"
                    // gives indexOf −1 + 1 = 0 and shows the whole string.
                    if (s.startsWith("0~")) {
                        ToastUtil.showShort(this, s.substring(s.indexOf("~") + 1));
                        // The login reuses the credentials that resetPassword just sent, so the
                        // user goes straight from the reset to a logged-in session.
                        StringBuffer sb = new StringBuffer().append(ServerConfig.getBaseUrl(this))
                                .append(ApiPaths.loginPath)
                                .append("user=").append(URLEncoder.encode(userName))
                                .append("&pass=").append(URLEncoder.encode(userPwd));
                        showDialog(1003);
                        new HttpRequestTask(this, 1002).execute(sb.toString(), null);
                    } else {
                        SharedText.value = s.substring(s.indexOf("~") + 1);
                        showDialog(9999);
                    }
                }
                // Runs even when content is null or the reply is an error, so dialog 1002 is
                // always closed after the reset reply.
                dismissDialog(1002);
            } else if (taskid == 1002) {
                s = (String) array.get("content");
                if (s != null) {
                    if (s.startsWith("0~")) {
                        // On success the text after "~" is a JSON object. Its "rw_pri" array is
                        // joined with a leading comma that is cut off later: ["a","b"] becomes
                        // ",a,b" and is saved as "a,b".
                        s = s.substring(s.indexOf("~") + 1);
                        JSONArray jsonArray = null;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            jsonArray = jsonObject.optJSONArray("rw_pri");
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                                sb.append(",").append(jsonArray.optString(i));
                            }

                            //存入cookie
                            String cookie = (String) array.get("cookie");
                            SharedPreferences prefs = this.getSharedPreferences("USER_INFORMATION", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("cookie", cookie);
                            editor.putString("user_name", userName);
                            editor.putString("user_pwd", userPwd);
                            // If rw_pri is missing or empty, user_authority is left unchanged
                            // rather than cleared.
                            if (sb.length() > 0) {
                                editor.putString("user_authority", sb.substring(1));
                            }
                            // commit writes synchronously. If the JSON cannot be parsed, nothing
                            // is saved, yet the code below still binds the alias and opens the
                            // home page.
                            editor.commit();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        AliasUtil.bindUserAlias(getApplicationContext());

                        //自动登录成功，跳转到首页
                        Intent intent = new Intent(this, HomePageActivity.class);
                        startActivity(intent);
                        // Finishing removes the reset screen, so Back from the home page does not
                        // return to it.
                        finish();
                    } else {
                        SharedText.value = s.substring(s.indexOf("~") + 1);
                        showDialog(9999);
                    }
                }
                // Closes the auto-login dialog in every non-null 1003-dialog path, including after
                // startActivity.
                dismissDialog(1003);
            } else if (taskid == 1003) {
                s = (String) array.get("content");
                if (s != null) {
                    if (s.startsWith("0~")) {
                        ToastUtil.showShort(ForgetPwdActivity.this, s.substring(s.indexOf("~") + 1));
                        // The button is disabled and its label changed before the countdown thread
                        // starts; nothing in this class turns it back on.
                        getVerifyCodeButton.setEnabled(false);
                        getVerifyCodeButton.setText("发送中........");
                        //启动线程
                        new Thread(new ResendCountdownRunnable(this)).start();
                    } else {
                        SharedText.value = s.substring(s.indexOf("~") + 1);
                        showDialog(9999);
                    }
                }
                // registerProgressDialog is non-null only after dialog 1002 has been created once,
                // so this skips dismissing a dialog that was never shown.
                if (registerProgressDialog != null) {
                    dismissDialog(1002);
                }
            }
        }
        // The base class is notified after every reply, whether it failed or succeeded.
        super.onUpdate(array, taskid);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1000:
                // The message is read from SharedText.value at the moment the dialog is built; the
                // OK button is handled by ForgetPwdDialogClickListener.
                return new AlertDialog.Builder(this)
                        .setMessage(SharedText.value)
                        .setTitle("提示")
                        .setPositiveButton("确定",
                                new ForgetPwdDialogClickListener(this))
                        .create();
            case 1002:
                // The instance is kept in a field so the 1003 branch of onUpdate can tell whether
                // this dialog has ever been created.
                registerProgressDialog = new ProgressDialog(this);
                registerProgressDialog.setMessage("注册过程中，请稍后......");
                registerProgressDialog.setIndeterminate(true);
                return registerProgressDialog;
            case 1003:
                autoLoginProgressDialog = new ProgressDialog(this);
                autoLoginProgressDialog.setMessage("自动登录中，请稍后......");
                autoLoginProgressDialog.setIndeterminate(true);
                return autoLoginProgressDialog;
        }
        return super.onCreateDialog(id);
    }
}
