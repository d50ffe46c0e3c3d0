/*
 * Network settings screen whose manual-server entry opens dialog 11, with a checkbox and a URL
 * field loaded from the private SYSTEM_SETTING preferences. The URL field is editable only while
 * the checkbox is ticked, and the save, cancel and toggle handling is done by listeners that
 * receive this activity.
 */
package com.norlemex.stock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

/** 网络设置
*/
public class NetSettingActivity extends MyBaseActivity {
	/**
	 * Assigned each time dialog 11 is built, so both fields stay null until then.
	 */
	EditText urlEdit;
	CheckBox manualCheckBox;
	SharedPreferences prefs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupTitleBar(R.layout.setting_net,1);
		titleView.setText("网络设置");
		// Must be set before dialog 11 is built, because onCreateDialog reads both stored values
		// from it.
		prefs=this.getSharedPreferences(
				"SYSTEM_SETTING", MODE_PRIVATE);
		this.findViewById(R.id.server_auto).setOnClickListener(new NetSettingNoopListener(this));
		this.findViewById(R.id.server_manual).setOnClickListener(new ShowServerDialogListener(this));
	}
	@Override
	protected Dialog onCreateDialog(int dialogId) {
		Dialog rv=null;
		switch (dialogId){
			case 11:
				LinearLayout textEntryView = (LinearLayout) getLayoutInflater().
					inflate(R.layout.dialog_server_manual_setting, null);
				manualCheckBox=(CheckBox) textEntryView.findViewById(R.id.server_manual);
				urlEdit=(EditText) textEntryView.findViewById(R.id.server_manual_url);
				boolean checked=prefs.getBoolean(
						"server_manual_setting", false);
				String configuredURL=prefs.getString(
						"server_manual_url", null);
				manualCheckBox.setChecked(checked);
				manualCheckBox.setOnClickListener(new ManualServerToggleListener(this));
				urlEdit.setText(configuredURL);
				// The initial enabled state follows the stored flag; a setting that was never
				// saved defaults to false, which leaves the URL field disabled.
				if(!checked){
					urlEdit.setEnabled(false);
				}else{
					urlEdit.setEnabled(true);
				}
				rv=new AlertDialog.Builder(this)
					.setTitle("设定行情服务器")
					.setView(textEntryView)
					.setOnCancelListener(new ServerDialogCancelListener(this))
					.setPositiveButton("确定", new SaveServerSettingListener(this))
					.setNegativeButton("取消", new ServerDialogDismissListener(this))
					.create();
				break;
			default:
				rv=super.onCreateDialog(dialogId);
		}
		return rv;
	}
}
