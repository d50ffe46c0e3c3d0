/*
 * Draws a candlestick stock chart with a header legend, a price grid, a time axis and a lower
 * indicator panel, all laid out in fifteenths of the view height. setBarSpacing must run once the
 * view has a width, because it sets visibleCount and offsetX, which every index-to-pixel mapping
 * and every visible window depends on. Each onDraw takes the last visibleCount records of data,
 * computes the main series and draws candles, lines and price labels, then computes the sub series
 * and sends it to one of the panel helpers. The drawing pass reassigns mainSeries, subSeries and
 * lineColors, and valueToY reads the chartRect and valueRange that the pass leaves behind.
 */
package com.norlemex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.norlemex.common.ChartColors;
import com.norlemex.common.IndicatorNames;
import com.norlemex.common.IndicatorParams;
import com.norlemex.draw.KlineDrawer;
import com.norlemex.draw.model.PriceRange;
import com.norlemex.util.QuoteFormats;
import com.norlemex.view.chart.OhlcSample;
import com.norlemex.view.chart.QuoteRecord;
import com.norlemex.view.chart.indicator.CapitalFlow;
import com.norlemex.view.chart.indicator.DuanZhongData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class KLineView extends View{

	/**
	 * Number of bars that fit across the width, set only by setBarSpacing, so it stays 0 until
	 * that call.
	 */
	private int visibleCount;
	/**
	 * Leftover pixels from dividing the width into bar slots, used as the left margin so the last
	 * bar ends at the right edge.
	 */
	private int offsetX;
	/**
	 * Width unit of one bar; each bar slot takes barSpacing + 1 pixels.
	 */
	private int barSpacing;
	/**
	 * QuoteRecord list; every drawing step shows only its last visibleCount entries.
	 */
	private List data;
	private Context context;
	public String stockCode;
	//均线
	public boolean showMovingAverage;
	/**
	 * Enables the three funds sub-indicators and the final multi-line pass over subSeries.
	 */
	public boolean showExtraIndicators;
	/**
	 * Recomputed by onDraw for the main indicator; each element is a PointF list indexed by record
	 * position, and the legend builders read its last points.
	 */
	public List mainSeries;
	public List subSeries;
	public String mainIndicator;
	public String subIndicator;
	/**
	 * Set by onDraw when a main indicator is drawn, and read afterwards by valueToY.
	 */
	private Rect chartRect; 
	private PriceRange valueRange;
	
	//K线表格行数
	private int gridLines = 4;
	//副图行数
	private int axisDivisions = 2;
	/**
	 * Helpers index this array by series position, so it needs at least as many entries as the
	 * series they draw; onDraw replaces it per indicator and the new array persists into later
	 * frames.
	 */
	private int [] lineColors = new int[] { Color.YELLOW, Color.MAGENTA, Color.WHITE, Color.BLUE, Color.RED, Color.GREEN,
            ChartColors.lilac};//线条颜色

	public KLineView(Context context) {
		super(context);
		this.context = context;
	}

	public KLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public KLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * 绘制成交量，在onDraw中被调用
	 * 
	 * @param rect
	 *            绘制刻度的矩形
	 * @param kRect
	 *            绘制柱子的矩形
	 * @param quoteList
	 *            行情 Quote
	 * @param vList
	 *            成交量均线
	 * @param showLen
	 *            显示长度
	 * @return
	 */
	private int drawVolumeBars(KlineDrawer vc, Rect rect, Rect kRect, List quoteList, List vList, int showLen,
			int barSpacing) {
		// Rising bars use this light red, and falling bars use cyan.
		int red = Color.parseColor("#ffff6666");
		int cyan = Color.CYAN;
		List ohlcList = new ArrayList();
		// The window is the last showLen records, or all of them when fewer exist, and it keeps
		// data positions as x values.
		int start = quoteList.size() - showLen;
		if (start < 0) {
			start = 0;
		}
		double maxVolume = 0;
		for (int i = start; i < quoteList.size(); i++) {
			QuoteRecord quote = (QuoteRecord) quoteList.get(i);
			OhlcSample ohlcData = new OhlcSample();
			ohlcData.x = i;
			ohlcData.base = 0;
			// The volume is used as the bar height. Negative values are drawn as 0.
			long volume = quote.volume;
			// A zero or negative volume gives a zero-height bar and cannot pull the maximum down.
			if( volume <= 0 ) volume = 0;
			ohlcData.value = volume;
			if( ohlcData.value > maxVolume) maxVolume= (long)ohlcData.value ;
			// Colour rule: open above close is cyan and below is red. On a tie, the first bar is
			// red; any other bar is red when open exceeds the previous close, otherwise cyan.
			if (quote.open > quote.close){
				ohlcData.color = cyan;	
			}else if (quote.open < quote.close) {
				ohlcData.color = red;
			} else {
				if( i == start){
					ohlcData.color = red;
				}else {
					QuoteRecord preQuote = (QuoteRecord) quoteList.get(i - 1);
					if (quote.open > preQuote.close) {
						ohlcData.color = red;
					} else {
						ohlcData.color = cyan;
					}
				}
			}
			ohlcList.add(ohlcData);
		}
		// Average lines are read from the same start position, so their point indexes line up with
		// record positions, and they can raise the top of the scale.
		for(int i = 0; i < vList.size(); i++){
			List p = (List) vList.get(i);
			if(p == null || p.isEmpty()) continue;
			for (int j = start; j < p.size(); j++) {
				PointF pF = (PointF) p.get(j);
				if(pF.y > maxVolume) maxVolume= pF.y ;
			}
		}
		// The x span always covers showLen slots even when fewer records exist; the top gets 10%
		// headroom, so a peak of 1000 gives a scale of 0..1100.
		PriceRange vRange = new PriceRange(start, start + showLen - 1, 0, maxVolume*1.1);
		vc.drawBarsWithColor(kRect, vRange, ohlcList, barSpacing);//画柱子
		for(int i = 0; i < vList.size(); i++){
			List p = (List) vList.get(i);
			if(p == null || p.isEmpty()) continue;
			vc.drawColoredPolyline(kRect, vRange, p, lineColors[i]);
		}
		// With axisDivisions at 2 this gives three labels; the 0..1100 scale yields 0, 550 and
		// 1100.
		List labels = new ArrayList();
		double max = vRange.maxY;
		double min = vRange.minY;
		double step = (max - min) / axisDivisions;
		for (int i = 0; i <= axisDivisions; i++) {
			labels.add(QuoteFormats.integerFormat.format( i * step + min));
		}
		vc.drawThreeRowLabels(rect, labels, axisDivisions);
		// Returns 0 on every path.
		return 0;
	}

	/**
	 * 绘制买入(正)与卖出(负)成对柱子，在onDraw中被调用
	 */
	private int drawRangeLines(KlineDrawer vc, Rect rect, Rect kRect, List quoteList, List vList, int showLen,
			int barSpacing, String type) {
		// Buy bars go above zero in this red, and sell bars go below zero in cyan.
		int red = Color.parseColor("#ffff6666");
		List ohlcList = new ArrayList();
		List ohlcList2 = new ArrayList();
		int start = quoteList.size() - showLen;
		if (start < 0) {
			start = 0;
		}
		double maxAmount = 0;
		double minAmount = 0;
		for (int i = start; i < quoteList.size(); i++) {
			QuoteRecord quote = (QuoteRecord) quoteList.get(i);
			CapitalFlow bsRec = quote.shapeData;
			// A record without shapeData adds the same zero sample to both lists, which keeps the
			// two lists the same length and aligned by x.
			if( bsRec == null ){
				OhlcSample ohlcData = new OhlcSample();
				ohlcData.x = i;
				ohlcData.base = 0;
				ohlcData.value = 0;
				ohlcList.add(ohlcData);
				ohlcList2.add(ohlcData);
				continue;
			}
			OhlcSample ohlcData = new OhlcSample();
			ohlcData.x = i;
			ohlcData.base = 0;
			// type picks the buy fields: BST uses the total, BSD adds large and extra-large, and
			// BSZ uses medium.
			if("BST".equals(type)){
				ohlcData.value = bsRec.totalBuy;
			}else if("BSD".equals(type)){
				ohlcData.value = bsRec.largeBuy + bsRec.extraLargeBuy;
			}else if("BSZ".equals(type)){
				ohlcData.value = bsRec.mediumBuy ;
			}
			if( ohlcData.value > maxAmount) maxAmount= ohlcData.value;
			ohlcData.color = red;
			ohlcList.add(ohlcData);
			OhlcSample ohlcData2 = new OhlcSample();
			ohlcData2.x = i;
			ohlcData2.base = 0;
			// The matching sell fields are negated so these bars hang below the zero line.
			if("BST".equals(type)){
				ohlcData2.value = -bsRec.totalSell;
			}else if("BSD".equals(type)){
				ohlcData2.value = -bsRec.largeSell - bsRec.extraLargeSell;
			}else if("BSZ".equals(type)){
				ohlcData2.value = -bsRec.mediumSell;
			}
			if( ohlcData2.value < minAmount) minAmount= ohlcData2.value;
			ohlcData2.color = Color.CYAN;
			ohlcList2.add(ohlcData2);
		}
		for(int i = 0; i < vList.size(); i++){
			List p = (List) vList.get(i);
			if(p == null || p.isEmpty()) continue;
			for (int j = start; j < p.size(); j++) {
				PointF pF = (PointF) p.get(j);
				if(pF.y > maxAmount) maxAmount= pF.y ;
			}
		}
		// minAmount starts at 0, so 0 is always inside the range. Buy max 200 and sell min -100
		// give -110..220, with labels -110, 55, 220. The lines only widen the top.
		PriceRange vRange = new PriceRange(start, start + showLen - 1, minAmount*1.1, maxAmount*1.1);
		// Buy and sell lists are drawn together as paired bars for each x.
		vc.drawBarPairs(kRect, vRange, ohlcList, ohlcList2, barSpacing);//画柱子
		for(int i = 0; i < vList.size(); i++){
			List p = (List) vList.get(i);
			if(p == null || p.isEmpty()) continue;
			vc.drawColoredPolyline(kRect, vRange, p, lineColors[i]);
		}
		List labels = new ArrayList();
		double max = vRange.maxY;
		double min = vRange.minY;
		double step = (max - min) / axisDivisions;
		for (int i = 0; i <= axisDivisions; i++) {
			labels.add(QuoteFormats.integerFormat.format( i * step + min) );
		}
		vc.drawThreeRowLabels(rect, labels, axisDivisions);
		return 0;
	}

	/**
	 * 绘制多线段，在onDraw中被调用
	 * 
	 * @param drawPoints
	 *            画图所需线段数据
	 * @param rect
	 *            绘制刻度的矩形
	 * @param kRect
	 *            绘制线段的矩形
	 * @param qList
	 *            行情 Quote
	 * @param gc
	 *            绘图工具
	 * @param showLen
	 *            显示长度
	 * @return 成功返回0，异常返回-1
	 */
	private int drawMultiLines(List drawPoints, Rect rect, Rect kRect, List qList, KlineDrawer gc, int showLen,
			int [] lineColors) {
		// Starts as -1 so that any exception in the block below leaves the failure code.
		int status = -1;

		try {
			PriceRange range = new PriceRange();
			int start = qList.size() - showLen;
			if (start < 0) {
				start = 0;
			}
			range.startX = start;
			range.endX = range.startX + showLen - 1.0;
			

			// The first series seeds min and max at the window start, so an empty or too-short
			// first series throws and the method returns -1.
			float min = ((PointF) ((List) drawPoints.get(0)).get(start)).y;
			float max = ((PointF) ((List) drawPoints.get(0)).get(start)).y;

			int numSeries = drawPoints.size();
			List list = new ArrayList();
			for (int i = 0; i < numSeries; i++) {
				List list2 = new ArrayList();

				// An empty series still adds an empty list, which keeps list positions and
				// lineColors indexes aligned.
				if (!((List) drawPoints.get(i)).isEmpty()) {
					// This reads up to qList.size(), so each non-empty series must hold one point
					// per record.
					for (int j = start; j < qList.size(); j++) {
						list2.add((PointF) ((List) drawPoints.get(i)).get(j));
						// min never exceeds max, so a value that raises max cannot also be a new
						// min; the else-if does not miss a case.
						if (((PointF) ((List) drawPoints.get(i)).get(j)).y > max) {
							max = ((PointF) ((List) drawPoints.get(i)).get(j)).y;
						} else if (((PointF) ((List) drawPoints.get(i)).get(j)).y < min) {

							min = ((PointF) ((List) drawPoints.get(i)).get(j)).y;
						}
					}
				}
				list.add(list2);
			}
			range.minY = min;
			range.maxY = max;

			for (int i = 0; i < numSeries; i++) {
				gc.drawColoredPolyline(kRect, range, (List) list.get(i), lineColors[i]);
			}
			//网格刻度线
			List lableList = new ArrayList();
			// Labels use three decimals, evenly spaced from min to max in axisDivisions steps.
			double step = (max - min) / axisDivisions;
			for (int i = 0; i <= axisDivisions; i++) {
				lableList.add( QuoteFormats.threeDecimalFormat.format( min + i * step ));
			}
			gc.drawThreeRowLabels(rect, lableList, axisDivisions);
			status = 0;
		} catch (Exception e) {
			e.printStackTrace();
			status = -1;
		}

		return status;
	}

	/**
	 * 绘制MACD
	 * 
	 * @param rect
	 * @param kRect
	 * @param qList
	 * @param drawPoints
	 * @param gc
	 * @param showLen
	 * @param barSpacing
	 */
	private void drawMacd (Rect rect, Rect kRect, List qList, List
			drawPoints, KlineDrawer gc, int showLen, int barSpacing) {
		// The range is filled in only after all three series have been scanned.
		PriceRange range = new PriceRange();
		int start = qList.size() - showLen;
		if (start < 0) {
			start = 0;
		}
		
		List difPoints = new ArrayList();
		List deaPoints = new ArrayList();
		List macdPoints = new ArrayList();
		// Series 0, 1 and 2 are taken as DIF, DEA and the MACD bars, each cut to the visible
		// window by record position.
		for (int i = start; i < qList.size(); i++) {
			difPoints.add((PointF) ((List) drawPoints.get(0)).get(i));
			deaPoints.add( (PointF) ((List) drawPoints.get(1)).get(i) );
			macdPoints.add( (PointF) ((List) drawPoints.get(2)).get(i) );
		}
		// min and max span all three series, so the bars and both lines share one scale.
		double min = ((PointF) difPoints.get(0)).y;
		double max = ((PointF) difPoints.get(0)).y;
		for (int i = 0; i < difPoints.size(); i++) {
			if (((PointF) difPoints.get(i)).y > max) {
				max = ((PointF) difPoints.get(i)).y;
			} else if (((PointF) difPoints.get(i)).y < min) {
				min = ((PointF) difPoints.get(i)).y;
			}
			if (((PointF) macdPoints.get(i)).y > max) {
				max = ((PointF) macdPoints.get(i)).y;
			} else if (((PointF) macdPoints.get(i)).y < min) {
				min = ((PointF) macdPoints.get(i)).y;
			}
			if (((PointF) deaPoints.get(i)).y > max) {
				max = ((PointF) deaPoints.get(i)).y;
			} else if (((PointF) deaPoints.get(i)).y < min) {
				min = ((PointF) deaPoints.get(i)).y;
			}
		}
		range.startX = start;
		range.endX = range.startX + showLen - 1;
		range.minY = min;
		range.maxY = max;
		List ohlcList = new ArrayList();
		for (int i = 0; i < macdPoints.size(); i++) {

			OhlcSample curStockData = new OhlcSample();
			// Bar x comes from the point's own x, not from the loop index.
			curStockData.x = ((PointF) macdPoints.get(i)).x;
			curStockData.base = 0;
			curStockData.value = ((PointF) macdPoints.get(i)).y;
			// Each sample carries a colour and a separate negativeColor; drawSimpleBars chooses
			// between them.
			curStockData.color = Color.parseColor("#ff6666");
			curStockData.negativeColor = Color.CYAN;
			ohlcList.add(curStockData);
		}
		gc.drawSimpleBars(kRect, range, ohlcList, barSpacing);
		gc.drawColoredPolyline( kRect, range, difPoints, Color.WHITE);
		gc.drawColoredPolyline(kRect, range, deaPoints, Color.YELLOW);
		List yVals = new ArrayList();
		double delta = (max - min) / axisDivisions;
		for (int i = 0; i <= axisDivisions; i++) {
			// Two-decimal labels from min to max, three of them while axisDivisions is 2.
			yVals.add( QuoteFormats.twoDecimalFormat.format( i * delta + min) );
		}
		gc.drawThreeRowLabels(rect, yVals, axisDivisions);
	}
	
	/**
	 * 绘制主图MA5/MA10/MA20
	 * @return
	 */
	private String[] buildMainLegend( ) {
		String [] rs = null;
		// The indicator's label list sets the legend size: one name entry plus one entry per
		// label, each paired with mainSeries at the same position.
		String [] pNames = IndicatorParams.getLabels(mainIndicator);
		rs = new String[pNames.length + 1];
		rs[0] = mainIndicator;
		for( int i = 0 ; i < pNames.length ; i++ ){
			// A missing or empty series shows a dash instead of a value.
			if( mainSeries.get(i) == null || ((List)mainSeries.get(i)).isEmpty() ){
				rs[i+1] = pNames[i] + ": -" ;
				continue;
			}
			// The value shown is the last point of the series, meaning the newest record and not
			// the cursor position.
			rs[i+1] = pNames[i] + QuoteFormats.twoDecimalFormat.format(((PointF)((List)mainSeries.get(i)).get(((List)mainSeries.get(i)).size()-1)).y);
		}
		return rs;
	}
	
	/**
	 * 绘制主图缠论-段、中枢
	 * @param category
	 * @return
	 */
	private String[] buildSubLegend(String category) {
		// The labels come from mainIndicator even though category picks the record, so the result
		// length is the label count plus one.
		String[] texts = IndicatorParams.getLabels(mainIndicator);
		String[] result = new String[texts.length + 1];
		result[0] = mainIndicator;
		DuanZhongData record = null;
		// duan reads prevDuanZhong and zhong reads nextDuanZhong from the newest record; any other
		// category leaves record null.
		if ("duan".equals(category)) {
			record = ((QuoteRecord)(data.get(data.size() - 1))).prevDuanZhong;
		} else if ("zhong".equals(category)) {
			record = ((QuoteRecord)(data.get(data.size() - 1))).nextDuanZhong;
		}
		
		if (record != null) {
			// The first label takes the record's state; labels from the second on pair with
			// mainSeries positions starting at 0, shifted by one.
			result[1] = texts[0] + record.state;
			for (int i = 0; i < texts.length - 1; i++) {
				if (mainSeries.get(i) == null
						|| ((List) mainSeries.get(i)).isEmpty()) {
					result[i + 2] = texts[i + 1] + " -";
					continue;
				}
				result[i + 2] = texts[i + 1]
						+ QuoteFormats.twoDecimalFormat.format(((PointF) ((List) mainSeries.get(i))
								.get(((List) mainSeries.get(i)).size() - 1)).y);
			}
		} else {
			// Without a record every label shows a dash, and no series is read.
			result[1] = texts[0] + " -";
			for (int i = 0; i < texts.length - 1; i++) {
				result[i + 2] = texts[i + 1] + " -";
			}
		}
		return result;
	}
	/**
	 * 指定日期的 副指标
	 * @return
	 */
	public final List getSeriesPointsAt( int idx ){
		// Returns one entry per sub series, with null for an empty series so that positions still
		// match lineColors; idx is a record position and must be inside every non-empty series.
		List ret = new ArrayList();
		for( int i = 0 ; i < subSeries.size() ; i++){
			if( subSeries.get(i) == null || ((List)subSeries.get(i)).isEmpty() ){
				ret.add( i, null) ;
				continue;
			}
			ret.add(i, (PointF) (((List)subSeries.get(i)).get(idx)) );
		}
		return ret;
	}
	
	public final void setData(List data) {
		this.data = data;
	}

	/**
	 * 根据索引获取x坐标
	 * 
	 * @param index
	 * @return
	 */
	public final int indexToX(int index) {
		// Returns the pixel centre of a bar slot; with offsetX 2, barSpacing 4 and index 3 this
		// gives 2 + (int)(3.5 * 5) = 19.
		return offsetX + (int) ((index + 0.5) * (barSpacing + 1));
	}

	/**
	 * Maps the close of record index to a pixel y. It uses chartRect and valueRange from
	 * the last onDraw that had a main indicator, so it gives 0 until then, and also when data is
	 * null or index is past its end. Index is a position in data, not in the window.
	 */
	public final int valueToY(int index) {
		int result = 0;

		if ((data != null) && (data.size() > index)) {
			float y_value = ((QuoteRecord) data.get(index)).close;
			PointF d = new PointF();
			d.x = index;
			d.y = y_value;
			result = KlineDrawer.mapToPoint(chartRect, valueRange, d).y;
		}

		return result;
	}

	/**
	 * 根据x坐标获取索引
	 * 
	 * @param x
	 * @return
	 */
	public final int xToIndex(int x) {
		// Integer division maps a pixel back to a slot, so x 19 gives (19 - 2) / 5 = 3; the result
		// is clamped to the visible window and becomes -1 when visibleCount is still 0.
		int idx = (int) ((x - offsetX) / (barSpacing + 1));
		if (idx < 0) {
			idx = 0;
		} else if (idx > (visibleCount - 1)) {
			idx = (visibleCount - 1);
		}
		return idx;
	}

	/**
	 * 设置间隔单位
	 * 
	 * @param unitWidth
	 */
	public final void setBarSpacing(int unitWidth) {
		this.barSpacing = unitWidth;
		// The one-pixel reserve is for the right border; a width of 481 with spacing 4 gives 480 /
		// 5 = 96 bars and an offsetX of 0. Before layout the width is 0, which gives a count of 0
		// and an offsetX of -1.
		visibleCount = (this.getWidth() - 1) / (barSpacing + 1);
		offsetX = (int) ((this.getWidth() - 1) % (unitWidth + 1));
	}

	@Override
	public void onDraw(Canvas canvas) {
		final int viewWidth = getWidth();
		final int viewHeight = getHeight();

		// A new drawer wraps the canvas on every frame, so no drawing state carries over between
		// frames.
		KlineDrawer drawer = new KlineDrawer(canvas);
		//行情指标
		Rect rect = new Rect(0, 1, viewWidth - 1, viewHeight * 1 / 15);
		drawer.drawRect(rect, Color.RED);
		//k线表格
		Rect klineRect = new Rect(0, viewHeight * 1 / 15, viewWidth - 1, viewHeight * 9 / 15);
		drawer.drawGrid(klineRect, gridLines);
		//时间
		Rect timeRect = new Rect(0, viewHeight * 9 / 15, viewWidth - 1, viewHeight * 10 / 15);
		drawer.drawRect(timeRect, Color.RED);
		//副指标
		drawer.drawRect(new Rect(0, viewHeight * 10 / 15, viewWidth - 1, viewHeight *11/15), Color.RED);
		Rect subRect = new Rect(0, viewHeight * 11 / 15, viewWidth - 1, viewHeight - 1);
		drawer.drawRect(subRect, Color.RED);
		//副表格
		drawer.drawGrid(subRect, axisDivisions);
		
		if (data != null && !data.isEmpty()) {
			// When the data does not fill the window, only the first record's time is labelled.
			if (data.size() < visibleCount) {
				String[] txtArr = new String[3];
				String time = ((QuoteRecord) data.get(0)).date;
				// Dates longer than 8 characters are shown as characters 8–9 and 10–11 joined by a
				// colon, which needs at least 12 characters or substring throws.
				if (time.length() > 8) {

					String showTime = time.substring(8, 10) + ":" + time.substring(10, 12);
					txtArr[0] = showTime;
				} else {
					txtArr[0] = time;
				}
				txtArr[1] = "";
				txtArr[2] = "";
				drawer.drawAxisLabelsFromArray(timeRect, "sh", txtArr);
			} else {
				int len = data.size();
				// These are the first, middle and last visible records; with 100 records and 40
				// slots the indexes are 60, 80 and 99.
				QuoteRecord sRecord = (QuoteRecord) data.get(len - visibleCount);
				QuoteRecord mRecord = (QuoteRecord) data.get(len - visibleCount / 2);
				String[] txtArr = new String[3];
				String s = sRecord.date;
				String m = mRecord.date;
				String e = ((QuoteRecord) data.get(data.size() - 1)).date;
				// Only the first date's length picks the format, so the middle and last dates are
				// assumed to share it.
				if (s.length() > 8) {
					String showTime = s.substring(8, 10) + ":" + s.substring(10, 12);
					txtArr[0] = showTime;
					String showTime2 = m.substring(8, 10) + ":" + m.substring(10, 12);
					txtArr[1] = showTime2;
					String showTime3 = e.substring(8, 10) + ":" + e.substring(10, 12);
					txtArr[2] = showTime3;
				} else {
					txtArr[0] = s;
					txtArr[1] = m;
					txtArr[2] = e;
				}
				drawer.drawAxisLabelsFromArray(timeRect, "sh", txtArr);
			}
		}
		// 无数据退出绘制副图
		if( data == null || data.isEmpty() ){
			return;
		}

			// Without a main indicator, chartRect and valueRange keep their values from earlier
			// frames and valueToY keeps using them.
			if(mainIndicator != null ){
				// The plot area is inset by offsetX on the left and by twice barSpacing at the top
				// and bottom.
				chartRect = new Rect(klineRect.left + offsetX, klineRect.top + barSpacing * 2, klineRect.right, klineRect.bottom - barSpacing * 2);
				// It collects the visible slice of each main series, in series
				// order, and is passed to drawCandles as the line data.
				List lineIndicators = new ArrayList();
				int start = this.data.size() - visibleCount ;
				if( start < 0 ) start = 0;
				// kline ma
				if (IndicatorNames.klineMa.equals(mainIndicator)) {
					mainSeries = IndicatorSeries.movingAverage(this.data,
							IndicatorParams.getPeriods(mainIndicator));
				} else if (IndicatorNames.bollinger.equals(mainIndicator)) {
					mainSeries = IndicatorSeries.bollingerBands(this.data,
							IndicatorParams.getPeriods(mainIndicator));
				} else if (IndicatorNames.shortLineSignal.equals(mainIndicator)) {
					mainSeries = IndicatorSeries.movingAverage(this.data,
							IndicatorParams.getPeriods(IndicatorNames.klineMa));
					// For the moving-average and Bollinger branches lineColors is not set here, so
					// drawCandles uses whatever array the last assignment left, possibly the sub
					// panel's from the previous frame.
					lineColors = new int[] { Color.YELLOW, Color.MAGENTA,
							Color.WHITE };
				}else if (IndicatorNames.shortLineTrend.equals(mainIndicator)) {
					mainSeries = IndicatorSeries.duanzhongLines(this.data, "duan");
					lineColors = new int[] { Color.YELLOW, Color.BLUE };
				}else if(IndicatorNames.midLineSignal.equals(mainIndicator)) {
					mainSeries = IndicatorSeries.movingAverage(this.data,
							IndicatorParams.getPeriods(IndicatorNames.klineMa));
					lineColors = new int[] { Color.YELLOW, Color.MAGENTA,
							Color.WHITE };
				}else if(IndicatorNames.midLineTrend.equals(mainIndicator))
					{
					mainSeries = IndicatorSeries.duanzhongLines(this.data, "zhong");
					lineColors = new int[] { Color.YELLOW, Color.BLUE };
					}else if(IndicatorNames.redCoinHigh.equals(mainIndicator)||IndicatorNames.redCoinLow.equals(mainIndicator))
					{
					mainSeries = IndicatorSeries.movingAverage(this.data,
							IndicatorParams.getPeriods(IndicatorNames.klineMa));
					lineColors = new int[] { Color.YELLOW, Color.MAGENTA,
							Color.WHITE };
					}else if(IndicatorNames.bagua.equals(mainIndicator))
					{
					mainSeries = IndicatorSeries.movingAverage(this.data,
							IndicatorParams.getPeriods(IndicatorNames.klineMa));
					lineColors = new int[] { Color.YELLOW, Color.MAGENTA,
							Color.WHITE };
					}else if(IndicatorNames.regionLevel.equals(mainIndicator))
					{
					mainSeries = IndicatorSeries.movingAverage(this.data,
							IndicatorParams.getPeriods(IndicatorNames.klineMa));
					lineColors = new int[] { Color.YELLOW, Color.MAGENTA,
							Color.WHITE };
				}
					// The price range starts from the high and widens with the high for the top
					// and the low for the bottom. The main-series points below then widen it
					// further.
					double max = ((QuoteRecord) this.data.get(start)).high;
					double min = ((QuoteRecord) this.data.get(start)).high;
					for (int i = start; i < this.data.size(); i++) {
						if (((QuoteRecord) this.data.get(i)).high > max) max = ((QuoteRecord) this.data.get(i)).high;
						if (((QuoteRecord) this.data.get(i)).low < min) min = ((QuoteRecord) this.data.get(i)).low;
					}
					// Each series adds one list, left empty when the series is missing, so line
					// positions stay tied to colour positions.
					if (mainSeries != null && !mainSeries.isEmpty()) {
						for (int i = 0; i < mainSeries.size(); i++) {
							List list = new ArrayList();
							lineIndicators.add(list);
							if (mainSeries.get(i) == null || ((List) mainSeries.get(i)).isEmpty()) {
								continue;
							}
							for (int j = start; j < ((List) mainSeries.get(i)).size(); j++) {
								list.add(((List) mainSeries.get(i)).get(j));
								if (((PointF) ((List) mainSeries.get(i)).get(j)).y > max) {
									max = ((PointF) ((List) mainSeries
											.get(i)).get(j)).y;
								} else if (((PointF) ((List) mainSeries
										.get(i)).get(j)).y < min) {
									min = ((PointF) ((List) mainSeries
											.get(i)).get(j)).y;
								}
							}
						}
						//主图信息
						if(IndicatorNames.shortLineTrend.equals(mainIndicator))
						{
							int[] colors = new int[] { ChartColors.gray, Color.WHITE,
									Color.YELLOW,Color.BLUE };
								drawer.drawColoredHeaderLabels(rect,buildSubLegend("duan"), colors);
						}
						else if(IndicatorNames.midLineTrend.equals(mainIndicator))
						{
							int[] colors = new int[] { ChartColors.gray, Color.WHITE,
									Color.YELLOW,Color.BLUE };
								drawer.drawColoredHeaderLabels(rect,buildSubLegend("zhong"), colors);
						}
						else
						{
							int[] colors = new int[] { ChartColors.gray, Color.YELLOW,
									Color.MAGENTA, Color.WHITE, Color.GREEN,
									ChartColors.cyan };
							drawer.drawColoredHeaderLabels(rect,
									buildMainLegend( ), colors);
						}
					}
					// 设置显示的起始X坐标和终止的X坐标
					valueRange = new PriceRange();
					valueRange.startX = start;
					// The x span always covers visibleCount slots, so short data keeps the same
					// per-bar scale.
					valueRange.endX = valueRange.startX + visibleCount - 1.0;
					valueRange.minY = min;
					valueRange.maxY = max;
					int riseColor = Color.parseColor("#FF6666");
					// 画K线
					List ohlcList = KlineDrawer.buildBars(chartRect, valueRange, this.data, riseColor, barSpacing);
					drawer.drawCandles(klineRect, chartRect, valueRange, this.data, ohlcList, barSpacing, mainIndicator, lineIndicators, showMovingAverage, lineColors);
					// 纵坐标刻度
					double step = (max - min) / gridLines;
					List labels = new ArrayList();

					DecimalFormat format;
					// Fund codes get three decimals, and every other code gets two.
					if (QuoteFormats.isFundCode(stockCode))
						format = QuoteFormats.threeDecimalFormat;
					else
						format = QuoteFormats.twoDecimalFormat;
					labels.add(String.valueOf(format.format(min)).trim());
					labels.add(String.valueOf(format.format(min + step)));
					labels.add(String.valueOf(format.format(2 * step + min)));
					labels.add(String.valueOf(format.format(3 * step + min)));
					labels.add(String.valueOf(format.format(max)));
					drawer.drawFourRowLabels(klineRect, labels);	
			}
			// The drawing area sits one pixel inside the sub panel border and is shifted by
			// offsetX to line up with the candles.
			Rect kRect = new Rect(subRect.left + offsetX + 1, subRect.top + 1, subRect.right, subRect.bottom);
			if( subIndicator != null ){
				// This reset happens before the branch, so the sub panel starts from seven colours
				// unless a branch below widens the array.
				lineColors=new int[] { Color.YELLOW, Color.MAGENTA,
						Color.WHITE, Color.BLUE ,Color.RED,Color.GREEN,
						ChartColors.lilac};
				// Volume, MACD and the funds indicators draw right away; KDJ, RSI and the two
				// custom line sets only compute subSeries for the final pass.
				if (IndicatorNames.volume.equals(subIndicator)) {
					subSeries = IndicatorSeries.movingAverageLong(this.data,
							IndicatorParams.getPeriods(subIndicator));
					drawVolumeBars(drawer, subRect, kRect, this.data, subSeries,
							visibleCount, barSpacing);
				} else if (IndicatorNames.macd.equals(subIndicator)) {
					subSeries = IndicatorSeries.macdLines(	this.data,
							IndicatorParams.getPeriods(subIndicator));
					drawMacd(subRect, kRect, this.data, subSeries,
							drawer, visibleCount,
							barSpacing);
				} else if (IndicatorNames.totalFunds.equals(subIndicator)&&showExtraIndicators) {
					subSeries = IndicatorSeries.movingAverageByKey(this.data,
							IndicatorParams.getPeriods(subIndicator), "BST");
					drawRangeLines(drawer, subRect, kRect, this.data, subSeries,
							visibleCount, barSpacing,
							"BST");
				} else if (IndicatorNames.largeOrderFunds.equals(subIndicator)&&showExtraIndicators) {
					subSeries = IndicatorSeries.movingAverageByKey(
							this.data,
							IndicatorParams.getPeriods(subIndicator),
							"BSD");
					drawRangeLines(
							drawer,
							subRect,
							kRect,
							this.data,
							subSeries,
							visibleCount,
							barSpacing,
							"BSD");
				} else if (IndicatorNames.mediumOrderFunds.equals(
						subIndicator)&&showExtraIndicators) {
					subSeries = IndicatorSeries.movingAverageByKey(
							this.data,
							IndicatorParams.getPeriods(subIndicator),
							"BSZ");
					drawRangeLines(
							drawer,
							subRect,
							kRect,
							this.data,
							subSeries,
							visibleCount,
							barSpacing,
							"BSZ");
				}
				else if (IndicatorNames.kdj.equals(subIndicator)) {
					subSeries = IndicatorSeries.kdjLines(this.data,
							IndicatorParams.getPeriods(subIndicator));
				}  else if (IndicatorNames.rsi.equals(subIndicator)) {
					subSeries = IndicatorSeries.rsiLines(this.data,
							IndicatorParams.getPeriods(subIndicator));
				}  else if (IndicatorNames.ziWuLine
						.equals(subIndicator)) {
					subSeries = IndicatorSeries.curveLines(this.data);
					// Ten colours here, because drawMultiLines indexes the colour array once per
					// series.
					lineColors=new int[] { Color.YELLOW, Color.RED,
							Color.WHITE, Color.BLUE ,Color.MAGENTA,Color.GREEN,
							ChartColors.lilac ,Color.RED,Color.BLUE ,ChartColors.maroon};
				}  else if (IndicatorNames.qianKunLine
						.equals(subIndicator)) {
					subSeries = IndicatorSeries.levelLines(this.data);
					lineColors=new int[] { Color.YELLOW, Color.RED,
							Color.WHITE, Color.BLUE ,Color.MAGENTA,Color.GREEN,
							ChartColors.lilac };
				}
				// This pass runs for every sub indicator, including those already drawn above,
				// whenever showExtraIndicators is true and subSeries is non-empty.
				if (subSeries != null && subSeries.size() > 0&& showExtraIndicators){
					drawMultiLines(subSeries, subRect, kRect, this.data, drawer, visibleCount, lineColors);
				}
			}
	}

	
}
