package com.norlemex.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.norlemex.stock.AccountTest.await;
import static com.norlemex.stock.AccountTest.ok;
import static com.norlemex.stock.AccountTest.touch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norlemex.common.IndicatorNames;
import com.norlemex.common.IndicatorParams;
import com.norlemex.common.SearchType;
import com.norlemex.common.SharedText;
import com.norlemex.draw.KlineDrawer;
import com.norlemex.model.StockGroup;
import com.norlemex.util.AmountFormat;
import com.norlemex.view.KLineView;
import com.norlemex.view.chart.QuoteRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The stock page opened from a list, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class StockPageActivityTest {

	private StubServer server;
	private Context app;
	private StockPageActivity page;

	@Before
	public void setUp() {
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
		TestServer.pointAt(app);
	}

	/** Opens sh600000 as a catalogue row click does, with the list's other stocks for previous/next. */
	private StockPageActivity open() {
		Intent intent = new Intent(app, StockPageActivity.class);
		intent.putExtra("com.norlemex.stock.source", '1');
		intent.putExtra("com.norlemex.stock.symbol", "sh600000");
		intent.putExtra("com.norlemex.stock.stockName", "浦发银行");
		intent.putExtra("com.norlemex.stock.stockType", "ag");
		intent.putExtra("com.norlemex.stock.symbols", "sh600000,sh600036");
		intent.putExtra("com.norlemex.stock.stockNames", "浦发银行,招商银行");
		intent.putExtra("com.norlemex.stock.stockTypes", "ag,ag");
		page = Robolectric.buildActivity(StockPageActivity.class, intent).setup().get();
		return page;
	}

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** Logs in through the login screen, as the app does, so USER_INFORMATION holds the session. */
	private void login(String user) {
		server.addUser(user, "123456");
		AccountTest.login(user, "123456");
	}

	/**
	 * Opens the day k-line tab and waits for its bars. The tab redraws only with a loaded quote, and the
	 * quote request stops at a blank in QuoteDecoder, so a tap on the volume label draws them.
	 */
	private KLineView dayKline() throws InterruptedException {
		page.findViewById(R.id.kline_day).performClick();
		await(() -> "dk".equals(page.klineType) && !page.klineLoading);
		page.findViewById(R.id.btn_volumn_layout).performClick();
		return draw(page.dayKlineView);
	}

	private static <V extends View> V draw(V view) {
		view.draw(new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888)));
		return view;
	}

	/** The texts drawn on the canvas below the given y, in drawing order. */
	private static List<String> textsBelow(Canvas canvas, float y) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++)
			if (shadowOf(canvas).getDrawnTextEvent(i).y > y)
				texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
		return texts;
	}

	@Test
	public void nextAndPreviousMoveThroughTheListAndWrap() throws Exception {
		open();
		page.findViewById(R.id.search_stock_right).performClick();
		assertEquals("招商银行", text(R.id.stock_page_name));
		assertEquals("600036", text(R.id.stock_page_code));
		assertEquals("sh600036", page.stockSymbol);
		page.findViewById(R.id.search_stock_right).performClick();
		assertEquals("浦发银行", text(R.id.stock_page_name));
		page.findViewById(R.id.search_stock_left).performClick();
		assertEquals("招商银行", text(R.id.stock_page_name));
	}

	@Test
	public void addToMyStocksNeedsLoginThenFillsTheDefaultGroup() throws Exception {
		open();
		page.findViewById(R.id.add_my_stock).performClick();
		assertEquals(Integer.valueOf(7001), shadowOf(page).getLastShownDialogId());
		app.getSharedPreferences("USER_INFORMATION", Context.MODE_PRIVATE).edit().putString("user_name", "13900000001").commit();
		page.findViewById(R.id.add_my_stock).performClick();
		StockGroup group = page.dbHelper.findGroupByName("默认");
		assertNotNull(page.dbHelper.findStock("sh600000", group.getId()));
	}

	@Test
	public void priceAlertRefusesBadPricesAndStoresAValidOne() throws Exception {
		login("13900000002");
		open();
		page.findViewById(R.id.price_alert).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		page.alertCheckBoxes[0].setChecked(true);
		page.alertEditTexts[0].setText("");
		ok(dialog);
		assertEquals("上达价格不能为空", SharedText.value);
		assertEquals(Integer.valueOf(9999), shadowOf(page).getLastShownDialogId());
		page.alertEditTexts[0].setText("12a");
		ok(dialog);
		assertEquals("上达价格不合法", SharedText.value);
		page.alertEditTexts[0].setText("12");
		ok(dialog);
		await(() -> server.alarms("13900000002").contains("sh600000:pu_12.0"));
	}

	@Test
	public void pageWithoutSymbolShowsTheShanghaiIndex() throws Exception {
		page = Robolectric.buildActivity(StockPageActivity.class, new Intent(app, StockPageActivity.class)).setup().get();
		assertEquals("上证指数", text(R.id.stock_page_name));
		assertEquals("000001", text(R.id.stock_page_code));
	}

	@Test
	public void searchResultWithoutASavedListAndCancelledResultsKeepThePage() throws Exception {
		open();
		page.findViewById(R.id.search_stock_right).performClick();
		Intent intent = new Intent(app, StockPageActivity.class);
		intent.putExtra("com.norlemex.stock.symbol", "sh600036");
		intent.putExtra("com.norlemex.stock.stockName", "招商银行");
		intent.putExtra("com.norlemex.stock.stockType", "ag");
		intent.putExtra("com.norlemex.stock.searchType", SearchType.LATEST_SEARCH);
		page.onNewIntent(intent);
		assertEquals("招商银行", text(R.id.stock_page_name));
		assertEquals("sh600036", page.stockList.get(page.currentIndex).getSymbol());
		// 从选股页返回、未带数据
		page.onActivityResult(0, android.app.Activity.RESULT_CANCELED, null);
		assertEquals("sh600036", page.stockSymbol);
	}

	@Test
	public void klineReplyWithoutBarsEndsLoading() throws Exception {
		open();
		page.findViewById(R.id.kline_day).performClick();
		await(() -> !page.klineLoading);
		StockPageActivity.beginLoadingState(page);
		new StockDataTask(page, "dk", page.stockSymbol).onPostExecute(new HashMap());
		assertFalse(page.klineLoading);
	}

	@Test
	public void amountsAboveIntRangeOrWithDecimalsAreFormatted() {
		assertEquals("25.00亿", AmountFormat.formatAmountString("2500000000"));
		assertEquals("0.12亿", AmountFormat.formatAmountCn("1234.5"));
	}

	@Test
	public void autoRefreshGapIsRaisedToTheLimitForNonVipUsersOnly() throws Exception {
		app.getSharedPreferences("SYSTEM_SETTING", 0).edit().putBoolean("auto_refresh", true).putInt("time_gap", 3).commit();
		app.getSharedPreferences("INIT_DATA", 0).edit().putInt("id_limit_qt_refresh", 6).commit();
		open();
		assertEquals(6, app.getSharedPreferences("SYSTEM_SETTING", 0).getInt("time_gap", 0));
		app.getSharedPreferences("SYSTEM_SETTING", 0).edit().putInt("time_gap", 3).commit();
		app.getSharedPreferences("NGB_USER_INFO", 0).edit().putBoolean("nui_is_vip", true).commit();
		open();
		assertEquals(3, app.getSharedPreferences("SYSTEM_SETTING", 0).getInt("time_gap", 0));
	}

	@Test
	public void dayKlineDrawsTheServersBarsWithMovingAverages() throws Exception {
		open();
		KLineView view = dayKline();
		List bars = StockPageActivity.visibleKlines;
		assertTrue(bars.size() > 20);
		for (Object o : bars) {
			QuoteRecord bar = (QuoteRecord) o;
			assertTrue(bar.high >= Math.max(bar.open, bar.close) && bar.low <= Math.min(bar.open, bar.close));
		}
		int[] periods = IndicatorParams.getPeriods(IndicatorNames.klineMa);
		for (int i = 0; i < periods.length; i++) {
			double sum = 0;
			for (int j = bars.size() - periods[i]; j < bars.size(); j++)
				sum += ((QuoteRecord) bars.get(j)).close;
			List line = (List) view.mainSeries.get(i);
			assertEquals(sum / periods[i], (double) ((PointF) line.get(line.size() - 1)).y, 0.001);
		}
	}

	@Test
	public void subIndicatorSwitchesToMacd() throws Exception {
		open();
		KLineView view = dayKline();
		page.findViewById(R.id.btn_expma_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tech_macd).performClick();
		draw(view);
		assertEquals(IndicatorNames.macd, view.subIndicator);
		assertEquals(3, view.subSeries.size());
		assertEquals(StockPageActivity.visibleKlines.size(), ((List) view.subSeries.get(0)).size());
		// 副图刻度的最高值是画出的最大值，不超出
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		double max = -Double.MAX_VALUE;
		for (Object series : view.subSeries)
			for (Object p : (List) series)
				max = Math.max(max, ((PointF) p).y);
		assertTrue(Double.parseDouble(textsBelow(canvas, view.getHeight() * 11 / 15).get(2)) <= max + 0.005);
		// 中华方圆图作主图也有图例
		view.mainIndicator = IndicatorNames.chinaSquareChart;
		draw(view);
	}

	@Test
	public void headerLabelsDrawEveryTextOfAnEvenCountAboveEight() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 40, Bitmap.Config.ARGB_8888));
		String[] texts = new String[10];
		for (int i = 0; i < texts.length; i++)
			texts[i] = "t" + i;
		new KlineDrawer(canvas).drawColoredHeaderLabels(new Rect(0, 0, 479, 39), texts, new int[10]);
		assertTrue(textsBelow(canvas, -1).contains("t9"));
	}

	/** 八阵图 from the indicator chooser: refused without the key, drawn from the server's series with it. */
	private void chooseBagua() throws InterruptedException {
		page.findViewById(R.id.btn_expma_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tech_bazhentu).performClick();
		await(() -> !page.klineLoading && IndicatorNames.bagua.equals(page.dayKlineView.mainIndicator));
	}

	@Test
	public void paidIndicatorIsRefusedWithoutTheKeyAndDrawnWithIt() throws Exception {
		login("13900000003");
		open();
		dayKline();
		chooseBagua();
		assertEquals("您没有权限查看：八阵图，请联系客服开通相应权限", ShadowToast.getTextOfLatestToast());
		assertFalse(page.dayKlineView.showMovingAverage);
		page.finish();

		server.grantKeys("13900000004", "bztrx");
		login("13900000004");
		open();
		dayKline();
		chooseBagua();
		assertTrue(page.dayKlineView.showMovingAverage);
		boolean attached = false;
		for (Object o : StockPageActivity.visibleKlines)
			attached |= ((QuoteRecord) o).baguaData != null;
		assertTrue(attached);
		// 带指标数据的周线加载完后结束加载状态
		page.findViewById(R.id.kline_week).performClick();
		await(() -> "wk".equals(page.klineType) && !page.klineLoading);
	}

	@Test
	public void draggingBackLoadsOlderBars() throws Exception {
		open();
		KLineView view = dayKline();
		int size = StockPageActivity.klineList.size();
		String first = ((QuoteRecord) StockPageActivity.klineList.getFirst()).date;
		touch(view, MotionEvent.ACTION_DOWN, 10, 100);
		for (int x = 30; x <= 2000; x += 20) {
			touch(view, MotionEvent.ACTION_MOVE, x, 100);
		}
		touch(view, MotionEvent.ACTION_UP, 2000, 100);
		await(() -> StockPageActivity.klineList.size() > size && !page.klineLoading);
		assertTrue(((QuoteRecord) StockPageActivity.klineList.getFirst()).date.compareTo(first) < 0);
	}

	@Test
	public void longPressShowsTheValuesOfTheBarUnderTheFinger() throws Exception {
		open();
		KLineView view = dayKline();
		int x = view.indexToX(5);
		touch(view, MotionEvent.ACTION_DOWN, x, 100);
		await(() -> page.touchedKlineView.getVisibility() == View.VISIBLE);
		int first = Math.max(0, StockPageActivity.visibleKlines.size() - page.screenBarCount);
		assertSame(StockPageActivity.visibleKlines.get(first + view.xToIndex(x)), page.touchedKlineView.klineData);
		draw(page.touchedKlineView);
	}
}
