/*
 * Draws candlestick charts and related volume bars, lines, grids and labels on a Canvas, using the
 * primitives and alignment state that CanvasDrawer provides. mapToPoint turns price-space PointF
 * values into pixels. buildBars uses it to turn each visible QuoteRecord, from priceRange.startX
 * onward, into a map of screen points and a colour. drawCandles then reads that bar list together
 * with the same sample list, so bar j always belongs to sample startX + j. It also draws the line
 * indicators and, when its flag is set, one signal overlay picked by the main indicator name. The
 * remaining public methods draw inside caller-given rects and set the alignment just before each
 * text they draw.
 */
package com.norlemex.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.norlemex.common.ChartColors;
import com.norlemex.common.IndicatorNames;
import com.norlemex.draw.model.PriceRange;
import com.norlemex.util.CodeConverter;
import com.norlemex.util.DoubleUtil;
import com.norlemex.view.chart.OhlcSample;
import com.norlemex.view.chart.QuoteRecord;
import com.norlemex.view.chart.indicator.BaguaData;
import com.norlemex.view.chart.indicator.DuanZhongData;
import com.norlemex.view.chart.indicator.FiveDayItem;
import com.norlemex.view.chart.indicator.GridData;
import com.norlemex.view.chart.indicator.PairData;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class KlineDrawer extends CanvasDrawer {

	/**
	 * Size passed to drawText for axis and row labels; the header label methods pick their own
	 * sizes instead.
	 */
	float labelTextSize = 12;

	public KlineDrawer(Canvas canvas) {
		super(canvas);
	}

	/**
	 * Linear map from price space to pixels: x grows from rect.left as the value passes startX,
	 * and y is flipped so maxY lands on rect.top and minY on rect.bottom. A range narrower than
	 * 0.0001 on either axis returns (0, 0) instead of dividing by a near-zero span. Example: rect
	 * 0..100 by 0..200, x range 0..50 and y range 10..20 map (25, 15) to (50, 100).
	 */
	public static Point mapToPoint(Rect rect, PriceRange priceRange,
			PointF point) {
		Point m;
		m = new Point();
		if ((priceRange.endX - priceRange.startX) < 0.0001) {
			m.y = 0;
			m.x = 0;
		} else if ((priceRange.maxY - priceRange.minY) < 0.0001) {
			m.y = 0;
			m.x = 0;
		} else // 一切正常
		{
			double kx = (rect.right - rect.left)
					/ (priceRange.endX - priceRange.startX);
			// ky is negative because minY - maxY is, which turns rising prices into smaller screen
			// y values.
			double ky = (rect.bottom - rect.top)
					/ (priceRange.minY - priceRange.maxY);
			m.x = (int) Math.round(rect.left + kx
					* (point.x - priceRange.startX));
			m.y = (int) Math.round(rect.top + ky
					* (point.y - priceRange.maxY));
		}
		return m;
	}
	
	/**
	 * Builds one HashMap per sample from index (int) startX to the end of ohlcSamples, holding
	 * mapped Points under "high", "low", "open" and "close", plus Integer "littleX" and "color".
	 * The list elements must be QuoteRecord, since they are copied into a QuoteRecord array. Every
	 * drawing method below pairs bars[j] with sample startX + j, so the same list and priceRange
	 * must be passed on.
	 */
	public static List buildBars(Rect rect,
			PriceRange priceRange, List ohlcSamples, int riseColor, int barWidth) {
		List bars;
		QuoteRecord[] chartQuotes = new QuoteRecord[ohlcSamples.size()];
		ohlcSamples.toArray(chartQuotes);

			bars = new LinkedList();

			// A falling bar is cyan and a rising one riseColor. A flat bar takes riseColor when it
			// is first in range or opened above the previous close, otherwise cyan. Example: open
			// and close both 10 after a close of 9.5 gives riseColor.
			int backgroundColor;
			for (int i = (int) priceRange.startX; i < chartQuotes.length; ++i) {
				Map bar = new HashMap();
				bars.add(bar);
				// 填充色
				if (chartQuotes[i].open > chartQuotes[i].close) {
					backgroundColor = Color.CYAN;
				} else if (chartQuotes[i].open < chartQuotes[i].close) {
					backgroundColor = riseColor;
				} else if (i == priceRange.startX) {
					backgroundColor = riseColor;
				} else if (chartQuotes[i].open > chartQuotes[i - 1].close) {
					backgroundColor = riseColor;
				} else {
					backgroundColor = Color.CYAN;
				}
				// The sample's own index is used as x here, but only the y of these mapped points
				// is ever read; the horizontal position comes from littleX.
				PointF point = new PointF(chartQuotes[i].index, chartQuotes[i].high);
				Point highPoint = mapToPoint(rect, priceRange, point);

				// One PointF is reused for all four prices, changing only y before each mapping.
				point.y = chartQuotes[i].low;
				Point lowPoint = mapToPoint(rect, priceRange, point);

				point.y = chartQuotes[i].open;
				Point openPoint = mapToPoint(rect, priceRange, point);

				point.y = chartQuotes[i].close;
				Point closePoint = mapToPoint(rect, priceRange, point);

				// This is the centre of a slot of barWidth + 1 pixels, counted from startX rather than
				// from the sample's index. Example: startX 10, i 12 and barWidth 5 give (2.5 * 6) =
				// 15, so littleX is rect.left + 15.
				int littleX = rect.left
						+ (int) ((i - priceRange.startX + 0.5) * (barWidth + 1));
				
				bar.put("high", highPoint);
				bar.put("low", lowPoint);
				bar.put("open", openPoint);
				bar.put("close", closePoint);
				bar.put("littleX", littleX);
				bar.put("color", backgroundColor);
			}

		return bars;
	}

	/**
	 * For each visible quote with baguaData, picks a label from the signal code; codes other than
	 * the eight listed give no text. Negative codes draw in yellow in a 32 by 12 box ending at the
	 * high, and positive codes draw in red in the same size box starting at the low.
	 */
	private void drawTopSignLabels(int start, List ohlcSamples, List bars) {

		for (int i = start, j = 0; i < ohlcSamples.size(); i++, j++) {

			Map bar = (Map) bars.get(j);

			int x = (Integer) bar.get("littleX");
			Point highPoint = (Point) bar.get("high"); 
			Point lowPoint = (Point) bar.get("low");

			QuoteRecord quote = (QuoteRecord) ohlcSamples.get(i);
			BaguaData bagua = quote.baguaData;


			if (bagua != null) {
				
				String text = null;

				// 取得指标描述
				switch (bagua.signal) {
				case 31:
					text = "初赢";
					break;
				case 32:
					text = "中赢";
					break;
				case 33:
					text = "大赢";
					break;
				case 34:
					text = "稳赢";
					break;
				case 35:
					text = "超赢";
					break;
				case 36:
					text = "激进";
					break;
				case -31:
					text = "止赢";
					break;
				case -32:
					text = "风险";
					break;
					
				}

				if (text != null) {
					if (bagua.signal < 0) {

						Rect textRect = new Rect(x - 16, highPoint.y - 12, x + 16,
								highPoint.y);
						drawCenteredText(textRect, text, Color.YELLOW);

					} else if (bagua.signal > 0) {

						Rect textRect = new Rect(x - 16, lowPoint.y, x + 16,
								lowPoint.y + 12);
						drawCenteredText(textRect, text, Color.RED);

					}
				}

			}

		}

	}

	/**
	 * Uses each quote's prevDuanZhong. A state of exactly 1010101 puts a red arrow at the low, and
	 * a state of exactly 9010901 puts a blue one at the high. The fields of fyValue then choose at
	 * most one square below the low and at most one circle above the high.
	 */
	private void drawSignalMarks(int start, List ohlcSamples, List bars, int barWidth) {
		
		for (int i = start, j = 0; i < ohlcSamples.size(); i++, j++) {

			Map bar = (Map) bars.get(j);
			
			Point highPoint = (Point) bar.get("high");
			Point lowPoint = (Point) bar.get("low");
			int x = (Integer) bar.get("littleX");
			
			QuoteRecord quote = (QuoteRecord) ohlcSamples.get(i);
			DuanZhongData duanzhong = quote.prevDuanZhong;


			if (duanzhong != null) {

				GridData grid = duanzhong.fyValue;


				int state = duanzhong.state;
				// draw triangle symbol

				if (1010101 == state) {
					drawArrow(new Point(x, lowPoint.y), barWidth, Color.RED, 2);
				}

				else if (9010901 == state) {
					drawArrow(new Point(x, highPoint.y), barWidth, Color.BLUE, 4);
				}

				if (grid != null) {
					// The grid fields are read under these local names; only the values 0 and 100
					// draw anything, and other values leave the bar unmarked.
					int buyOpened = grid.rows;
					int buyClosed = grid.cols;
					int shortClosed = grid.left;
					int shortOpened = grid.top;

					int shortSignal = grid.contractSize;

					// Example: barWidth 8, x 50 and the low at y 100 give a square from x 47 to 54
					// and from y 102 to 110.
					int y = lowPoint.y;
					// The gap below the low is a quarter of barWidth. The secondary marks use a fixed
					// 10 pixels instead.
					Rect rectBuy = new Rect(x - (barWidth - 1) / 2, (int) (y + 0.25 * barWidth),
							x + (barWidth - 1) / 2 + 1, (int) (y + 0.25 * barWidth + barWidth));

					// The first field that equals 0, checked in the order contractSize, top, left,
					// cols, rows, picks the colour of the square under the low. Yellow also needs
					// state below 5000000.
					if (shortSignal == 0) {
						drawRect(rectBuy, Color.RED);
					} else if (shortOpened == 0) {
						drawRect(rectBuy, Color.BLUE);
					} else if (shortClosed == 0) {
						drawRect(rectBuy, Color.CYAN);
					} else if (buyClosed == 0) {
						drawRect(rectBuy, Color.GREEN);
					} else if (buyOpened == 0 && state < 5000000) {
						drawRect(rectBuy, Color.YELLOW);
					}

					// A state of exactly 5000000 fails both yellow tests. Example circle: barWidth
					// 8 and the high at y 100 give radius 4 centred at y 100 - 2 - 4 = 94, so its
					// bottom touches y 98.
					y = highPoint.y;

					// Same priority for the value 100, which draws a circle above the high. Yellow
					// here needs state above 5000000.
					if (shortSignal == 100) {
						drawCircle(x, (float) (y - 0.25 * barWidth - barWidth / 2), barWidth / 2, Color.RED);
					} else if (shortOpened == 100) {
						drawCircle(x, (float) (y - 0.25 * barWidth - barWidth / 2), barWidth / 2, Color.BLUE);
					} else if (shortClosed == 100) {
						drawCircle(x, (float) (y - 0.25 * barWidth - barWidth / 2), barWidth / 2, Color.CYAN);
					} else if (buyClosed == 100) {
						drawCircle(x, (float) (y - 0.25 * barWidth - barWidth / 2), barWidth / 2, Color.GREEN);
					} else if (buyOpened == 100 && state > 5000000) {
						drawCircle(x, (float) (y - 0.25 * barWidth - barWidth / 2), barWidth / 2, Color.YELLOW);
					}

				}

			}

		}

	}

	/**
	 * Draws the same marks as drawSignalMarks, but reads them from nextDuanZhong and places them a
	 * fixed 10 pixels from the high or low, whatever barWidth is. The two state checks are
	 * separate ifs, but one state value can match only one of them.
	 */
	private void drawSecondarySignalMarks(int start, List ohlcSamples, List bars,
			int barWidth) {
		for (int i = start, j = 0; i < ohlcSamples.size(); i++, j++) {

			Map bar = (Map) bars.get(j);
			
			Point highPoint = (Point) bar.get("high");
			Point lowPoint = (Point) bar.get("low");
			int x = (Integer) bar.get("littleX");

			QuoteRecord quote = (QuoteRecord) ohlcSamples.get(i);
			DuanZhongData duanzhong = quote.nextDuanZhong;


			if (duanzhong != null) {

				GridData grid = duanzhong.fyValue;

				int state = duanzhong.state;
				// draw triangle symbol

				int r = 1010101;
				if (r == state) {
					drawArrow(new Point(x, lowPoint.y), barWidth, Color.RED, 2);
				}

				r = 9010901;
				if (r == state) {
					drawArrow(new Point(x, highPoint.y), barWidth, Color.BLUE, 4);
				}

				if (grid != null) {
					int buyOpened = grid.rows;
					int buyClosed = grid.cols;
					int shortClosed = grid.left;
					int shortOpened = grid.top;

					int shortSignal = grid.contractSize;

					// Example: barWidth 8, x 50 and the low at y 100 give a square from (47, 110)
					// to (54, 118).
					int y = lowPoint.y;
					Rect rectBuy = new Rect(x - (barWidth - 1) / 2, y + 10,
							x + (barWidth - 1) / 2 + 1, y + 10 + barWidth);

					if (shortSignal == 0) {
						drawRect(rectBuy, Color.RED);
					} else if (shortOpened == 0) {
						drawRect(rectBuy, Color.BLUE);
					} else if (shortClosed == 0) {
						drawRect(rectBuy, Color.CYAN);
					} else if (buyClosed == 0) {
						drawRect(rectBuy, Color.GREEN);
					} else if (buyOpened == 0 && state < 5000000) {
						drawRect(rectBuy, Color.YELLOW);
					}

					// The centre offset uses integer halving: barWidth 7 gives radius 3 and a
					// centre 13 pixels above the high.
					y = highPoint.y;
					if (shortSignal == 100) {
						drawCircle(x, y - 10 - barWidth / 2, barWidth / 2, Color.RED);
					} else if (shortOpened == 100) {
						drawCircle(x, y - 10 - barWidth / 2, barWidth / 2, Color.BLUE);
					} else if (shortClosed == 100) {
						drawCircle(x, y - 10 - barWidth / 2, barWidth / 2, Color.CYAN);
					} else if (buyClosed == 100) {
						drawCircle(x, y - 10 - barWidth / 2, barWidth / 2, Color.GREEN);
					} else if (buyOpened == 100 && state > 5000000) {
						drawCircle(x, y - 10 - barWidth / 2, barWidth / 2, Color.YELLOW);
					}

				}

			}

		}
	}

	/**
	 * For each quote whose pairData has a non-zero high, draws a yellow marker above the high.
	 * Above the marker it draws, also in yellow, the text that CodeConverter.toCellRef returns for
	 * that high.
	 */
	private void drawTopTags(int start, List ohlcSamples, List bars,
			int barWidth) {
		for (int i = start, j = 0; i < ohlcSamples.size(); i++, j++) {

			Map bar = (Map) bars.get(j);
			
			Point highPoint = (Point) bar.get("high");
			int x = (Integer) bar.get("littleX");
			// The radius is half of barWidth with a floor of 6. Example: barWidth 8 gives 4,
			// raised to 6. With the high at y 100, the centre is at 88 and the text box spans y 64
			// to 76.
			int radius = barWidth/2;
			if (radius < 6) {
				radius = 6;
			}
			
			QuoteRecord quote = (QuoteRecord) ohlcSamples.get(i);
			PairData pairData = quote.pairData;

			if (pairData != null && pairData.high != 0) {

				Point center = new Point(x, highPoint.y - 6 - radius);

				drawMarker(center, radius, Color.YELLOW);

				Rect textRect = new Rect(x - 16, center.y - radius - 12 - 6, x + 16, center.y
						- radius - 6);
				drawCenteredText(textRect, CodeConverter.toCellRef(pairData.high),
						Color.YELLOW);
			}

		}
	}

	private void drawBottomTags(int start, List ohlcSamples, List bars,
			int barWidth) {
		for (int i = start, j = 0; i < ohlcSamples.size(); i++, j++) {

			Map bar = (Map) bars.get(j);
			
			Point lowPoint = (Point) bar.get("low");
			int x = (Integer) bar.get("littleX");
			// Example: barWidth 20 gives radius 10. With the low at y 100, the centre is at 116
			// and the text box spans y 132 to 144.
			int radius = barWidth/2;
			if (radius < 6) {
				radius = 6;
			}
			
			QuoteRecord quote = (QuoteRecord) ohlcSamples.get(i);
			PairData pairData = quote.pairData;


			if (pairData != null && pairData.low != 0) {

				// Mirrors drawTopTags below the low, but is triggered by low instead of high.
				Point center = new Point(x, lowPoint.y + 6 + radius);

				drawMarker(center, radius, Color.RED);

				Rect textRect = new Rect(x - 16, center.y + radius + 6, x + 16, center.y + radius
						+ 6 + 12);
				drawCenteredText(textRect, CodeConverter.toCellRef(pairData.low),
						Color.YELLOW);
			}

		}
	}

	/**
	 * Only for symbol "sh" or "sz" draws three fixed session times into the same rect, aligned
	 * left, centre and right. Any other symbol, including null, draws nothing. Returns 0 in every
	 * case.
	 */
	public final int drawAxisLabels(Rect r, String symbol) {

		if ("sh".equals(symbol) || "sz".equals(symbol)) {
			String[] strings = new String[] { "09:30", "11:30/13:00", "15:00" };

			setAlignment("left", "center");
			drawText(r, strings[0], labelTextSize, Color.RED);
			setAlignment("center", "center");
			drawText(r, strings[1], labelTextSize, Color.RED);
			setAlignment("right", "center");
			drawText(r, strings[2], labelTextSize, Color.RED);

		}

		return 0;
	}

	/**
	 * Same as drawAxisLabels but with caller texts. axisString needs at least three entries when
	 * the symbol matches and is not read otherwise.
	 */
	public final int drawAxisLabelsFromArray(Rect r, String symbol,
			String[] axisString) {

		if ("sh".equals(symbol) || "sz".equals(symbol)) {

			setAlignment("left", "center");
			drawText(r, axisString[0], labelTextSize, Color.RED);
			setAlignment("center", "center");
			drawText(r, axisString[1], labelTextSize, Color.RED);
			setAlignment("right", "center");
			drawText(r, axisString[2], labelTextSize, Color.RED);

		}

		return 0;
	}

	/**
	 * Maps each PointF into rect inset by 1 pixel horizontally and 2 vertically, strokes them as
	 * one white path, and returns the mapped Points in order. An empty list draws nothing and
	 * returns null.
	 */
	public final List drawPolyline(Rect rect, PriceRange priceRange, List points) {
		List linePoints = null;
		if (!points.isEmpty()) {
			Rect rectInner = new Rect(rect.left + 1, rect.top + 2,
					rect.right - 1, rect.bottom - 2);
			Iterator ite = points.iterator();
			linePoints = new ArrayList();
			while (ite.hasNext()) {
				PointF pi = (PointF) ite.next();
				Point m = mapToPoint(rectInner, priceRange, pi);
				linePoints.add(m);
			}

			Path path = new Path();
			ite = linePoints.iterator();
			// The first point only moves the pen and each later one adds a segment, so a single
			// point adds no segment.
			Point startPoint = (Point) ite.next();
			path.moveTo(startPoint.x, startPoint.y);
			while (ite.hasNext()) {
				Point p = (Point) ite.next();
				path.lineTo(p.x, p.y);
			}
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);

			canvas.drawPath(path, paint);
		}
		return linePoints;
	}

	/**
	 * 画蜡烛线
	 * 
	 * @param lineIndicators
	 *            曲线坐标点的序列
	 * @param flag
	 *            表示是否显示交易信号
	 * @param colors
	 *            对应曲线的颜色(顺序与lineIndicators中的一致)
	 */
	public final void drawCandles(Rect rect, Rect chartRect, PriceRange priceRange,
			List ohlcSamples, List bars, int barWidth, String mainIndicator,
			List lineIndicators, boolean flag, int[] colors) {

		// Draws in layers, each painting over the one before. First come the region-level column
		// fills and triangles, then the candles, then the line indicators in chartRect, and last
		// at most one signal overlay. bars must come from buildBars with the same samples and
		// priceRange.
		int xCoordinate = 0;
		int yCoordinate = 0;

		if (IndicatorNames.regionLevel.equals(mainIndicator)) {
			if (flag) {
				
				// lastTriangle holds the state of the last triangle drawn, so a run of qualifying bars gets
				// only one triangle. Example: values 15, 16 then 7 give a green triangle on the
				// first bar and a red one on the third.
				int lastTriangle = 0;// 上一日的状态
				// This pass runs only for the region-level indicator with flag set, and pairs
				// bars[j] with sample startX + j as the candle loop does.
				int i = (int) priceRange.startX;
				int j = 0;
				while (i < ohlcSamples.size()) {

					Map bar = (Map) bars.get(j);
					// 取得高价和低价
					Point highPoint = (Point) bar.get("high");
					Point lowPoint = (Point) bar.get("low");
					// 取得坐标点位
					xCoordinate = (Integer) bar.get("littleX");

					// 取得底纹
					QuoteRecord quote = (QuoteRecord) ohlcSamples.get(i);
					FiveDayItem fiveDayData = quote.trendData;


					if (fiveDayData != null) // 填充区域
					{

						// The local level holds fiveDayData.signal and the local signal holds
						// fiveDayData.level. A non-negative level fills the bar's column over the
						// full height of rect. Example: x 50 with barWidth 8 fills x 46 to 55.
						int level = fiveDayData.signal;
						int signal = fiveDayData.level;

						if (level >= 0) {
							fillRect(
									new Rect((int) (xCoordinate - barWidth / 2.0),
											rect.top,
											(int) (xCoordinate + barWidth / 2. + 1),
											rect.bottom), ChartColors.translucentRed);
						}

						// A value above 10 is shifted down by 10, so only 15 and above draw green.
						// Values from 11 to 14 leave lastTriangle unchanged, so a green run is not broken by
						// them.
						if (signal > 10) {

							signal = signal - 10;

							if (signal >= 5) {
								if (lastTriangle != -1) {
									lastTriangle = -1;
									// The apex sits 4 pixels below rect.top and the base barWidth
									// lower. Example: barWidth 8 with top 0 gives apex (x, 4) and
									// base from (x - 4, 12) to (x + 4, 12).
									yCoordinate = rect.top + 4;
									Point m = new Point(xCoordinate,
											yCoordinate);

									drawTriangle(
											m,
											new Point(xCoordinate - barWidth / 2,
													yCoordinate + barWidth),
											new Point(xCoordinate + barWidth / 2,
													yCoordinate + barWidth),
											Color.GREEN);
								}
							}
						} else {
							// Values 5 to 10 draw a red triangle, once per run, in the same place
							// as the green one.
							if (signal >= 5 && signal <= 10) {
								if (lastTriangle != 1) {
									lastTriangle = 1;
									yCoordinate = rect.top + 4;
									Point m = new Point(xCoordinate,
											yCoordinate);

									drawTriangle(
											m,
											new Point(xCoordinate - barWidth / 2,
													yCoordinate + barWidth),
											new Point(xCoordinate + barWidth / 2,
													yCoordinate + barWidth),
											Color.RED);
								}
							} else {
								// Any value below 5 clears lastTriangle, so the next qualifying bar draws a
								// triangle again.
								lastTriangle = 0;
							}
						}
					}

					i++;
					j++;
				}
			}
		}

		// 画蜡烛线
		int i = (int) priceRange.startX;
		// The loop ends when either the samples or the bars run out; i only bounds it by sample
		// count.
		for (int j = 0; i < ohlcSamples.size(); ++j) {
			if (j >= bars.size()) {
				break;
			}

			Map bar = (Map) bars.get(j);

			// 取得高价和低价
			Point highPoint = (Point) bar.get("high");
			Point lowPoint = (Point) bar.get("low");
			Point openPoint = (Point) bar.get("open");
			Point closePoint = (Point) bar.get("close");
			// 取得坐标点位
			xCoordinate = (Integer) bar.get("littleX");
			yCoordinate = 0;
			// 取得填充色
			int backgroundColor = (Integer) bar.get("color");

			// The wick runs from the high row to the low row in the bar's colour.
			drawLine(xCoordinate, highPoint.y, xCoordinate, lowPoint.y, backgroundColor);
			// When open and close map to the same pixel row, a one-pixel-high body is drawn with
			// drawRect; otherwise the body is filled between the two rows.
			if (DoubleUtil.isZero(closePoint.y - openPoint.y)) {
				yCoordinate = closePoint.y;
				// The body spans (barWidth - 1) / 2 pixels on each side plus the centre column.
				// Example: barWidth 5 gives x - 2 to x + 3.
				Rect bodyRect = new Rect(xCoordinate - (barWidth - 1)/2, yCoordinate, xCoordinate
						+ (barWidth - 1)/2 + 1, yCoordinate + 1);
				drawRect(bodyRect, backgroundColor);
			} else if (openPoint.y > closePoint.y) {
				yCoordinate = closePoint.y;
				int bottom = openPoint.y;
				Rect bodyRect = new Rect(xCoordinate - (barWidth - 1)/2, yCoordinate, xCoordinate
						+ (barWidth - 1)/2 + 1, bottom);
				fillRect(bodyRect, backgroundColor);
			} else {
				yCoordinate = openPoint.y;
				int bottom = closePoint.y;
				Rect bodyRect = new Rect(xCoordinate - (barWidth - 1)/2, yCoordinate, xCoordinate
						+ (barWidth - 1)/2 + 1, bottom);
				fillRect(bodyRect, backgroundColor);
			}

			++i;
		}

		// 画策略曲线
		for (int j = 0; j < lineIndicators.size(); j++) {
			// One polyline per entry, drawn in chartRect with colors[j], so colors needs an entry
			// for every index; null or empty entries are skipped.
			List lineIndicator = (List) lineIndicators.get(j);
			if (lineIndicator != null && !lineIndicator.isEmpty()) {
				drawColoredPolyline(chartRect, priceRange, lineIndicator,
						colors[j]);

			}
		}

		// Only one overlay is picked by the mainIndicator name, and only when flag is true. Each
		// one starts at sample (int) startX, matching bars[0].
		if (IndicatorNames.shortLineSignal.equals(mainIndicator) || IndicatorNames.shortLineTrend.equals(mainIndicator)) {
			if (flag) {
				drawSignalMarks((int) priceRange.startX, ohlcSamples, bars, barWidth);
			}
		} else if (IndicatorNames.midLineSignal.equals(mainIndicator) || IndicatorNames.midLineTrend.equals(mainIndicator)) {
			if (flag) {
				drawSecondarySignalMarks((int) priceRange.startX, ohlcSamples, bars,
						barWidth);
			}
		} else if (IndicatorNames.redCoinHigh.equals(mainIndicator)) {
			if (flag) {
				drawTopTags((int) priceRange.startX, ohlcSamples, bars, barWidth);
			}
		} else if (IndicatorNames.redCoinLow.equals(mainIndicator)) {
			if (flag) {
				drawBottomTags((int) priceRange.startX, ohlcSamples, bars, barWidth);
			}
		} else if (IndicatorNames.bagua.equals(mainIndicator)) {
			if (flag) {
				drawTopSignLabels((int) priceRange.startX, ohlcSamples, bars);
			}
		}
	}

	/**
	 * Each volume point from index 1 onward draws a vertical line at its x, from the mapped y of 0
	 * to the mapped volume. The line is riseColor when the price at the same index is not below
	 * the one before, otherwise fallColor. Example: prices 10 then 10 give riseColor.
	 */
	public final void drawColoredSegments(Rect rect, PriceRange priceRange,
			ArrayList pricePoints, ArrayList volumePoints, int riseColor, int fallColor) {
		Rect rectInner = new Rect(rect.left + 1, rect.top + 1, rect.right - 1,
				rect.bottom - 1);
		// This starts at 1 because each segment's colour compares pricePoints[i] with pricePoints[i -
		// 1]. pricePoints must be at least as long as volumePoints.
		for (int i = 1; i < volumePoints.size(); i++) {
			// piB fixes the line's foot at value 0 and piC its tip at the volume, both at the same
			// x.
			PointF piA = (PointF) volumePoints.get(i);
			PointF piB = new PointF(piA.x, 0);
			PointF piC = new PointF(piA.x, piA.y);
			Point mA = mapToPoint(rectInner, priceRange, piB);
			Point mB = mapToPoint(rectInner, priceRange, piC);

			PointF poA = (PointF) pricePoints.get(i);
			PointF poB = (PointF) pricePoints.get(i - 1);

			if (poA.y >= poB.y) {
				drawLine(mA.x, mA.y, mB.x, mB.y, riseColor);
			} else {
				drawLine(mA.x, mA.y, mB.x, mB.y, fallColor);
			}
		}
	}

	/**
	 * Same mapping and path as drawPolyline, stroked in the given colour and with nothing
	 * returned; an empty list draws nothing.
	 */
	public final void drawColoredPolyline(Rect rect, PriceRange priceRange,
			List points, int color) {
		List linePoints = null;
		if (!points.isEmpty()) {
			Rect rectInner = new Rect(rect.left + 1, rect.top + 2,
					rect.right - 1, rect.bottom - 2);
			Iterator ite = points.iterator();
			linePoints = new ArrayList();
			while (ite.hasNext()) {
				PointF pi = (PointF) ite.next();
				Point m = mapToPoint(rectInner, priceRange, pi);
				linePoints.add(m);
			}

			Path path = new Path();
			ite = linePoints.iterator();
			Point startPoint = (Point) ite.next();
			path.moveTo(startPoint.x, startPoint.y);
			while (ite.hasNext()) {
				Point p = (Point) ite.next();
				path.lineTo(p.x, p.y);
			}
			Paint paint = new Paint();
			paint.setColor(color);
			paint.setStyle(Paint.Style.STROKE);

			canvas.drawPath(path, paint);
		}
	}

	/**
	 * Both lists are placed by list position from rect.left, so item i of barPairs2 lands in the
	 * same slot as item i of barPairs1 and is painted over it. Each item fills from its mapped
	 * base to its mapped value in its own colour.
	 */
	public final void drawBarPairs(Rect rect, PriceRange priceRange,
			List barPairs1, List barPairs2, int barWidth) {
		for (int i = 0; i < barPairs1.size(); i++) {
			OhlcSample ohlcSample = (OhlcSample) barPairs1.get(i);

			// The x given here is discarded, because x is reset to the slot position below. Only
			// the mapped y of base and value is used.
			Point s = mapToPoint(rect, priceRange, new PointF((float) ohlcSample.x,
					(float) ohlcSample.base));
			Point e = mapToPoint(rect, priceRange, new PointF((float) ohlcSample.x,
					(float) ohlcSample.value));

			// Slots are barWidth wide with a one-pixel gap. Example: barWidth 5 and i 3 give x
			// from rect.left + 18 to rect.left + 23.
			s.x = rect.left + (barWidth + 1) * i;
			e.x = s.x + barWidth;

			// When base and value map to the same row, s.y is moved down a pixel so the filled rect
			// has height.
			if (s.y - e.y >= 0 && s.y - e.y <= 0) {
				s.y = s.y + 1;
			} else if (e.y - s.y >= 0 && e.y - s.y <= 0) {
				e.y = e.y + 1;
			}

			int backgroundColor = ohlcSample.color;
			Rect targetRect = new Rect(s.x, s.y, e.x, e.y);
			fillRect(targetRect, backgroundColor);
		}

		for (int i = 0; i < barPairs2.size(); i++) {
			OhlcSample ohlcSample = (OhlcSample) barPairs2.get(i);

			Point s = mapToPoint(rect, priceRange, new PointF((float) ohlcSample.x,
					(float) ohlcSample.base));
			Point e = mapToPoint(rect, priceRange, new PointF((float) ohlcSample.x,
					(float) ohlcSample.value));

			s.x = rect.left + (barWidth + 1) * i;
			e.x = s.x + barWidth;

			if (s.y - e.y >= 0 && s.y - e.y <= 0) {
				s.y = s.y + 1;
			} else if (e.y - s.y >= 0 && e.y - s.y <= 0) {
				e.y = e.y + 1;
			}

			int backgroundColor = ohlcSample.color;
			Rect targetRect = new Rect(s.x, s.y, e.x, e.y);
			fillRect(targetRect, backgroundColor);
		}

	}

	/**
	 * Draws one bar per item in the same slots as drawBarPairs. Its colour is chosen by which way
	 * the bar runs on screen.
	 */
	public final void drawBarsWithColor(Rect rect, PriceRange priceRange,
			List barPairs1, int barWidth) {
		for (int i = 0; i < barPairs1.size(); i++) {
			OhlcSample ohlcSample = (OhlcSample) barPairs1.get(i);

			Point s = mapToPoint(rect, priceRange, new PointF((float) ohlcSample.x,
					(float) ohlcSample.base));
			Point e = mapToPoint(rect, priceRange, new PointF((float) ohlcSample.x,
					(float) ohlcSample.value));

			s.x = rect.left + (barWidth + 1) * i;
			e.x = s.x + barWidth;

			if (s.y - e.y >= 0 && s.y - e.y <= 0) {
				s.y = s.y + 1;
			} else if (e.y - s.y >= 0 && e.y - s.y <= 0) {
				e.y = e.y + 1;
			}

			int backgroundColor;
			// s.y is below e.y only when the value is above the base, or after the equal-row nudge.
			// In both cases color is used, otherwise negativeColor.
			if (s.y > e.y) {
				backgroundColor = ohlcSample.color;
			} else {
				backgroundColor = ohlcSample.negativeColor;
			}

			Rect targetRect = new Rect(s.x, s.y, e.x, e.y);
			fillRect(targetRect, backgroundColor);
		}

	}

	/**
	 * Same slots and colour rule as drawBarsWithColor.
	 */
	public final void drawSimpleBars(Rect rect, PriceRange priceRange,
			List barPairs1, int barWidth) {
		for (int i = 0; i < barPairs1.size(); i++) {
			OhlcSample ohlcSample = (OhlcSample) barPairs1.get(i);

			Point s = mapToPoint(rect, priceRange, new PointF((float) ohlcSample.x,
					(float) ohlcSample.base));
			Point e = mapToPoint(rect, priceRange, new PointF((float) ohlcSample.x,
					(float) ohlcSample.value));

			// There is no equal-row nudge here. Equal rows give a zero-height rect filled with the
			// negativeColor.
			s.x = rect.left + (0 + i) * (barWidth + 1);
			e.x = s.x + barWidth;

			int backgroundColor;
			if (s.y > e.y) {
				backgroundColor = ohlcSample.color;
			} else {
				backgroundColor = ohlcSample.negativeColor;
			}

			Rect targetRect = new Rect(s.x, s.y, e.x, e.y);
			fillRect(targetRect, backgroundColor);
		}

	}

	public final void drawGrid(Rect rect, int row) {
		Paint paint = new Paint();
		String rgbguige = "#AAFF0000";
		Color.parseColor(rgbguige);
		drawRect(rect, Color.RED);

		// 画虚线
		int col = 4;

		// Always draws three vertical dashed lines at the quarter widths. With row of 1 or less, no
		// horizontal lines are drawn.
		for (int i = 1; i < col; i++) {
			float step = (float) (rect.right - rect.left) / col;
			float x = rect.left + step * i;

			drawDashedLine(x, rect.bottom, x, rect.top);
		}
		for (int i = 1; i < row; i++) {
			float step = (float) (rect.bottom - rect.top) / row;
			float y = rect.top + step * i;
			float x1 = rect.left;
			float x2 = rect.right;

			drawDashedLine(x1, y, x2, y);
		}
	}

	/**
	 * Cuts rect into four bands of a quarter height each, truncated to whole pixels and counted up
	 * from rect.bottom. It draws five yellow left-aligned texts: numbers[0] at the bottom of the
	 * lowest band, numbers[1] and numbers[2] at the bottom and top of the second band, then
	 * numbers[3] and numbers[4] at the tops of the upper two. numbers needs five entries. Example:
	 * height 100 gives 25-pixel bands.
	 */
	public final void drawFourRowLabels(Rect rect, List numbers) {
		float fillRatio = (float) 1.0 / 4;
		float step = (float) (rect.bottom - rect.top) * fillRatio;
		Rect rectBottom = new Rect(rect.left, rect.bottom - (int) step,
				rect.right, rect.bottom);
		Rect rectSecondBottom = new Rect(rect.left, rect.bottom
				- (int) step * 2, rect.right, rect.bottom - (int) step);
		Rect rectThirdBottom = new Rect(rect.left,
				rect.bottom - (int) step * 3, rect.right, rect.bottom
						- (int) step * 2);
		Rect rectTop = new Rect(rect.left, rect.bottom - (int) step * 4,
				rect.right, rect.bottom - (int) step * 3);

		setAlignment("left", "bottom");
		String text = (String) numbers.get(0);
		drawText(rectBottom, text, labelTextSize, Color.YELLOW);
		text = (String) numbers.get(1);
		drawText(rectSecondBottom, text, labelTextSize, Color.YELLOW);
		setAlignment("left", "top");
		text = (String) numbers.get(2);
		drawText(rectSecondBottom, text, labelTextSize, Color.YELLOW);
		text = (String) numbers.get(3);
		drawText(rectThirdBottom, text, labelTextSize, Color.YELLOW);
		text = (String) numbers.get(4);
		drawText(rectTop, text, labelTextSize, Color.YELLOW);
	}

	/**
	 * The band height is rect height divided by row, and only the lowest two bands are used.
	 * numbers[0] sits at the bottom of the lowest band, and numbers[1] and numbers[2] at the
	 * bottom and top of the second band, whose top is moved 2 pixels down. numbers needs three
	 * entries.
	 */
	public final void drawThreeRowLabels(Rect rect, List numbers, int row) {
		float step = (float) (rect.bottom - rect.top) / row;

		Rect rectBottom = new Rect(rect.left, rect.bottom - (int) step,
				rect.right, rect.bottom);
		Rect rectSecondBottom = new Rect(rect.left, rect.bottom
				- (int) step * 2 + 2, rect.right, rect.bottom - (int) step);

		setAlignment("left", "bottom");
		String text = (String) numbers.get(0);
		drawText(rectBottom, text, labelTextSize, Color.YELLOW);
		setAlignment("left", "bottom");
		text = (String) numbers.get(1);
		drawText(rectSecondBottom, text, labelTextSize, Color.YELLOW);
		setAlignment("left", "top");
		text = (String) numbers.get(2);
		drawText(rectSecondBottom, text, labelTextSize, Color.YELLOW);
	}

	/**
	 * Both lists need five entries. The first two rows use lowerColor, the second row's top-aligned
	 * pair uses middleColor, and the rest use upperColor.
	 */
	public final void drawDualRowLabels(Rect rect, List leftTexts,
			List rightTexts, int upperColor, int lowerColor, int middleColor) {
		// These are the same four quarter-height bands as in drawFourRowLabels, truncated to whole
		// pixels and counted from the bottom.
		float step = (float) (rect.bottom - rect.top) / 4;
		Rect rectBottom = new Rect(rect.left, rect.bottom - (int) step,
				rect.right, rect.bottom);
		Rect rectSecondBottom = new Rect(rect.left, rect.bottom
				- (int) step * 2, rect.right, rect.bottom - (int) step);
		Rect rectThirdBottom = new Rect(rect.left,
				rect.bottom - (int) step * 3, rect.right, rect.bottom
						- (int) step * 2);
		Rect rectTop = new Rect(rect.left, rect.bottom - (int) step * 4,
				rect.right, rect.bottom - (int) step * 3);

		// Each position gets a left-aligned text from leftTexts and a right-aligned one from
		// rightTexts, both drawn into the same band rect.
		setAlignment("left", "bottom");
		String text = (String) leftTexts.get(0);
		drawText(rectBottom, text, labelTextSize, lowerColor);
		setAlignment("right", "bottom");
		text = (String) rightTexts.get(0);
		drawText(rectBottom, text, labelTextSize, lowerColor);

		setAlignment("left", "bottom");
		text = (String) leftTexts.get(1);
		drawText(rectSecondBottom, text, labelTextSize, lowerColor);
		setAlignment("right", "bottom");
		text = (String) rightTexts.get(1);
		drawText(rectSecondBottom, text, labelTextSize, lowerColor);

		setAlignment("left", "top");
		text = (String) leftTexts.get(2);
		drawText(rectSecondBottom, text, labelTextSize, middleColor);
		setAlignment("right", "top");
		text = (String) rightTexts.get(2);
		drawText(rectSecondBottom, text, labelTextSize, middleColor);

		setAlignment("left", "top");
		text = (String) leftTexts.get(3);
		drawText(rectThirdBottom, text, labelTextSize, upperColor);
		setAlignment("right", "top");
		text = (String) rightTexts.get(3);
		drawText(rectThirdBottom, text, labelTextSize, upperColor);

		setAlignment("left", "top");
		text = (String) leftTexts.get(4);
		drawText(rectTop, text, labelTextSize, upperColor);
		setAlignment("right", "top");
		text = (String) rightTexts.get(4);
		drawText(rectTop, text, labelTextSize, upperColor);
	}

	/**
	 * Outlines rect in red and splits its width equally among the texts. The first text is left
	 * aligned, the last right aligned and the rest centred, all at size 10. textColors has five
	 * entries, so textArray needs one to five texts.
	 */
	public final void drawHeaderLabels(Rect rect, String[] textArray) {
		drawRect(rect, Color.RED);
		int[] textColors = { ChartColors.gray, Color.YELLOW, Color.MAGENTA, Color.WHITE,
				Color.GREEN };
		int width = rect.width() / textArray.length;
		Rect[] lableRect = new Rect[textArray.length];
		for (int i = 0; i < textArray.length; i++) {
			if (i == 0)
				setAlignment("left", "center");
			else if (i == textArray.length - 1)
				setAlignment("right", "center");
			else
				setAlignment("center", "center");
			// Cell x positions count from 0, not from rect.left. Example: width 300 with three
			// texts gives cells 0 to 100, 100 to 200 and 200 to 300.
			lableRect[i] = new Rect(i * width, rect.top, i * width + width,
					rect.bottom);
			drawText(lableRect[i], textArray[i], 10, textColors[i]);
		}
	}

	/**
	 * Text size shrinks with the count: 12 for one to four texts, 10 for five and 8 for six or
	 * more. An empty array returns before even the outline is drawn. textColors needs an entry for
	 * every text. More than eight texts use two rows; otherwise the texts share one row, laid out
	 * as in drawHeaderLabels.
	 */
	public final void drawColoredHeaderLabels(Rect rect, String[] textArray,
			int[] textColors) {
		int textSize;
		if(textArray.length > 5)
		{
			textSize = 8;
		}
		else if(textArray.length == 5)			
		{
			textSize = 10;
		}
		else if(textArray.length == 0)
		{
			return;
		}
		else
		{
			textSize = 12;
		}

		drawRect(rect, Color.RED);

		int width = rect.width();

		if (textArray.length > 8) {
			int height = rect.height();
			// This uses two rows of ceil(n / 2) cells, the bottom row filled from the right. Example:
			// n = 9 gives 5 columns, with texts 0 to 4 on top and texts 5 to 8 in columns 1 to 4 below,
			// leaving cell (0,1) empty; n = 10 puts texts 5 to 9 in columns 0 to 4 below.
			int columns = (textArray.length - 1) / 2 + 1;
			int cellWidth = width / columns;
			int cellHeight = height / 2;

			// This creates Rect[columns][2], indexed by column first and row second.
			Rect[][] lableRect = (Rect[][]) Array.newInstance(Rect.class, new int[] { columns, 2 });

			setAlignment("left", "center");
			for (int i = 0; i < columns; i++) {
				for (int j = 0; j < 2; j++) {

					lableRect[i][j] = new Rect(i * cellWidth, rect.top + cellHeight * j, i * cellWidth
							+ cellWidth, rect.top + cellHeight * j + cellHeight);

					if (j == 0) {
						drawText(lableRect[i][j], textArray[i], textSize,
								textColors[i]);
					} else {
						// A bottom cell is skipped when its index i + n - columns is below
						// columns, because that text is already shown in the top row.
						if (i + textArray.length - columns < columns)
							continue;
						drawText(lableRect[i][j], textArray[i + textArray.length - columns],
								textSize, textColors[i + textArray.length - columns]);

					}

				}

			}
		} else {

			// Cells split the full width equally and, as in drawHeaderLabels, count x from 0.
			int cellWidth = width / textArray.length;

			Rect[] lableRect = new Rect[textArray.length];
			for (int i = 0; i < textArray.length; i++) {
				if (i == 0)
					setAlignment("left", "center");
				else if (i == textArray.length - 1)
					setAlignment("right", "center");
				else
					setAlignment("center", "center");

				lableRect[i] = new Rect(i * cellWidth, rect.top, i * cellWidth + cellWidth,
						rect.bottom);

				drawText(lableRect[i], textArray[i], textSize, textColors[i]);
			}
		}

	}
}
