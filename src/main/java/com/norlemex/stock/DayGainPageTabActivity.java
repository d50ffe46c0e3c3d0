/*
 * Shows a three-tab stock list (day, week and month) under a title bar, where each tab has its own
 * inflated view and a page loader that is created on first use. onCreate reads the list type,
 * title and button texts from the launching intent, builds the views and buttons, then selects tab
 * 0. selectTab swaps in the tab's view, restyles the buttons and, if the access check passes for a
 * key built from the title, calls loadTab. loadTab creates and sets up a loader the first time,
 * and resets and reloads it after that. Results for request codes 203 and 204 that report modified
 * data reload the current tab.
 */
package com.norlemex.stock;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norlemex.common.SharedText;
import com.norlemex.stock.dailygain.BasePage;
import com.norlemex.stock.dailygain.StockListPage;
import com.norlemex.util.FeatureAuthority;

/**
 * 包含三个标签页的列表
 */
public class DayGainPageTabActivity extends MyBaseActivity {
    // 按钮对应的布局、按钮视图、加载器的id整型数组
    private int[] tabButtonIds = { R.id.day, R.id.week, R.id.month };
    /**
     * All per-tab arrays are indexed by tab position in parallel with tabButtonIds, so they must
     * keep the same length and order.
     */
    private Button[] tabButtons = new Button[tabButtonIds.length];
    private int[] tabLayoutIds = { R.layout.day_gain_page_main, R.layout.day_gain_page_main, R.layout.day_gain_page_main };
    private View[] tabViews = new View[tabLayoutIds.length];

    /**
     * selectTab reads this to clear the old button's style before it replaces the value.
     */
    private int currentTab = 0;

    private LayoutInflater inflater;
    private LinearLayout contentLayout;

    private Class[] tabClasses = { StockListPage.class, StockListPage.class, StockListPage.class };
    /**
     * Appended to listType per tab, so tab i loads the list listType + tabSuffixes[i].
     */
    private String[] tabSuffixes = { "R", "Z", "Y" };
    // 加载器数组
    private BasePage[] tabLoaders = new BasePage[tabButtonIds.length];

    private String listType;
    private String[] buttonTexts;
    public String tabKey;
    private String titleName, baseTitle; // 大标题

    // 装载指定的加载器，首次创建并初始化，之后重置后重新加载
    private void loadTab(int index) {
        // Only the first load builds the loader, giving it this activity, the tab view, tabKey and
        // the list type before initViews, and only then fetching. For example, listType "ACY" on
        // tab 0 gives the parameter "ACYR".
        if (tabLoaders[index] == null) {
            try {
                if (tabClasses[index].newInstance() instanceof BasePage) {
                    tabLoaders[index] = (BasePage) tabClasses[index].newInstance();
                    tabLoaders[index].setActivity(this);
                    tabLoaders[index].setRootView(tabViews[index]);
                    tabLoaders[index].setArgument(tabKey);
                    tabLoaders[index].setParams(new Object[] { listType + tabSuffixes[index] });
                    tabLoaders[index].initViews();
                    tabLoaders[index].loadNextPage();
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        } else {
            // An existing loader is reset before loading, so a reload starts from the first page
            // again.
            tabLoaders[index].reset();
            tabLoaders[index].loadNextPage();
        }
    }

    /**
     * 选择显示指定的标签状态
     */
    public final void selectTab(int index) {
        // Builds the access key from the base title, "列表" and the period. For example, base title
        // "八阵图" with index 1 gives "八阵图列表周线". Valid indexes are 0 to 2.
        StringBuffer buff = new StringBuffer();
        buff.append(baseTitle).append("列表");
        if (0 == index) {
            buff.append("日线");
        } else if (1 == index) {
            buff.append("周线");
        } else if (2 == index) {
            buff.append("月线");
        }

        // 去掉当前标签按钮的“选中”样式
        tabButtons[currentTab].setBackgroundDrawable(this.getResources().getDrawable(R.drawable.page_unselected));
        // On the first call from onCreate, currentTab and index are both 0, so the same button is
        // cleared and then marked selected.
        currentTab = index;
        // 设置所点击的按钮为“选中”样式
        tabButtons[index].setBackgroundDrawable(this.getResources().getDrawable(R.drawable.page_selected));
        // 移除当前子页面
        contentLayout.removeAllViews();
        // 加载所选子页面
        contentLayout.addView(tabViews[currentTab]);
        // 权限控制
        if (FeatureAuthority.hasFeatureAccess(DayGainPageTabActivity.this, buff.toString(), null)) {
            // 装载子页
            loadTab(index);
        } else {
            // The tab's view is already attached when access is denied; dialog 9999 is left to the
            // superclass by onCreateDialog.
            SharedText.value = "您暂时无权访问该内容，需要开通请联系客服！";
            showDialog(9999);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes reload only for RESULT_OK with modifyData true, which resets and refetches
        // the current tab's loader.
        switch (requestCode) {
            case 203:
                if ((Activity.RESULT_OK == resultCode) && (data != null)
                        && data.getBooleanExtra("modifyData", false)) {
                    // 重新加载当前面板的内容
                    loadTab(currentTab);
                }
                break;
            case 204:
                if ((Activity.RESULT_OK == resultCode) && (data != null)
                        && data.getBooleanExtra("modifyData", false)) {
                    // 重新加载当前面板的内容
                    loadTab(currentTab);
                }
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listType = getIntent().getStringExtra("list_type");
        titleName = getIntent().getStringExtra("title_name");
        // The title must contain "-". The text before the first dash is the base of the access
        // key, so "八阵图-初赢阵" gives "八阵图"; with no dash, indexOf returns -1 and substring throws.
        baseTitle = titleName.substring(0, titleName.indexOf("-"));
        // Must hold at least three texts, one for each tab button.
        buttonTexts = getIntent().getStringArrayExtra("button_text");

        setupTitleBar(R.layout.day_gain_page_tab, 1);
        titleView.setText(titleName);
        inflater = LayoutInflater.from(this);
        contentLayout = (LinearLayout) findViewById(R.id.content);

        for (int i = 0; i < tabButtonIds.length; i++) {
            // Inflated with no parent so that selectTab can attach it to contentLayout later.
            tabViews[i] = inflater.inflate(tabLayoutIds[i], null);
            tabButtons[i] = (Button) findViewById(tabButtonIds[i]);
            tabButtons[i].setText(buttonTexts[i]);
            tabButtons[i].setOnClickListener(new TabClickListener(this, i));
        }
        // 设置开始的面板
        selectTab(0);
    }

    ProgressDialog loadingDialog;

    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) { // 根据ID创建不同的对话框
            case 100:
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setMessage("数据加载中......"); // 设置对话框内容
                loadingDialog.setIndeterminate(true); // 设置对话框的风格
                dialog = loadingDialog; // 设置对话框变量
                break;
            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;
    }
}
