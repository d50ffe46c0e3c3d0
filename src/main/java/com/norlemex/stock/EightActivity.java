/*
 * Lists the entries of one of four system styles, chosen by the incoming title, and opens a stock
 * list for the tapped entry. onCreate maps the title to a row of the parallel names, suffixes,
 * descriptions and buttonTexts tables, then fills the adapter's item maps from that row. A tap
 * passes the combined title and list type on. The first two styles open the tabbed day/week/month
 * screen with button texts, and the last two open a single-page screen.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统风格列表，即八阵图、红色货币、激进型、稳健型
 */
public class EightActivity extends MyBaseListActivity {
    private String titleName;
    private String listType;
    private ListView listView;
    private SimpleAdapter adapter;
    /**
     * The keys are in the same order as itemIds, so each key fills the view with the matching id.
     */
    private String[] keys = { "name", "desc" };
    private static int[] itemIds = { R.id.name, R.id.desc }; // 项目布局文件中组件id数据
    private List items = new ArrayList(); // 数据列表
    private int typeIndex;

    /**
     * Rows are indexed by typeIndex and columns by list position. The names, suffixes and
     * descriptions rows must stay the same length, because fillItems and onListItemClick index
     * them together.
     */
    private String[][] names = {
            { "初赢阵", "中赢阵", "大赢阵", "稳赢阵", "超赢阵", "激进阵", "风险阵", "止赢阵" }, { "高点", "低点" },
            { "次日上涨", "次周上涨", "次月上涨" }, { "次日上涨", "次周上涨", "次月上涨" } };
    private String[][] suffixes = { { "CY", "ZY", "DY", "WY", "CY1", "JJ", "FX", "ZY1" }, { "GD", "DD" },
            { "SZR", "SZZ", "SZY" }, { "SZR", "SZZ", "SZY" } };
    private String[][] descriptions = { {
            "所列股票从炒作角度而言， 己是箭在弦上不得不发，"
                    + " 如机会得当存在一飞冲天的可能，"
                    + " 也有可能做假突破突然回杀，"
                    + " 建议放手一博，"
                    + " 但需多加防范注意止盈止损。",
            "所列股票技术形态良好，"
                    + " 走势稳健，"
                    + " 后续机会较大，"
                    + " 可大胆建仓。",
            "从成本线及运作图谱观察，"
                    + " 该类股走势己进入稳健区域，"
                    + " 虽然存在不确定时间，"
                    + " 但有一定幅度的波动，"
                    + " 却都无伤大雅，"
                    + " 不影响我们对该股未来收益的期待，高调建议积极介入期待收获。",
            "所列股票资金介入较深，"
                    + " 进退皆由主力随心所欲，"
                    + " 我们的判断是该股己进入长线加速区域状态，"
                    + " 应有较大获利空间，"
                    + " 可大胆跟进并持有。\t",
            "所列股票现阶段具有高流动性特征，"
                    + " 个股存在较大获利机会，"
                    + " 但同时也需要归避市场潜在投资风险，"
                    + " 在此建议切勿恋战、快进快出。",
            "所列股票己进入投资区域，"
                    + " 存在突然加速直线上攻或假突破反手做空的可能性，"
                    + " 在此建议在做好风险控制的情况下稳健投资。",
            "所列股票短线存在下调风险，"
                    + " 时间、幅度虽不能明确，"
                    + " 为确保本金安全及盈利，"
                    + " 我们建议及早归避，"
                    + " 不沾不碰。",
            "所列股票己不具备炒作条件，"
                    + " 虽然行情可能有所反复，"
                    + " 但我们坚决建议逐步减仓至清仓。" },

            { "表示股指或个股出现阶段性高点提示，说明其短线运行趋势有望发生改变，潜在调整风险加 大，建议谨慎对待。",
        "表示股指或个股出现阶段性低点提示，其后强势反弹的可能性较大，建议积极参与。", },
            // 无描述内容
            { "", "", "" }, { "", "", "" } };

    // 按钮名称
    private String[][] buttonTexts = {
            { "日线", "周线", "月线" }, { "日线", "周线", "月线" }, new String[0], new String[0] };

    /**
     * 填充清单项目
     */
    private synchronized void fillItems() {
        // Each entry becomes one map holding its name and description; items is added to, not
        // cleared.
        int length = names[typeIndex].length;
        for (int i = 0; i < length; i++) {
            Map map = new HashMap();
            map.put("name", names[typeIndex][i]);
            map.put("desc", descriptions[typeIndex][i]);
            items.add(map);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleName = getIntent().getStringExtra("title_name");
        listType = getIntent().getStringExtra("list_type");

        // A title that matches none of the four leaves typeIndex at its default of 0, which shows
        // the 八阵图 entries.
        if ("八阵图".equals(titleName)) {
            typeIndex = 0;
        } else if ("红色货币".equals(titleName)) {
            typeIndex = 1;
        } else if ("激进型".equals(titleName)) {
            typeIndex = 2;
        } else if ("稳健型".equals(titleName)) {
            typeIndex = 3;
        }

        setContentViewWithTitle(R.layout.system_main, 1);
        titleText.setText(titleName);

        // 初始化列表项目
        adapter = new EightListAdapter(this, this, items, keys, itemIds);
        listView = this.getListView();
        listView.setAdapter(adapter);
        // Items are filled after the adapter is attached, so notifyDataSetChanged is needed to
        // refresh the list.
        fillItems();
        adapter.notifyDataSetChanged();
    }

    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        switch (typeIndex) {
            case 0:
            case 1:
                Intent tabIntent = new Intent(this, DayGainPageTabActivity.class);
                // For example, title "八阵图" at position 1 sends "八阵图-中赢阵" and list type listType +
                // "ZY"; the tab screen splits that title at the dash again.
                tabIntent.putExtra("title_name", titleName + "-" + this.names[typeIndex][position]);
                tabIntent.putExtra("list_type", listType + this.suffixes[typeIndex][position]);
                tabIntent.putExtra("button_text", this.buttonTexts[typeIndex]);
                startActivity(tabIntent);
                break;
            case 2:
            // Styles 2 and 3 have no button texts and go straight to a single list page.
            case 3:
                Intent pageIntent = new Intent(this, DayGainPageActivity.class);
                pageIntent.putExtra("title_name", titleName + "-" + this.names[typeIndex][position]);
                pageIntent.putExtra("list_type", listType + this.suffixes[typeIndex][position]);
                startActivity(pageIntent);
                break;
        }
    }
}
