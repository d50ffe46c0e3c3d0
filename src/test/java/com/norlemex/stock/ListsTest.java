/*
 * Checks the paged stock lists reachable from the home page against the stub server. Tasks run on
 * their default executor except while a test holds them in a list, so waits go through await.
 * Paging is driven as a user would: scrollToLastPage selects the last data row, the footer shows,
 * and the list's scroll listener asks for the next page. Access is checked with users granted key
 * lists on the server, and NO_ACCESS is the refusal alert. followOffline makes a screen's first
 * request fail so its retry can be checked. Expected symbols come from serverList, which asks the
 * stub server directly with the app's cookie.
 */
package com.norlemex.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.norlemex.stock.AccountTest.app;
import static com.norlemex.stock.AccountTest.await;
import static com.norlemex.stock.AccountTest.click;
import static com.norlemex.stock.AccountTest.clickRow;
import static com.norlemex.stock.AccountTest.follow;
import static com.norlemex.stock.AccountTest.login;
import static com.norlemex.stock.AccountTest.message;
import static com.norlemex.stock.AccountTest.ok;
import static com.norlemex.stock.AccountTest.touch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.norlemex.net.NetUtil;
import com.norlemex.net.ServerConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Category tables, rankings, daily-gain lists, stock pools and recommendations, from the home page. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	/**
	 * The alert text for a list the user's keys don't open; compared with message().
	 */
	static final String NO_ACCESS = "您暂时无权访问该内容，需要开通请联系客服！";

	StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
		TestServer.pointAt(app());
		// Disclaimer flag as in AccountTest.
		app().getSharedPreferences("SYSTEM_SETTING", Context.MODE_PRIVATE).edit().putBoolean("app_statement", true).commit();
	}

	@Test
	public void categoryTableSortsByHeaderAndOpensAStock() {
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		click(home.findViewById(R.id.catalog));
		CatalogActivity catalog = follow(home, CatalogActivity.class);
		click(catalog.findViewById(R.id.sh_a));
		CatalogPageActivity page = follow(catalog, CatalogPageActivity.class);
		// The first condition waits for the first page, the second for allLoaded after the scroll.
		scrollToLastPage(page.listView, () -> !page.loading && !page.stockList.isEmpty(), () -> !page.loading && page.allLoaded);
		assertEquals("沪A", page.titleView.getText().toString());
		List<String> symbols = column(page.stockList, "symbol");
		for (String s : symbols)
			assertTrue(s, s.startsWith("sh6"));
		// A list that equals its own sorted, de-duplicated copy is ascending with no repeats.
		assertEquals(symbols.stream().sorted().distinct().toList(), symbols);
		assertEquals("浦发银行", ((Map) page.stockList.get(0)).get("stockName"));
		// 滚到底由滚动监听请求下一页，不足一页即为末页：沪A 25 只，两页
		assertEquals(25, symbols.size());
		assertEquals("25", ((Map) page.stockList.get(24)).get("rankIndex"));

		// Collecting tasks in held keeps the sort request pending, so the footer is touched while
		// the page is still loading.
		List<Runnable> held = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		click(page.findViewById(R.id.title_last_price));
		// 加载中点按、长按表尾的“正在加载”行：它不是股票行，不打开什么
		tapAndHold(page.listView, page.footerView);
		assertNull(shadowOf(page).getNextStartedActivity());
		// The default executor is restored before the held tasks run, so later requests run
		// normally.
		ShadowPausedAsyncTask.overrideExecutor(null);
		held.forEach(Runnable::run);
		scrollToLastPage(page.listView, () -> !page.loading && !page.stockList.isEmpty(), () -> !page.loading && page.allLoaded);
		// One header click gives descending prices, a second click ascending, each over all pages.
		List<Double> prices = numbers(page.stockList, "lastPrice");
		assertEquals(symbols.size(), prices.size());
		for (int i = 1; i < prices.size(); i++)
			assertTrue(prices.toString(), prices.get(i - 1) >= prices.get(i));
		click(page.findViewById(R.id.title_last_price));
		scrollToLastPage(page.listView, () -> !page.loading && !page.stockList.isEmpty(), () -> !page.loading && page.allLoaded);
		List<Double> again = numbers(page.stockList, "lastPrice");
		for (int i = 1; i < again.size(); i++)
			assertTrue(again.toString(), again.get(i - 1) <= again.get(i));

		ListView list = page.listView;
		// Row 0 with id 0; the started intent carries its symbol plus the whole list's symbols,
		// names and types joined by commas.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent stock = shadowOf(page).getNextStartedActivity();
		assertEquals(StockPageActivity.class.getName(), stock.getComponent().getClassName());
		Map first = (Map) page.stockList.get(0);
		assertEquals(first.get("symbol"), stock.getStringExtra("com.norlemex.stock.symbol"));
		// 重新排序后，同列表的代码、名称、类型仍与行一一对应
		assertEquals(String.join(",", column(page.stockList, "symbol")), stock.getStringExtra("com.norlemex.stock.symbols"));
		assertEquals(String.join(",", column(page.stockList, "stockName")), stock.getStringExtra("com.norlemex.stock.stockNames"));
		assertEquals(String.join(",", column(page.stockList, "stockType")), stock.getStringExtra("com.norlemex.stock.stockTypes"));
	}

	@Test
	public void rankingsByChangeRateVolumeAndAmountRefresh() {
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		click(home.findViewById(R.id.rank_home));
		RankPageActivity rank = follow(home, RankPageActivity.class);
		scrollToLastPage(rank.listView, () -> !rank.loading && !rank.rankRows.isEmpty(), () -> !rank.loading && rank.noMorePages);
		assertEquals("涨幅榜", rank.titleText.getText().toString());
		// 滚到底加载下一页：沪深A股 29 只，两页，排序接续
		assertEquals(29, rank.rankRows.size());
		assertOrdered(numbers(rank.rankRows, "zhangdiefu"), true);

		int[] buttons = { R.id.today_down, R.id.today_volumn, R.id.today_turnover, R.id.today_change_hand };
		String[] titles = { "跌幅", "成交量", "成交额", "换手率" };
		for (int i = 0; i < buttons.length; i++) {
			// rank_column opens a dialog; its buttons are found on ShadowDialog.getLatestDialog.
			click(rank.findViewById(R.id.rank_column));
			click(ShadowDialog.getLatestDialog().findViewById(buttons[i]));
			scrollToLastPage(rank.listView, () -> !rank.loading && !rank.rankRows.isEmpty(), () -> !rank.loading && rank.noMorePages);
			assertEquals(titles[i] + "榜", rank.titleText.getText().toString());
			assertEquals(titles[i], rank.columnButton.getText().toString());
			// The fall ranking (i 0) is ascending by zhangdiefu; the others are descending by
			// rankValue.
			if (i == 0)
				assertOrdered(numbers(rank.rankRows, "zhangdiefu"), false);
			else
				assertOrdered(numbers(rank.rankRows, "rankValue"), true);
		}

		int rows = rank.rankRows.size();
		List<String> order = column(rank.rankRows, "symbol");
		click(rank.findViewById(R.id.refresh));
		scrollToLastPage(rank.listView, () -> !rank.loading && !rank.rankRows.isEmpty(), () -> !rank.loading && rank.noMorePages);
		assertEquals(rows, rank.rankRows.size());
		assertEquals(order, column(rank.rankRows, "symbol"));
		// symbolsBuffer holds the same symbols in row order, joined by commas.
		assertEquals(String.join(",", order), rank.symbolsBuffer.toString());

		// 加载中点按、长按表尾的加载行不打开什么；这时再点刷新，列表只留刷新后的一页
		List<Runnable> held = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		click(rank.findViewById(R.id.refresh));
		tapAndHold(rank.listView, rank.footerView);
		assertNull(shadowOf(rank).getNextStartedActivity());
		click(rank.findViewById(R.id.refresh));
		ShadowPausedAsyncTask.overrideExecutor(null);
		held.forEach(Runnable::run);
		await(() -> !rank.loading && !rank.rankRows.isEmpty());
		// Two refreshes while held leave a single refreshed page: the first 20 symbols of the
		// earlier order.
		assertEquals(order.subList(0, 20), column(rank.rankRows, "symbol"));
	}

	@Test
	public void dailyGainListsFollowTheUsersKeys() throws Exception {
		server.addUser("13900001701", "secret1");
		server.grantKeys("13900001701", "bztlbrx,bztlbyx");
		HomePageActivity home = login("13900001701", "secret1");
		click(home.findViewById(R.id.day_gain));
		DayGainActivity dayGain = follow(home, DayGainActivity.class);

		clickRow(dayGain, 1); // 短线：没有 dxlb
		assertEquals(NO_ACCESS, message());
		assertNull(shadowOf(dayGain).getNextStartedActivity());
		ok();

		clickRow(dayGain, 0); // 八阵图
		EightActivity eight = follow(dayGain, EightActivity.class);
		clickRow(eight, 6); // 风险阵
		// Each row of the list screen starts the next screen with its own list_type extra.
		assertEquals("BZFX", shadowOf(eight).getNextStartedActivity().getStringExtra("list_type"));
		clickRow(eight, 7); // 止赢阵
		assertEquals("BZZY1", shadowOf(eight).getNextStartedActivity().getStringExtra("list_type"));
		clickRow(eight, 0); // 初赢阵
		// 第一页请求失败后，下次滚动重新请求第一页
		DayGainPageTabActivity tabs = followOffline(eight, DayGainPageTabActivity.class);
		assertEquals("八阵图-初赢阵", tabs.titleView.getText().toString());
		List<String> expected = serverList("rwcf_stocklist?pg_num=0&count=10&list_type=BZCYR", "stock_list");
		assertFalse(expected.isEmpty());
		ListView day = tabList(tabs);
		day.requestLayout(); // 再一次布局（滚动时也有），滚动监听随之再看表尾
		// The rows must match the server's first page for the same list_type.
		await(() -> rows(day).size() == expected.size());
		assertEquals(expected, column(rows(day), "symbol"));

		click(tabs.findViewById(R.id.week)); // 周线：没有 bztlbzx
		assertEquals(NO_ACCESS, message());
		ok();
		// A refused tab shows no data rows.
		assertTrue(rows(tabList(tabs)).isEmpty());

		// The month tab is allowed and loads its own first page.
		click(tabs.findViewById(R.id.month));
		List<String> month = serverList("rwcf_stocklist?pg_num=0&count=10&list_type=BZCYY", "stock_list");
		ListView monthList = tabList(tabs);
		await(() -> rows(monthList).size() == month.size());
		assertEquals(month, column(rows(monthList), "symbol"));
	}

	@Test
	public void stockPoolsAndFreeRecommendationsListStocksAndThePaidTabIsLocked() throws Exception {
		server.addUser("13900001702", "secret1");
		server.grantKeys("13900001702", "jjxlb");
		HomePageActivity home = login("13900001702", "secret1");
		click(home.findViewById(R.id.stock_pool));
		StockPoolActivity pools = follow(home, StockPoolActivity.class);
		clickRow(pools, 2); // 天使组合：没有 tszhlb
		assertEquals(NO_ACCESS, message());
		ok();
		clickRow(pools, 0); // 激进型
		EightActivity radical = follow(pools, EightActivity.class);
		clickRow(radical, 0); // 次日上涨
		DayGainPageActivity pool = followOffline(radical, DayGainPageActivity.class);
		List<String> expected = serverList("rwcf_stocklist?pg_num=0&count=10&list_type=JJSZR", "stock_list");
		assertFalse(expected.isEmpty());
		ListView list = (ListView) pool.findViewById(android.R.id.list);
		list.requestLayout(); // 同上：再一次布局
		await(() -> pool.items.size() == expected.size());
		assertEquals(expected, column(pool.items, "symbol"));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent stock = shadowOf(pool).getNextStartedActivity();
		assertEquals(expected.get(0), stock.getStringExtra("com.norlemex.stock.symbol"));
		// As in the category table, the started stock gets the list's names and types joined by
		// commas.
		assertEquals(String.join(",", column(pool.items, "stockName")), stock.getStringExtra("com.norlemex.stock.stockNames"));
		assertEquals(String.join(",", column(pool.items, "stockType")), stock.getStringExtra("com.norlemex.stock.stockTypes"));

		click(home.findViewById(R.id.day_gain));
		DayGainActivity dayGain = follow(home, DayGainActivity.class);
		clickRow(dayGain, 5); // 星辰荐股
		RecomendStockTabActivity recommend = followOffline(dayGain, RecomendStockTabActivity.class);
		List<String> free = serverList("get_recommend_stock?pg_num=0&count=20&free_type=Y", "data");
		ListView freeList = (ListView) recommend.findViewById(R.id.my_list);
		freeList.requestLayout(); // 同上
		await(() -> rows(freeList).size() == free.size());
		assertEquals(free, column(rows(freeList), "symbol"));
		// 滚到底加载下一页
		assertEquals(20, free.size());
		List<String> next = serverList("get_recommend_stock?pg_num=1&count=20&free_type=Y", "data");
		// Index 19 is the last data row, so the footer shows and the next page is requested.
		freeList.setSelection(19);
		await(() -> rows(freeList).size() == 20 + next.size());
		assertEquals(next, column(rows(freeList), "symbol").subList(20, 20 + next.size()));

		click(recommend.findViewById(R.id.btn_charge));
		assertEquals(NO_ACCESS, message());
		ok();
		assertTrue(rows((ListView) recommend.findViewById(R.id.my_list)).isEmpty());
	}

	@Test
	public void aListWithoutASessionShowsTheServersLoginMessage() {
		RecomendStockTabActivity recommend = Robolectric.buildActivity(RecomendStockTabActivity.class).setup().get();
		await(() -> "请先登录".equals(message()));
		ok();
		assertEquals(LoginActivity.class.getName(), shadowOf(recommend).getNextStartedActivity().getComponent().getClassName());
		assertTrue(rows((ListView) recommend.findViewById(R.id.my_list)).isEmpty());
	}

	// ---- helpers ----

	/** Element 0 of each entry (or the entry itself) of the server's list under key, asked with the app's cookie. */
	static List<String> serverList(String path, String key) throws Exception {
		// Cookie read from the app's own preferences, so the server answers as it would to the
		// app.
		String cookie = app().getSharedPreferences("USER_INFORMATION", Context.MODE_PRIVATE).getString("cookie", null);
		String content = (String) NetUtil.httpGet(ServerConfig.getBaseUrl(app()) + path, cookie).get("content");
		// substring(2) skips the two-character status prefix such as 0~ before parsing the JSON; a
		// null or shorter content throws.
		JSONArray array = new JSONObject(content.substring(2)).getJSONArray(key);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++)
			out.add(array.optJSONArray(i) != null ? array.getJSONArray(i).getString(0) : array.getString(i));
		return out;
	}

	static ListView tabList(Activity a) {
		// The tab's list inside its R.id.content view.
		return (ListView) a.findViewById(R.id.content).findViewById(android.R.id.list);
	}

	/** The data rows of a list with a footer (none while the page has no adapter). */
	static List<Map> rows(ListView list) {
		List<Map> out = new ArrayList<Map>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof Map)
				out.add((Map) list.getAdapter().getItem(i));
		return out;
	}

	static List<String> column(List rows, String key) {
		List<String> out = new ArrayList<String>();
		for (Object row : rows)
			out.add((String) ((Map) row).get(key));
		return out;
	}

	/** A column's numbers, "%" and the units 万, 亿, 万亿 taken into account. */
	static List<Double> numbers(List rows, String key) {
		List<Double> out = new ArrayList<Double>();
		for (String s : column(rows, key)) {
			double unit = s.endsWith("万亿") ? 1e12 : s.endsWith("亿") ? 1e8 : s.endsWith("万") ? 1e4 : 1;
			out.add(Double.parseDouble(s.replaceAll("[%万亿]", "")) * unit);
		}
		return out;
	}

	/**
	 * Not strict: equal neighbours pass in either direction.
	 */
	static void assertOrdered(List<Double> values, boolean descending) {
		for (int i = 1; i < values.size(); i++)
			assertTrue(values.toString(), descending ? values.get(i - 1) >= values.get(i) : values.get(i - 1) <= values.get(i));
	}

	/** Follows to the screen {@code from} asked for while the server can't be reached, and points the app back at it once the screen's first request has failed. */
	static <T extends Activity> T followOffline(Activity from, Class<T> type) {
		// A manual server URL the test expects to be unreachable, so the screen's first request
		// fails.
		app().getSharedPreferences("SYSTEM_SETTING", Context.MODE_PRIVATE).edit().putString("server_manual_url", "127.0.0.254").commit();
		// Clearing toasts keeps an older network toast from ending the wait early.
		ShadowToast.reset();
		T screen = follow(from, type);
		await(() -> "网络异常，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
		// The app is pointed back at the stub server only after the failure, so the screen's next
		// request can reach it.
		TestServer.pointAt(app());
		return screen;
	}

	/** Taps a list's row, then holds it for a long press, as a finger would. */
	static void tapAndHold(ListView list, View row) {
		// Lets 100 ms of looper time pass so the row is laid out before its bounds are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The row's bounds are relative to the list, so this is its centre in the list's
		// coordinates.
		int x = row.getLeft() + row.getWidth() / 2, y = row.getTop() + row.getHeight() / 2;
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		touch(list, MotionEvent.ACTION_UP, x, y);
		// After a short tap and a second of looper time, a down held for a second of looper time,
		// longer than the platform's long-press timeout, gives the long press.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		touch(list, MotionEvent.ACTION_UP, x, y);
	}

	/** Waits for a paged list's first page, then scrolls to its last row (the footer shows) until its scroll listener has loaded the last page. */
	static void scrollToLastPage(ListView list, BooleanSupplier loaded, BooleanSupplier lastPage) {
		await(loaded);
		// The last data row sits before the footers: 20 rows and one footer give a count of 21 and
		// selection 19.
		list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
		await(lastPage);
	}
}
