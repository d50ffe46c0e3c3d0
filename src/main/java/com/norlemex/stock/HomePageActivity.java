/*
 * Runs the home menu screen. It builds a custom title bar, wires each menu tile and the search
 * button to its own listener object, and turns the Back key into dialog 8001, which onCreateDialog
 * leaves to the superclass. A push message delivered through the "jpush_title" and "jpush_content"
 * extras is shown as alert dialog 204. This happens when the activity is created and again in
 * onNewIntent when an intent reaches an existing instance, and both paths store the texts in the
 * same fields that dialog 204 reads.
 */
package com.norlemex.stock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlemex.util.DisplayUtil;

/**
 * 首页
 */
public class HomePageActivity extends MyBaseActivity {

    private ImageButton searchButton2;
    /**
     * Written from intent extras in onCreate and onNewIntent and read by dialog 204; the content
     * may be null.
     */
    private String jpushTitle;
    private String jpushContent;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtil.init(this);

        //自定义标题栏
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // The custom-title feature must be requested before setContentView, and setFeatureInt must
        // come after it; otherwise the window rejects the request or the title layout is not
        // applied.
        setContentView(R.layout.home_page_main);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_icon_text_search);

        TextView titleTextView = (TextView) findViewById(R.id.title);
        titleTextView.setText("百家财富");

        searchButton2 = (ImageButton) findViewById(R.id.search_stock);
        searchButton2.setOnClickListener(new HomePageDialogClickListener(this));

        jpushTitle = getIntent().getStringExtra("jpush_title");
        jpushContent = getIntent().getStringExtra("jpush_content");
        // The push dialog appears only for a non-blank title; a blank title with some content
        // shows nothing.
        if (jpushTitle != null && !"".equals(jpushTitle.trim())) {
            showDialog(204);
        }

        findViewById(R.id.hq1).setOnClickListener(new HomePageMyStockListener(this));
        findViewById(R.id.hq2).setOnClickListener(new HomePageCatalogListener(this));
        findViewById(R.id.server).setOnClickListener(new HomePageCustomServerListener(this));
        findViewById(R.id.rank_home).setOnClickListener(new HomePageRankListener(this));
        findViewById(R.id.system).setOnClickListener(new HomeToSystemListener(this));
        findViewById(R.id.catalog).setOnClickListener(new HomeToCatalogListener(this));
        findViewById(R.id.day_gain).setOnClickListener(new HomeToDayGainListener(this));
        findViewById(R.id.hs_a).setOnClickListener(new HomeToCatalogPageListener(this));
        findViewById(R.id.action_pwd).setOnClickListener(new HomePageActionPwdListener(this));
        findViewById(R.id.net).setOnClickListener(new HomePageWapHelpListener(this));
        findViewById(R.id.forum).setOnClickListener(new HomePageForumListener(this));
        findViewById(R.id.stock_pool).setOnClickListener(new HomePageStockPoolListener(this));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 204:
                // The push title and content become the dialog's title and message; OK and cancel
                // are handled by separate listener objects.
                return new AlertDialog.Builder(HomePageActivity.this)
                        .setMessage(jpushContent)
                        .setTitle(jpushTitle)
                        .setPositiveButton("确定",
                                new HomePageDialogOkListener(this))
                        .setOnCancelListener(new HomePageDialogCancelListener(this))
                        .create();
            default:
                return super.onCreateDialog(id);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes Back, so the activity is not finished by default and dialog
            // 8001 decides what happens next.
            showDialog(8001);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The extras are read from the new intent argument; getIntent() is not replaced here, so
        // it still returns the intent that started the activity.
        String title = intent.getStringExtra("jpush_title");
        String content = intent.getStringExtra("jpush_content");
        if (title != null && !"".equals(title.trim())) {
            // Both fields are replaced only when the new title is non-blank, and the content is
            // replaced even if it is null.
            jpushTitle = title;
            jpushContent = content;
            showDialog(204);
        }
        super.onNewIntent(intent);
    }

}
