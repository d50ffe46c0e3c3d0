/*
 * Shows the about screen under the shared title bar and fills the version label with this
 * package's versionName followed by Beta.
 */
package com.norlemex.stock;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

public class AboutUsActivity extends MyBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitleBar(R.layout.about_us, 1);
        titleView.setText("关于");

        // The lookup is for this app's own package; if it fails, the label keeps whatever text the
        // layout gives it.
        try {
            String appVersionName =
                getPackageManager()
                .getPackageInfo(getPackageName(), 0)
                .versionName;
            ((TextView)findViewById(R.id.app_verson_name)).setText("版本："+appVersionName+" Beta");
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
    }
}
