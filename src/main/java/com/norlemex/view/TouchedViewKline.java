/*
 * Draws the touch overlay of a candlestick chart: an indicator header band at the top, a second
 * header band lower down, a crosshair, and a floating panel with the touched bar's date, prices,
 * volume and change rate. The owner sets the public fields (klineData, preClose, the two indicator
 * types, the two point lists, stockCode, crossX/crossY, isTextOnLeft), and onDraw reads them in
 * one pass through a KlineDrawer wrapped around the canvas. onDraw calls updateChangeRate and
 * formatPrice to turn close and preClose into the change-rate text and color and to format each
 * price. The lineColors field is replaced by each header branch before it is handed to the drawer.
 */
package com.norlemex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norlemex.common.ChartColors;
import com.norlemex.common.IndicatorParams;
import com.norlemex.common.IndicatorNames;
import com.norlemex.draw.KlineDrawer;
import com.norlemex.util.ColorUtil;
import com.norlemex.util.QuoteFormats;
import com.norlemex.util.DisplayUtil;
import com.norlemex.util.PriceColor;
import com.norlemex.util.AmountFormat;
import com.norlemex.view.chart.QuoteRecord;
import com.norlemex.view.chart.indicator.CapitalFlow;
import com.norlemex.view.chart.indicator.CurveData;
import com.norlemex.view.chart.indicator.DuanZhongData;
import com.norlemex.view.chart.indicator.MetricData;

import java.util.List;

/**
 * k线触摸展示视图
 */
public class TouchedViewKline extends View {
	
	/**
	 * Density-independent size. onDraw multiplies it by the display density into scaledTextSize to
	 * size the panel rectangles, but the drawText calls receive this unscaled value.
	 */
	int textSize = 12;// 字号
	/**
	 * Overwritten at the start of every onDraw, so this initial copy of textSize is only what the
	 * field holds before the first draw.
	 */
	int scaledTextSize = textSize;
	/**
	 * Scaled the same way as textSize. At density 1.5, Math.round(5 * 1.5f) = Math.round(7.5f)
	 * gives 8.
	 */
	int padding = 5;// 内边距
	int scaledPadding = padding;
	/**
	 * Panel border, panel fill and crosshair colors, each parsed once per instance from a hex
	 * string. The first two go to drawRoundRect for the value panel. The third goes to the three
	 * crosshair drawLine calls.
	 */
	int borderColor = Color.parseColor("#cc05161d");
	int panelColor = Color.parseColor("#eeffffff");
	int crossLineColor = Color.parseColor("#88ffffff");
	private Context context;
	
	/**
	 * k线数据
	 */
	public QuoteRecord klineData;
	/**
	 * 前收盘价
	 */
	public float preClose;
	/**
	 * 主图指标类型
	 */
	public String mainIndexType;
	/**
	 * 附图指标类型
	 */
	public String subIndexType;
	/**
	 * 证券代码
	 */
	public String stockCode;
	/**
	 * 文字在左侧
	 */
	public boolean isTextOnLeft;
	public boolean showCrosshair = false;
	/**
	 * 十字交叉线X坐标
	 */
	public float crossX;
	/**
	 * 十字交叉线Y坐标
	 */
	public float crossY;
	/**
	 * 用来存储主图指标点对象的列表。类型为 PointF
	 */
	public List mainIndexPoints;
	/**
	 * 用来存储附图指标点对象的列表。类型为 PointF
	 */
	public List subIndexPoints;
	/**
	 * 涨跌幅颜色
	 */
	private int changeRateColor;
	/**
	 * 涨跌幅文本
	 */
	private String changeRateText;
	/**
	 * 文字颜色
	 */
	private int[] lineColors = new int[] { ChartColors.gray, Color.WHITE, Color.YELLOW, Color.MAGENTA, Color.GREEN, ChartColors.cyan };

	/**
	 * Each of the three constructors matches a standard View constructor: one for inflation with a
	 * style, one for plain XML inflation, one for creation in code. Each keeps the Context.
	 */
	public TouchedViewKline(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public TouchedViewKline(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public TouchedViewKline(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * 格式化价格
	 */
	private String formatPrice(float price){
		// Codes that QuoteFormats flags get the alternate price format. Everything else, including
		// the range percentage, uses the default.
		if(QuoteFormats.isFundCode(stockCode)) {
			// formatPrice is called for open, high, low and close in every panel layout, so
			// stockCode must be set before drawing for the isFundCode check to take effect.
			return QuoteFormats.threeDecimalFormat.format(price);
		} else {
			return QuoteFormats.twoDecimalFormat.format(price);
		}
	}
	
	/**
	 * 更新涨跌幅
	 */
	private void updateChangeRate(){
		// A zero or negative previous close is treated as missing. It shows " -" in the color for
		// a change of 0.
		if(preClose<=0){
			changeRateText = " -";
			changeRateColor = ColorUtil.parseColor(PriceColor.priceColor(0.0));
		} else{
			// klineData must be non-null here. Example: close 10.5 and preClose 10 give (10.5 -
			// 10) / 10 * 100 = 5.0, which is formatted with twoDecimalFormat, suffixed with "%",
			// and colored by priceColor(5.0).
			float rate = (klineData.close - preClose)/preClose*100;
			changeRateText = QuoteFormats.twoDecimalFormat.format(rate) + "%";
			changeRateColor = ColorUtil.parseColor(PriceColor.priceColor(rate));
		}
	}

	/**
	 * Rebuilds the whole overlay from the current field values in a fixed order: the top header
	 * band, the lower header band, the crosshair, then the value panel just under the top band.
	 * klineData must be non-null and its date at least eight characters long, since both are read
	 * without checks.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// 组件尺寸
		int width = getWidth();
		int height = getHeight();
		
		// Example: at density 2, scaledTextSize becomes 24 and scaledPadding becomes 10. These two
		// values size every panel rectangle below.
		float factor = DisplayUtil.getDensity();// 缩放因子
		scaledTextSize = Math.round(textSize * factor);
		scaledPadding = Math.round(padding * factor);
		
		//k线数据
		float lp = klineData.low;// K线低点
		float hp = klineData.high;// K线高点
		float op = klineData.open;// K线开盘点
		float cp = klineData.close;// K线收盘点
		long volume = klineData.volume;// K线成交量
		String date = klineData.date;// K线日期
		
		KlineDrawer painter = new KlineDrawer(canvas);
		// The top band runs from y 1 to height/15; with height 750 that is 1 to 50. timeHeight
		// below uses the same height/15, so the value panel starts just under this band.
		Rect mainIndexRect = new Rect(0, 1, width - 1, height*1/15);// 主图指标绘制矩形
		// The two trend branches differ only in their data source: shortLineTrend reads
		// prevDuanZhong and midLineTrend reads nextDuanZhong. Both write slots 1 to 3 of texts, so
		// getLabels must return at least three labels for these types.
		if(IndicatorNames.shortLineTrend.equals(mainIndexType)) {
			painter.fillRect(mainIndexRect, ColorUtil.parseColor("#333333"));
			String[] keys = IndicatorParams.getLabels(mainIndexType);
			String[] texts = new String[keys.length + 1];
			texts[0] = mainIndexType;
			DuanZhongData duanZhong = klineData.prevDuanZhong;
			
			// When the trend data is null, each label keeps its slot with " -" in place of a
			// value, so the header layout does not change.
			if(duanZhong != null) {
				texts[1] = keys[0] + duanZhong.state;
				texts[2] = keys[1] + QuoteFormats.twoDecimalFormat.format(duanZhong.upPrice);
				texts[3] = keys[2] + QuoteFormats.twoDecimalFormat.format(duanZhong.downPrice);
			} else {
				texts[1] = keys[0] + " -";
				texts[2] = keys[1] + " -";
				texts[3] = keys[2] + " -";
			}
			
			// Resets the shared lineColors to the same six entries as its initial value, because
			// the other branches leave it holding different arrays from earlier draws.
			lineColors = new int[] { ChartColors.gray, Color.WHITE, Color.YELLOW, Color.MAGENTA, Color.GREEN, ChartColors.cyan };
			painter.drawColoredHeaderLabels(mainIndexRect, texts, lineColors);
		} else if(IndicatorNames.midLineTrend.equals(mainIndexType)) {
			painter.fillRect(mainIndexRect, ColorUtil.parseColor("#333333"));
			String[] keys = IndicatorParams.getLabels(mainIndexType);
			String[] texts = new String[keys.length + 1];
			texts[0] = mainIndexType;
			DuanZhongData duanZhong = klineData.nextDuanZhong;
			
			if(duanZhong != null) {
				texts[1] = keys[0] + duanZhong.state;
				texts[2] = keys[1] + QuoteFormats.twoDecimalFormat.format(duanZhong.upPrice);
				texts[3] = keys[2] + QuoteFormats.twoDecimalFormat.format(duanZhong.downPrice);
			} else {
				texts[1] = keys[0] + " -";
				texts[2] = keys[1] + " -";
				texts[3] = keys[2] + " -";
			}
			
			lineColors = new int[] { ChartColors.gray, Color.WHITE, Color.YELLOW, Color.MAGENTA, Color.GREEN, ChartColors.cyan };
			painter.drawColoredHeaderLabels(mainIndexRect, texts, lineColors);
		} else { // 主图指标
			// Any other main indicator fills and labels the band only when there are points, so
			// with a null or empty list the top band is not drawn at all. The loop reads one point
			// per label, so the list needs at least keys.length entries. A null entry shows " -",
			// and only point.y is shown.
			if(mainIndexPoints != null && mainIndexPoints.size() > 0) {
				painter.fillRect(mainIndexRect, ColorUtil.parseColor("#333333"));
				String[] keys = IndicatorParams.getLabels(mainIndexType);
				String[] texts = new String[keys.length + 1];
				texts[0] = mainIndexType;
				for(int i=0; i<keys.length; i++) {
					PointF point = (PointF) mainIndexPoints.get(i);
					if(point != null) {
						texts[i + 1] = keys[i] + QuoteFormats.twoDecimalFormat.format(point.y);
					} else {
						texts[i + 1] = keys[i] + " -";
					}
				}
				
				// Same entries as the trend branches, but WHITE and YELLOW trade places after the
				// gray entry.
				lineColors = new int[] { ChartColors.gray, Color.YELLOW, Color.MAGENTA, Color.WHITE, Color.GREEN, ChartColors.cyan };
				painter.drawColoredHeaderLabels(mainIndexRect, texts, lineColors);
			}
		}
		
		// Integer math multiplies before dividing. Height 750 gives a band from 500 to 550; height
		// 100 gives 1000/15 = 66 to 1100/15 = 73.
		Rect subIndexRect = new Rect(0, height*10/15, width - 1, height*11/15);// 附图指标绘制矩形
		painter.fillRect(subIndexRect, ColorUtil.parseColor("#333333"));
		// keys and texts are shared by every lower-band branch below. texts has one slot more than
		// there are labels, and slot 0 holds the indicator name.
		String[] keys = IndicatorParams.getLabels(subIndexType);
		String[] texts = new String[keys.length + 1];
		// Fills slots 1-10, so the 子午线 labels must number at least ten.
		if(IndicatorNames.ziWuLine.equals(subIndexType)) {
			// Ten values go into slots 1 to 10. When curveData is null, every slot gets " -". The
			// eleven-entry color array below covers the name plus the ten values.
			CurveData curveData = klineData.curveData;
			texts[0] = subIndexType;
			if(curveData != null) {
				texts[1] = keys[0] + QuoteFormats.twoDecimalFormat.format(curveData.firstValue);
				texts[2] = keys[1] + QuoteFormats.twoDecimalFormat.format(curveData.secondValue);
				texts[3] = keys[2] + QuoteFormats.twoDecimalFormat.format(curveData.thirdValue);
				texts[4] = keys[3] + QuoteFormats.twoDecimalFormat.format(curveData.fourthValue);
				texts[5] = keys[4] + QuoteFormats.twoDecimalFormat.format(curveData.fifthValue);
				texts[6] = keys[5] + QuoteFormats.twoDecimalFormat.format(curveData.sixthValue);
				texts[7] = keys[6] + QuoteFormats.twoDecimalFormat.format(curveData.seventhValue);
				texts[8] = keys[7] + QuoteFormats.twoDecimalFormat.format(curveData.eighthValue);
				texts[9] = keys[8] + QuoteFormats.twoDecimalFormat.format(curveData.ninthValue);
				texts[10] = keys[9] + QuoteFormats.twoDecimalFormat.format(curveData.tenthValue);
			} else {
				texts[1] = keys[0] + " -";
				texts[2] = keys[1] + " -";
				texts[3] = keys[2] + " -";
				texts[4] = keys[3] + " -";
				texts[5] = keys[4] + " -";
				texts[6] = keys[5] + " -";
				texts[7] = keys[6] + " -";
				texts[8] = keys[7] + " -";
				texts[9] = keys[8] + " -";
				texts[10] = keys[9] + " -";
			}
			
			lineColors = new int[] { ChartColors.gray, Color.YELLOW, Color.RED, Color.WHITE, Color.BLUE, Color.MAGENTA, Color.GREEN, ChartColors.lilac, Color.RED, Color.BLUE, ChartColors.maroon };
			painter.drawColoredHeaderLabels(subIndexRect, texts, lineColors);
		} else if(IndicatorNames.qianKunLine.equals(subIndexType)) {
			// Seven values go into slots 1 to 7, so getLabels must return at least seven labels
			// for this type. The eight colors below cover the name plus the seven values.
			MetricData metricData = klineData.metricData;
			texts[0] = subIndexType;
			if(metricData != null) {
				texts[1] = keys[0] + QuoteFormats.twoDecimalFormat.format(metricData.minValue);
				texts[2] = keys[1] + QuoteFormats.twoDecimalFormat.format(metricData.maxValue);
				texts[3] = keys[2] + QuoteFormats.twoDecimalFormat.format(metricData.openValue);
				texts[4] = keys[3] + QuoteFormats.twoDecimalFormat.format(metricData.highValue);
				texts[5] = keys[4] + QuoteFormats.twoDecimalFormat.format(metricData.lowValue);
				texts[6] = keys[5] + QuoteFormats.twoDecimalFormat.format(metricData.closeValue);
				texts[7] = keys[6] + QuoteFormats.twoDecimalFormat.format(metricData.volumeValue);
			} else {
				texts[1] = keys[0] + " -";
				texts[2] = keys[1] + " -";
				texts[3] = keys[2] + " -";
				texts[4] = keys[3] + " -";
				texts[5] = keys[4] + " -";
				texts[6] = keys[5] + " -";
				texts[7] = keys[6] + " -";
			}
			
			lineColors = new int[] { ChartColors.gray, Color.YELLOW, Color.RED, Color.WHITE, Color.BLUE, Color.MAGENTA, Color.GREEN, ChartColors.lilac };
			painter.drawColoredHeaderLabels(subIndexRect, texts, lineColors);
		} else if(IndicatorNames.totalFunds.equals(subIndexType)) {
			// Example: totalBuy 30000 and totalSell 10000 give 40000/10000.0 = 4.0 for the sum,
			// 3.0 and 1.0 for the two sides, and 2.0 for the net. Each is formatted with
			// twoDecimalFormat and suffixed with "亿".
			CapitalFlow dde = klineData.shapeData;
			texts[0] = subIndexType;
			int color = Color.RED;
			if(dde != null) {
				texts[1] = keys[0] + QuoteFormats.twoDecimalFormat.format((dde.totalBuy + dde.totalSell)/10000.0) + "亿";
				texts[2] = keys[1] + QuoteFormats.twoDecimalFormat.format(dde.totalBuy/10000.0) + "亿";
				texts[3] = keys[2] + QuoteFormats.twoDecimalFormat.format(dde.totalSell/10000.0) + "亿";
				texts[4] = keys[3] + QuoteFormats.twoDecimalFormat.format((dde.totalBuy - dde.totalSell)/10000.0) + "亿";
				// Only the net slot's color depends on the data. It turns green when buying is
				// below selling and stays red on a tie or when the data is null.
				if(dde.totalBuy < dde.totalSell) {
					color = Color.GREEN;
				}
			} else {
				texts[1] = keys[0] + " -";
				texts[2] = keys[1] + " -";
				texts[3] = keys[2] + " -";
				texts[4] = keys[3] + " -";
			}
			
			lineColors = new int[] { ChartColors.gray, Color.WHITE, Color.RED, Color.GREEN, color };
			painter.drawColoredHeaderLabels(subIndexRect, texts, lineColors);
		} else if(IndicatorNames.mediumOrderFunds.equals(subIndexType)) {
			CapitalFlow dde = klineData.shapeData;
			texts[0] = subIndexType;
			int color = Color.RED;
			if(dde != null) {
				// The first slot still shows the total of totalBuy and totalSell. The other slots
				// combine the medium and small fields. Example: mediumBuy 3000, smallBuy 2000,
				// mediumSell 4000 and smallSell 2000 give a net of -1000, which shows as -0.1 and
				// turns the net color green.
				texts[1] = keys[0] + QuoteFormats.twoDecimalFormat.format((dde.totalBuy + dde.totalSell)/10000.0) + "亿";
				texts[2] = keys[1] + QuoteFormats.twoDecimalFormat.format((dde.mediumBuy + dde.smallBuy)/10000.0) + "亿";
				texts[3] = keys[2] + QuoteFormats.twoDecimalFormat.format((dde.mediumSell + dde.smallSell)/10000.0) + "亿";
				texts[4] = keys[3] + QuoteFormats.twoDecimalFormat.format((dde.mediumBuy + dde.smallBuy - dde.mediumSell - dde.smallSell)/10000.0) + "亿";
				if((dde.mediumBuy + dde.smallBuy - dde.mediumSell - dde.smallSell) < 0.0) {
					color = Color.GREEN;
				}
			} else {
				texts[1] = keys[0] + " -";
				texts[2] = keys[1] + " -";
				texts[3] = keys[2] + " -";
				texts[4] = keys[3] + " -";
			}
			
			lineColors = new int[] { ChartColors.gray, Color.WHITE, Color.RED, Color.GREEN, color };
			painter.drawColoredHeaderLabels(subIndexRect, texts, lineColors);
		} else if(IndicatorNames.largeOrderFunds.equals(subIndexType)) {
			CapitalFlow dde = klineData.shapeData;
			texts[0] = subIndexType;
			int color = Color.RED;
			if(dde != null) {
				texts[1] = keys[0] + QuoteFormats.twoDecimalFormat.format((dde.totalBuy + dde.totalSell)/10000.0) + "亿";
				texts[2] = keys[1] + QuoteFormats.twoDecimalFormat.format(dde.largeBuy/10000.0) + "亿";
				texts[3] = keys[2] + QuoteFormats.twoDecimalFormat.format(dde.largeSell/10000.0) + "亿";
				texts[4] = keys[3] + QuoteFormats.twoDecimalFormat.format((dde.largeBuy - dde.largeSell)/10000.0) + "亿";
				// Same rule as the other two capital branches, written as a conditional: a tie
				// between largeBuy and largeSell gives red.
				color = (dde.largeBuy < dde.largeSell) ? Color.GREEN : Color.RED;
			} else {
				texts[1] = keys[0] + " -";
				texts[2] = keys[1] + " -";
				texts[3] = keys[2] + " -";
				texts[4] = keys[3] + " -";
			}
			
			lineColors = new int[] { ChartColors.gray, Color.WHITE, Color.RED, Color.GREEN, color };
			painter.drawColoredHeaderLabels(subIndexRect, texts, lineColors);
		} else { // 附图指标
			// The lower band was already filled above, so with no points it stays as an empty
			// band. The list must hold at least keys.length entries, and a null entry shows " -".
			if(subIndexPoints != null && subIndexPoints.size() > 0) {
				texts[0] = subIndexType;
				// Volume values use integerFormat and are drawn through drawHeaderLabels, which
				// takes no color array, so lineColors keeps whatever an earlier draw left in it.
				if(IndicatorNames.volume.equals(subIndexType)) {
					for(int i=0; i<keys.length; i++) {
						PointF point = (PointF) subIndexPoints.get(i);
						if(point != null) {
							texts[i + 1] = keys[i] + QuoteFormats.integerFormat.format(point.y);
						} else {
							texts[i + 1] = keys[i] + " -";
						}
					}
					
					painter.drawHeaderLabels(subIndexRect, texts);
				} else {
					for(int i=0; i<keys.length; i++) {
						PointF point = (PointF) subIndexPoints.get(i);
						if(point != null) {
							texts[i + 1] = keys[i] + QuoteFormats.twoDecimalFormat.format(point.y);
						} else {
							texts[i + 1] = keys[i] + " -";
						}
					}
					
					lineColors = new int[] { ChartColors.gray, Color.WHITE, Color.YELLOW, Color.MAGENTA, Color.GREEN, ChartColors.cyan };
					painter.drawColoredHeaderLabels(subIndexRect, texts, lineColors);
				}
			}
		}
		
		// 绘制十字交叉线
		painter.setAlignment("left", "center");
		// The vertical line is drawn as two segments: from height/15 to 9/15, and from 11/15 to
		// the bottom. Nothing is drawn between 9/15 and 11/15, a span that contains the lower
		// band. With height 750 the segments are 50 to 450 and 550 to 750.
		painter.drawLine(crossX, height*1/15, crossX, height*9/15, crossLineColor);
		painter.drawLine(crossX, height*11/15, crossX, height, crossLineColor);
		// The horizontal line spans the full width at crossY, including across both header bands.
		painter.drawLine(1, crossY, width - 1, crossY, crossLineColor);
		
		int textColor = Color.WHITE;
		// Must run before the panel rows, so changeRateText and changeRateColor follow the current
		// klineData and preClose.
		updateChangeRate();
		
		// Equal to the top band height, so the panel's top edge sits at scaledPadding below that
		// band.
		int timeHeight = height*1/15;// 顶部指标条高度
		// A date longer than eight characters selects the eight-row panel with a time row. It must
		// then be at least twelve characters long, because substring(10, 12) is read. Shorter
		// dates take the seven-row panel, which still needs eight characters.
		if(date.length() > 8) {
			StringBuffer day = new StringBuffer();
			// The first eight characters are split 4-2-2 and joined with dashes. Characters 8 to
			// 11 become the time, split 2-2 with a colon.
			day.append(date.substring(0, 4)).append("-").append(date.substring(4, 6)).append("-").append(date.substring(6, 8)); // 日期
			StringBuffer time = new StringBuffer();// 时间
			time.append(date.substring(8, 10)).append(":").append(date.substring(10, 12));
			
			if(isTextOnLeft) {// 文字位于左侧
				// The panel is nine text sizes wide and tall enough for eight rows plus two
				// paddings. Example at density 2: x runs from 10 to 226, and y runs from 10 +
				// timeHeight to 34*8 + 20 + timeHeight = 292 + timeHeight.
				painter.drawRoundRect(new RectF(scaledPadding, scaledPadding + timeHeight, scaledPadding + scaledTextSize*9, (scaledTextSize + scaledPadding)*8 + scaledPadding*2 + timeHeight),
						panelColor,
						borderColor);
				
				Rect[] kv1s = new Rect[8];// 字段坐标数组
				Rect[] kv2s = new Rect[8];// 值坐标数组
				// Row i spans (scaledTextSize + scaledPadding) vertically, starting at
				// scaledPadding + timeHeight. At density 2, row 0 is 10 to 44 and row 7 is 248 to
				// 282, both offset by timeHeight, leaving a 10 margin above the panel's bottom
				// edge. The label column is three text sizes wide for rows 0 to 5 and four for
				// rows 6 and 7, whose labels have an extra character.
				for(int i=0; i<8; i++){
					if(i <= 5) {
						kv1s[i] = new Rect(scaledPadding,
								scaledPadding + (scaledTextSize + scaledPadding)*i + timeHeight,
								scaledPadding + scaledTextSize*3,
								scaledPadding + (scaledTextSize + scaledPadding)*(i + 1) + timeHeight);
						kv2s[i] = new Rect(scaledPadding + scaledTextSize*3,
								scaledPadding + (scaledTextSize + scaledPadding)*i + timeHeight,
								scaledPadding + scaledTextSize*9,
								scaledPadding + (scaledTextSize + scaledPadding)*(i + 1) + timeHeight);
					} else {
						kv1s[i] = new Rect(scaledPadding,
								scaledPadding + (scaledTextSize + scaledPadding)*i + timeHeight,
								scaledPadding + scaledTextSize*4,
								scaledPadding + (scaledTextSize + scaledPadding)*(i + 1) + timeHeight);
						kv2s[i] = new Rect(scaledPadding + scaledTextSize*4,
								scaledPadding + (scaledTextSize + scaledPadding)*i + timeHeight,
								scaledPadding + scaledTextSize*9,
								scaledPadding + (scaledTextSize + scaledPadding)*(i + 1) + timeHeight);
					}
				}
				
				// Labels and values share a row index, so reordering one list requires reordering
				// the other. Open, high, low and close are colored by comparing each with
				// preClose. Volume is always yellow. The last row uses the text and color set by
				// updateChangeRate.
				painter.drawText(kv1s[0], " 日期 :", textSize, textColor);
				painter.drawText(kv1s[1], " 时间 :", textSize, textColor);
				painter.drawText(kv1s[2], " 开盘 :", textSize, textColor);
				painter.drawText(kv1s[3], " 最高 :", textSize, textColor);
				painter.drawText(kv1s[4], " 最低 :", textSize, textColor);
				painter.drawText(kv1s[5], " 收盘 :", textSize, textColor);
				painter.drawText(kv1s[6], " 成交量 :", textSize, textColor);
				painter.drawText(kv1s[7], " 涨跌幅 :", textSize, textColor);
				
				painter.drawText(kv2s[0], " " + day.toString(), textSize, textColor);
				painter.drawText(kv2s[1], " " + time.toString(), textSize, textColor);
				painter.drawText(kv2s[2], " " + formatPrice(op), textSize, ColorUtil.parseColor(PriceColor.compareColor(preClose, op)));
				painter.drawText(kv2s[3], " " + formatPrice(hp), textSize, ColorUtil.parseColor(PriceColor.compareColor(preClose, hp)));
				painter.drawText(kv2s[4], " " + formatPrice(lp), textSize, ColorUtil.parseColor(PriceColor.compareColor(preClose, lp)));
				painter.drawText(kv2s[5], " " + formatPrice(cp), textSize, ColorUtil.parseColor(PriceColor.compareColor(preClose, cp)));
				painter.drawText(kv2s[6], " " + AmountFormat.formatAmount(volume), textSize, Color.YELLOW);
				painter.drawText(kv2s[7], " " + changeRateText, textSize, changeRateColor);
			} else {// 文字位于右侧
				// Mirror of the left layout, measured from the right edge. At width 1080 and
				// density 2, the panel runs from 1080 - 216 - 10 = 854 to 1070.
				painter.drawRoundRect(new RectF(width - scaledTextSize*9 - scaledPadding,
						scaledPadding + timeHeight,
						width - scaledPadding,
						(scaledTextSize + scaledPadding)*8 + scaledPadding*2 + timeHeight),
						panelColor,
						borderColor);
				
				Rect[] kv1s = new Rect[8];// 字段坐标数组
				Rect[] kv2s = new Rect[8];// 值坐标数组
				for(int i=0; i<8; i++){
					if(i <= 5) {
						// For rows 0 to 5, the value column starts at width - 6 text sizes -
						// padding, which is 926 in the example, leaving a label column three text
						// sizes wide. For rows 6 and 7, the value column starts at 950, leaving
						// four.
						kv1s[i] = new Rect(width - scaledTextSize*9 - scaledPadding,
								scaledPadding + (scaledTextSize + scaledPadding)*i + timeHeight,
								width - scaledTextSize*6 - scaledPadding,
								scaledPadding + (scaledTextSize + scaledPadding)*(i + 1) + timeHeight);
						kv2s[i] = new Rect(width - scaledTextSize*6 - scaledPadding,
								scaledPadding + (scaledTextSize + scaledPadding)*i + timeHeight,
								width - scaledPadding,
								scaledPadding + (scaledTextSize + scaledPadding)*(i + 1) + timeHeight);
					} else {
						kv1s[i] = new Rect(width - scaledTextSize*9 - scaledPadding,
								scaledPadding + (scaledTextSize + scaledPadding)*i + timeHeight,
								width - scaledTextSize*5 - scaledPadding,
								scaledPadding + (scaledTextSize + scaledPadding)*(i + 1) + timeHeight);
						kv2s[i] = new Rect(width - scaledTextSize*5 - scaledPadding,
								scaledPadding + (scaledTextSize + scaledPadding)*i + timeHeight,
								width - scaledPadding,
								scaledPadding + (scaledTextSize + scaledPadding)*(i + 1) + timeHeight);
					}
				}
				
				painter.drawText(kv1s[0], " 日期 :", textSize, textColor);
				painter.drawText(kv1s[1], " 时间 :", textSize, textColor);
				painter.drawText(kv1s[2], " 开盘 :", textSize, textColor);
				painter.drawText(kv1s[3], " 最高 :", textSize, textColor);
				painter.drawText(kv1s[4], " 最低 :", textSize, textColor);
				painter.drawText(kv1s[5], " 收盘 :", textSize, textColor);
				painter.drawText(kv1s[6], " 成交量 :", textSize, textColor);
				painter.drawText(kv1s[7], " 涨跌幅 :", textSize, textColor);
				
				painter.drawText(kv2s[0], " " + day.toString(), textSize, textColor);
				painter.drawText(kv2s[1], " " + time.toString(), textSize, textColor);
				painter.drawText(kv2s[2], " " + formatPrice(op), textSize, ColorUtil.parseColor(PriceColor.compareColor(preClose, op)));
				painter.drawText(kv2s[3], " " + formatPrice(hp), textSize, ColorUtil.parseColor(PriceColor.compareColor(preClose, hp)));
				painter.drawText(kv2s[4], " " + formatPrice(lp), textSize, ColorUtil.parseColor(PriceColor.compareColor(preClose, lp)));
				painter.drawText(kv2s[5], " " + formatPrice(cp), textSize, ColorUtil.parseColor(PriceColor.compareColor(preClose, cp)));
				painter.drawText(kv2s[6], " " + AmountFormat.formatAmount(volume), textSize, Color.YELLOW);
				painter.drawText(kv2s[7], " " + changeRateText, textSize, changeRateColor);
			}
		} else {
			// Without a time row the panel has seven rows, so its bottom moves up one row: at
			// density 2 it is 34*7 + 20 + timeHeight = 258 + timeHeight.
			StringBuffer day = new StringBuffer();// 日期
			day.append(date.substring(0, 4)).append("-").append(date.substring(4, 6)).append("-").append(date.substring(6, 8));
			if(isTextOnLeft) { // 文字位于左侧
				painter.drawRoundRect(new RectF(scaledPadding, scaledPadding + timeHeight, scaledPadding + scaledTextSize*9, (scaledTextSize + scaledPadding)*7 + scaledPadding*2 + timeHeight),
						panelColor,
						borderColor);
				
				Rect[] kv1s = new Rect[7];
				Rect[] kv2s = new Rect[7];
				for(int i=0; i<7; i++){
					// With the time row gone, the wider label column begins one row earlier, at
					// row 5 (volume), so the cut is i <= 4 instead of i <= 5.
					if(i <= 4) {
						kv1s[i] = new Rect(scaledPadding,
								scaledPadding + (scaledTextSize + scaledPadding)*i + timeHeight,
								scaledPadding + scaledTextSize*3,
								scaledPadding + (scaledTextSize + scaledPadding)*(i + 1) + timeHeight);
						kv2s[i] = new Rect(scaledPadding + scaledTextSize*3,
								scaledPadding + (scaledTextSize + scaledPadding)*i + timeHeight,
								scaledPadding + scaledTextSize*9,
								scaledPadding + (scaledTextSize + scaledPadding)*(i + 1) + timeHeight);
					} else {
						kv1s[i] = new Rect(scaledPadding,
								scaledPadding + (scaledTextSize + scaledPadding)*i + timeHeight,
								scaledPadding + scaledTextSize*4,
								scaledPadding + (scaledTextSize + scaledPadding)*(i + 1) + timeHeight);
						kv2s[i] = new Rect(scaledPadding + scaledTextSize*4,
								scaledPadding + (scaledTextSize + scaledPadding)*i + timeHeight,
								scaledPadding + scaledTextSize*9,
								scaledPadding + (scaledTextSize + scaledPadding)*(i + 1) + timeHeight);
					}
				}
				
				painter.drawText(kv1s[0], " 日期 :", textSize, textColor);
				painter.drawText(kv1s[1], " 开盘 :", textSize, textColor);
				painter.drawText(kv1s[2], " 最高 :", textSize, textColor);
				painter.drawText(kv1s[3], " 最低 :", textSize, textColor);
				painter.drawText(kv1s[4], " 收盘 :", textSize, textColor);
				painter.drawText(kv1s[5], " 成交量 :", textSize, textColor);
				painter.drawText(kv1s[6], " 涨跌幅 :", textSize, textColor);
				
				// The value order matches the seven labels above: date, then the four prices,
				// volume and change rate, with the same coloring as the eight-row panel.
				painter.drawText(kv2s[0], " " + day.toString(), textSize, textColor);
				painter.drawText(kv2s[1], " " + formatPrice(op), textSize, ColorUtil.parseColor(PriceColor.compareColor(preClose, op)));
				painter.drawText(kv2s[2], " " + formatPrice(hp), textSize, ColorUtil.parseColor(PriceColor.compareColor(preClose, hp)));
				painter.drawText(kv2s[3], " " + formatPrice(lp), textSize, ColorUtil.parseColor(PriceColor.compareColor(preClose, lp)));
				painter.drawText(kv2s[4], " " + formatPrice(cp), textSize, ColorUtil.parseColor(PriceColor.compareColor(preClose, cp)));
				painter.drawText(kv2s[5], " " + AmountFormat.formatAmount(volume), textSize, Color.YELLOW);
				painter.drawText(kv2s[6], " " + changeRateText, textSize, changeRateColor);
			} else {// 文字位于右侧
				// Right-side seven-row panel: the same x bounds as the eight-row right panel, with
				// the bottom edge one row higher.
				painter.drawRoundRect(new RectF(width - scaledTextSize*9 - scaledPadding,
						scaledPadding + timeHeight,
						width - scaledPadding,
						(scaledTextSize + scaledPadding)*7 + scaledPadding*2 + timeHeight),
						panelColor,
						borderColor);
				
				Rect[] kv1s = new Rect[7];
				Rect[] kv2s = new Rect[7];
				for(int i=0; i<7; i++){
					// Same column cuts as the eight-row right panel (6 and 5 text sizes from the
					// right edge), with the wider label column starting at row 5.
					if(i <= 4) {
						kv1s[i] = new Rect(width - scaledTextSize*9 - scaledPadding,
								scaledPadding + (scaledTextSize + scaledPadding)*i + timeHeight,
								width - scaledTextSize*6 - scaledPadding,
								scaledPadding + (scaledTextSize + scaledPadding)*(i + 1) + timeHeight);
						kv2s[i] = new Rect(width - scaledTextSize*6 - scaledPadding,
								scaledPadding + (scaledTextSize + scaledPadding)*i + timeHeight,
								width - scaledPadding,
								scaledPadding + (scaledTextSize + scaledPadding)*(i + 1) + timeHeight);
					} else {
						kv1s[i] = new Rect(width - scaledTextSize*9 - scaledPadding,
								scaledPadding + (scaledTextSize + scaledPadding)*i + timeHeight,
								width - scaledTextSize*5 - scaledPadding,
								scaledPadding + (scaledTextSize + scaledPadding)*(i + 1) + timeHeight);
						kv2s[i] = new Rect(width - scaledTextSize*5 - scaledPadding,
								scaledPadding + (scaledTextSize + scaledPadding)*i + timeHeight,
								width - scaledPadding,
								scaledPadding + (scaledTextSize + scaledPadding)*(i + 1) + timeHeight);
					}
				}
				
				painter.drawText(kv1s[0], " 日期 :", textSize, textColor);
				painter.drawText(kv1s[1], " 开盘 :", textSize, textColor);
				painter.drawText(kv1s[2], " 最高 :", textSize, textColor);
				painter.drawText(kv1s[3], " 最低 :", textSize, textColor);
				painter.drawText(kv1s[4], " 收盘 :", textSize, textColor);
				painter.drawText(kv1s[5], " 成交量 :", textSize, textColor);
				painter.drawText(kv1s[6], " 涨跌幅 :", textSize, textColor);
				
				// Value rows use the same index order and coloring as the left seven-row panel, so
				// the two must be changed together.
				painter.drawText(kv2s[0], " " + day.toString(), textSize, textColor);
				painter.drawText(kv2s[1], " " + formatPrice(op), textSize, ColorUtil.parseColor(PriceColor.compareColor(preClose, op)));
				painter.drawText(kv2s[2], " " + formatPrice(hp), textSize, ColorUtil.parseColor(PriceColor.compareColor(preClose, hp)));
				painter.drawText(kv2s[3], " " + formatPrice(lp), textSize, ColorUtil.parseColor(PriceColor.compareColor(preClose, lp)));
				painter.drawText(kv2s[4], " " + formatPrice(cp), textSize, ColorUtil.parseColor(PriceColor.compareColor(preClose, cp)));
				painter.drawText(kv2s[5], " " + AmountFormat.formatAmount(volume), textSize, Color.YELLOW);
				painter.drawText(kv2s[6], " " + changeRateText, textSize, changeRateColor);
			}
		}
	}
}
