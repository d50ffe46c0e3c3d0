/*
 * Builds the system menu and routes each tap by the target class at the same position. The
 * disclaimer entry opens a built-in dialog, the help entry opens a page with a fixed URL, the
 * entry whose target is this class starts an update check, and the rest simply open their
 * activity. The update check sends the app's version name and stored cookie through
 * HttpRequestTask with request code 1001; the reply returns in onUpdate, which chooses a dialog.
 * The fields downloadUrl and serverVersion carry that reply's data on to the dialogs and their
 * listeners.
 */
package com.norlemex.stock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.norlemex.common.SharedText;
import com.norlemex.net.ServerConfig;
import com.norlemex.net.task.ApiPaths;
import com.norlemex.net.task.HttpRequestTask;
import com.norlemex.util.ToastUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemActivity extends MyBaseListActivity {

	private String keys[] = { "name" };
	private List items = new ArrayList();
	private final static int viewIds[] = { R.id.name };
	SimpleAdapter adapter;
	private ListView listView;
	private String titles[] = { "用户", "设置", "帮助", "版本升级", "关于", "免责声明" };
	/**
	 * These are marker entries: SystemActivity stands for the update check and InitActivity for
	 * the disclaimer dialog, so neither is ever started from this screen.
	 */
	private Class targets[] = { SystemUserActivity.class, SettingActivity.class,
			HelpPageActivity.class, SystemActivity.class,
			AboutUsActivity.class, InitActivity.class };
	private String helpUrl = "http://stock.example/bbs/forum.php?mod=viewthread&tid=350650";

	private synchronized void buildItems() {
		for (int i = 0; i < titles.length; i++) {
			Map map = new HashMap();
			map.put(keys[0], titles[i]);
			items.add(map);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithTitle(R.layout.system_main, 1);
		titleText.setText("系统");
		// items is still empty here; buildItems fills it after setAdapter, and
		// notifyDataSetChanged is what makes the rows appear.
		adapter = new SystemAdapter(this, this, items, keys, viewIds);
		listView = getListView();
		listView.setAdapter(adapter);
		buildItems();
		adapter.notifyDataSetChanged();
	}

	String filePrefix = "lanwan_";
	ProgressDialog progressDialog;
	String downloadUrl;
	String serverVersion;

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 101:
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("下载中，请稍后......");
			progressDialog.setIndeterminate(true);
			return progressDialog;
		case 102:
			// The message text is built from serverVersion when the dialog is created, and
			// onUpdate sets that field before it calls showDialog(102).
			return new AlertDialog.Builder(this).setMessage(
					"当前最新版本：" + serverVersion + ", 您确认更新吗？").setTitle("提示")
					.setPositiveButton("确定", new SystemUpdateConfirmListener(this))
					.setNegativeButton("取消",
							new SystemDismissDialogListener(this))
					.setOnCancelListener(new SystemDialogCancelListener(this))
					.create();
		case 6003:
			return new AlertDialog.Builder(this)
					.setMessage(
							Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;星河理财提醒您正确全面了解手机炒股的风险， 如果您继续使用， 表明您已经完全了解可能存在的风险， 并同意承担业务存在的全部风险。 风险提示： "
									+ "<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;1、手机炒股行情和交易信息的传递涉及到无线移动网络和互联网络， 用户所在的位置、 使用的机型不同， 网络、 通信线路、 服务系统繁忙等故障原因均可能会造成行情的延迟、 停顿、 或中断的风险； 同时，"
									+ " 由于互联网上黑客攻击的存在， 导致本软件服务器可能出现某些故障；"
									+ " 互联网上其他不可预测因素，"
									+ " 也可能导致行情和其他信息出现错误、 延迟或中断的情况。"
									+ " 在此情况下，"
									+ " 建议您用其他方式进行行情查询和交易。"
									+ " 星河理财对用户使用移动互联网设备炒股存在的风险及由此造成的任何损失不承担任何法律责任。 "
									+ "<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;2、星河理财对内容的准确性、 完整性、 及时性或用途的适用性不做担保。"
									+ " 星河理财提供的所有数据、"
									+ " 文章，"
									+ " 不构成任何投资建议，"
									+ " 用户查看或依据这些内容进行的任何行为造成的风险和结果需用户自行承担责任。<br/> "))
					.setTitle("免责声明")
					.setPositiveButton("知道了",
							new SystemDialogNoopListener(this)).create();
		default:
			return super.onCreateDialog(id);
		}
	}

	private static int installRequestCode = 100;

	public final void installApk(String fileName, String packageName) {
		Uri apkURL = Uri.parse(packageName);
		Intent apkIntent = new Intent(Intent.ACTION_VIEW, apkURL);
		// setDataAndType replaces the Uri given to the constructor, so the intent points at
		// download/<fileName> under external storage with the package-archive MIME type.
		apkIntent.setDataAndType(Uri.fromFile(new File(Environment
				.getExternalStorageDirectory() + "/download/" + fileName)),
				"application/vnd.android.package-archive");
		startActivityForResult(apkIntent, installRequestCode);
	}

	@Override
	public final void onUpdate(Map data, int requestCode) {

		switch (requestCode) {

		// Handles the reply to the update check started in onListItemClick; a null map counts as a
		// network failure and only shows a toast.
		case 1001:
			if (data == null) {
				ToastUtil.showShort(this, "网络异常，请稍后重试！");
			} else {

				// the response has the form "<status>~<payload>"
				String reply = (String) data.get("content");
				if (reply != null && reply.startsWith("0~")) {
					// Cuts at the first "~", so for "0~{...}" the JSON text starts at index 2, and
					// any later "~" stays inside the payload.
					String payload = reply.substring(reply.indexOf("~") + 1);
					try {
						JSONObject json = new JSONObject(payload);
						downloadUrl = json.optString("url");
						serverVersion = json.optString("server_version");
						// A missing need_update key reads as false and gives the up-to-date
						// message; a JSON parse failure only prints a stack trace and shows no
						// dialog.
						if (json.optBoolean("need_update")) {
							showDialog(102);
						} else {
							SharedText.value = "您当前已经是最新版本！";
							showDialog(9999);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (reply != null && reply.startsWith("1~")) {
					SharedText.value = reply.substring(reply
							.indexOf("~") + 1);
					showDialog(7001);
				} else if (reply != null) {
					// A reply with no "~" gives indexOf -1, so substring(0) shows the whole reply;
					// a null reply shows nothing at all.
					SharedText.value = reply
							.substring(reply.indexOf("~") + 1);
					showDialog(9999);
				}
			}
			break;

		default:
			super.onUpdate(data, requestCode);
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if (targets[position] == InitActivity.class) {
			showDialog(6003);
		} else if (targets[position] == HelpPageActivity.class) {
			Intent intent = new Intent(this, HelpPageActivity.class);
			intent.putExtra("url", helpUrl);
			startActivity(intent);
		} else if (targets[position] == SystemActivity.class) {
			try {
				String version = this.getPackageManager().getPackageInfo(
						this.getPackageName(), 0).versionName;
				// The cookie is null when none is stored; it is passed as the task's second
				// argument either way.
				String cookie = getSharedPreferences("USER_INFORMATION", MODE_PRIVATE)
						.getString("cookie", null);
				StringBuffer url = new StringBuffer();
				// checkUpdatePath is appended directly before "cv=" with no separator added here;
				// the version name is URL-encoded before it is appended.
				url.append(ServerConfig.getBaseUrl(this)).append(
						ApiPaths.checkUpdatePath).append("cv=").append(
						URLEncoder.encode(version));
				new HttpRequestTask(this, 1001)
						.execute(new String[] { url.toString(), cookie });
			} catch (PackageManager.NameNotFoundException e) {
				// If the package info lookup fails, no request is sent and the user sees nothing.
				e.printStackTrace();
			}
		} else {
			startActivity(new Intent(SystemActivity.this, targets[position]));
		}
		super.onListItemClick(l, v, position, id);
	}

}
