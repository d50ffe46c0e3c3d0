/*
 * Shows a fixed menu of six stock-pick lists and opens the matching screen when a row is tapped.
 * Each row is built from parallel arrays indexed by list position: titles, descriptions and
 * targetActivities have six entries, while listTypes and descs cover only the first five. onCreate
 * attaches the adapter to the still-empty shared data list, fills it through loadData and then
 * calls notifyDataSetChanged. onListItemClick sends positions 0 and 4 straight on with extras,
 * position 5 with none, and checks FeatureAuthority before opening positions 1 to 3.
 */
package com.norlemex.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.norlemex.common.SharedText;
import com.norlemex.util.FeatureAuthority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 天天赚钱榜单
 */
public class DayGainActivity extends MyBaseListActivity {

    private SimpleAdapter adapter;

    private ListView listView;

    /**
     * Paired by index with itemViewIds, so the value under "name" is shown in R.id.name.
     */
    private String[] keys = new String[]{"name", "image", "desc"};

    private static int[] itemViewIds = new int[]{R.id.name, R.id.image, R.id.desc};

    /**
     * Backing list shared with the adapter; loadData adds to it one map per row with "name" and
     * "desc".
     */
    private List data = new ArrayList();

    private String[] titles = {"八阵图", "短线", "中线", "中短线", "红色货币", "星辰荐股"};
    int[] icons = new int[]{R.drawable.bazhentu, R.drawable.duan,
            R.drawable.zhong, R.drawable.zhong_duan, R.drawable.fund_home, R.drawable.recommend};

    private String[] descriptions = {"精选股票池集合了目前业内流行的操作模式， 为您量身打造潜在的投资品种。",
            "精选利于短线操作的投资品种， 如市场中新股、 次新股、 急涨急铁的股票。",
            "精选利于中线操作的投资品种， 如市场中较成熟、 稳健的股票。",
            "精选股票池综合考虑了股票的中、 短线趋势， 适合于稳健的投资者。",
            "精选出现阶段性高点或低点的投资品种， 降低风险， 扩大收益。",
            "星辰公司精选个股"};

    /**
     * Indexed by list position; the 短线, 中线 and 中短线 rows all open ZhongduanActivity and differ only
     * in the extras they pass.
     */
    private Class[] targetActivities = {EightActivity.class, ZhongduanActivity.class,
            ZhongduanActivity.class, ZhongduanActivity.class, EightActivity.class,
            RecomendStockTabActivity.class};

    /**
     * Codes sent as the list_type extra; there are only five, so position 5 must never read from
     * this array.
     */
    private String[] listTypes = {"BZ", "DX", "ZX", "ZDX", "HSHB"};
    
    /**
     * Per-position lines sent as the descs extra; the 八阵图 and 红色货币 entries are empty arrays, so
     * those screens receive zero lines.
     */
    private String[][] descs = {
    	//八阵图对应的descs
    	new String[]{
    	},
    	
    	//短线对应的descs
    	new String[]{
    		"在趋势状态发出买入信号时， 可进场买入。",
    		"在趋势状态发出卖出信号时， 可离场卖出。",
    		"短线趋势系统处于上升趋势当中， 即前期发出短线买入信号。",
    		"短线趋势系统处于下降趋势当中， 即前期发出短线卖出信号。"
    	},
    	
    	//中线对应的descs
    	new String[]{
    		"在趋势状态发出买入信号时， 可进场买入。经概率统计在发出买入信号后有30%的股票有回调 整理的要求， 有70%的股票没有回调又再次走高。在百家财富系统发出买入信号时， 为避免踏空的情况发生应先按半仓操作， 即先买入50%的仓位， 一旦出现回调行情， 可加码买进另外50%的仓位。",
    		"在趋势状态发出卖出信号时， 可离场卖出。 在发出卖出信号后， 并不是所有个股均能出现逃命阳线（即次日出现中阳线）行情， 所以为控制下跌风险， 应在个股发出卖出信号减半仓操作， 即先卖出50%的仓位， 一旦出现逃命阳线行情， 应加码卖出另外50%的仓位。如果百家财富已对深沪两市大盘发出卖出信号时， 此时个股出现卖出信号后， 为控制市场下跌风险， 不必等待逃命阳线， 应及时果断的减仓出局。",
    		"中线趋势系统处于上升趋势当中， 即前期发出中线买入信号。中线趋势系统是判断个股中期趋势状态的， 因此选股一定要选中期处于上升趋势中的， 不可选择中期下跌趋势个股。",
    		"中线趋势系统处于下降趋势当中， 即前期发出中线卖出信号。投资者可提前卖出手中股票，  离场观望。"
    	},
    	
    	//中短线对应的descs
    	new String[]{
    		"中线趋势系统意味着个股的中期趋势是向上的， 短线趋势系统意味着短线的爆发力很强， 两者的统一结合恰恰预示了个股在短期内将会爆发出一轮中期收益的行情， “不涨则以， 涨则大涨”。",
    		"中线趋势系统意味着个股的中期趋势是向下的， 短线趋势系统意味着短线的下跌空间较大， 两者的统一结合恰恰预示了个股在短期内将会爆发出一轮中期下跌行情。",
    		"中短线同时处于上升趋势， 即为中线趋势与短线趋势同为上升状态， 此类品种在弱势格局中是较好的选股方式， 在此类品种中往往会产生逆势上扬的品种。",
    		"中短线同时处于下降趋势， 即为中线趋势与短线趋势同为下降状态， 此类品种应尽快卖出，  以免产生更大的损失。"
    	},
    	
    	//红色货币对应的descs
    	new String[]{
    	}
    };

    /**
     * Appends to data without clearing it first, so a second call would show every row twice.
     */
    private synchronized void loadData() {
        Map m;
        for (int i = 0; i < titles.length; i++) {
            m = new HashMap();
            m.put("name", titles[i]);
            m.put("desc", descriptions[i]);
            data.add(m);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.layout.system_main, 1);
        
        titleText.setText("天天赚钱榜");

        // The adapter holds the data list while it is still empty; the rows added by loadData
        // appear only after the notifyDataSetChanged call below.
        adapter = new DayGainAdapter2(this, this, data, keys, itemViewIds);
        
        listView = this.getListView();
        listView.setAdapter(adapter);
        loadData();
        adapter.notifyDataSetChanged();

    }


    @Override
    protected void onListItemClick(ListView l, android.view.View v, int position, long id) {
        // These two positions open without a permission check.
        if (position == 0 || position == 4) {
            Intent i = new Intent(this, targetActivities[position]);
            i.putExtra("list_type", listTypes[position]);
            i.putExtra("title_name", this.titles[position]);
            i.putExtra("descs", descs[position]);
            this.startActivity(i);
        } else if (position == 5) {
            this.startActivity(new Intent(this, targetActivities[position]));
        } else {
            // The feature name is the row title plus 列表; for example, position 1 checks 短线列表.
            if (FeatureAuthority.hasFeatureAccess(this, this.titles[position] + "列表", null)) {
                Intent i = new Intent(this, targetActivities[position]);
                i.putExtra("list_type", listTypes[position]);
                i.putExtra("title_name", this.titles[position]);
                i.putExtra("descs", descs[position]);
                this.startActivity(i);
            } else {
                // When access is denied, the message goes into the shared SharedText.value before
                // dialog 9999 is shown, and no screen is started.
                SharedText.value = "您暂时无权访问该内容，需要开通请联系客服！";
                this.showDialog(9999);
            }
        }


        super.onListItemClick(l, v, position, id);
    }


}
