/*
 * Turns a list of QuoteRecord items into chart series: trailing means of close, volume or
 * capital-flow values, MACD, RSI, Bollinger bands, KDJ, and lines copied from data attached to
 * each record. Every public method builds a new list of PointF lists, one inner list per output
 * line, in a fixed order that callers read by position. The private helpers come in two kinds:
 * trailing windows that shrink near the start of the list, and recursive smoothing seeded from the
 * first value. macdLines chains emaSeries into emaPoints, and kdjLines chains smoothSeries twice.
 * Methods that seed from item 0 need a non-empty list.
 */
package com.norlemex.view;

import android.graphics.PointF;

import com.norlemex.view.chart.QuoteRecord;
import com.norlemex.view.chart.indicator.CapitalFlow;
import com.norlemex.view.chart.indicator.CurveData;
import com.norlemex.view.chart.indicator.DuanZhongData;
import com.norlemex.view.chart.indicator.MetricData;

import java.util.ArrayList;
import java.util.List;

/**
 * Static indicator calculations over quote records. Public methods return lists of PointF lists
 * whose x is the item index. close is the value averaged.
 */
public final class IndicatorSeries {
	
	/**
	 * Trailing mean of close over at most period items ending at i, with the window shrinking near
	 * the start: closes 10, 12, 14 with period 2 give 10, 11, 13. Period 0 or 1 returns each close
	 * unchanged. bollingerBands uses it for its middle line.
	 */
	private static float[] movingAverageSeries(List items, int period) {
		float[] result = new float[items.size()];
		for (int i = 0; i < items.size(); i++) {
			double sum = ((QuoteRecord)items.get(i)).close;
			int count = 1;
			for (int j = i - 1; j >= 0 && j > i - period; j--) {
				QuoteRecord record = (QuoteRecord)items.get(j);
				sum += record.close;
				count++;
			}
			result[i] = (float)(sum / count);
		}
		return result;
	}
	
	/**
	 * Seeded with the first close, with weight 2 / (period + 1) on each new value. Period 3,
	 * previous 10 and new 14 give (10 * 2 + 28) / 4 = 12. items must not be empty.
	 */
	private static List emaSeries(List items, int period) {
		List emaPoints = new ArrayList();
		PointF point = new PointF();
		point.x = 0;
		point.y = ((QuoteRecord)items.get(0)).close;
		emaPoints.add(point);
		float previousEma = point.y;
		for (int i = 1; i < items.size(); i++) {
			PointF pointX = new PointF();
			float y = (previousEma * (period - 1) + ((QuoteRecord)items.get(i)).close * 2) / (period + 1);
			pointX.x = i;
			pointX.y = y;
			emaPoints.add(pointX);
			previousEma = y;
		}
		return emaPoints;
	}
	
	/**
	 * Same recurrence as emaSeries, but over the y of already-built points, so macdLines can
	 * smooth the DIF line into DEA. prices must not be empty, and x is reset to the list position.
	 */
	private static List emaPoints(List prices, int period) {
		List emaPoints = new ArrayList();
		PointF point = new PointF();
		point.x = 0;
		point.y = ((PointF)prices.get(0)).y;
		emaPoints.add(point);
		float previousEma = point.y;
		for (int i = 1; i < prices.size(); i++) {
			PointF pointX = new PointF();
			float y = (previousEma * (period - 1) + ((PointF)prices.get(i)).y * 2) / (period + 1);
			pointX.x = i;
			pointX.y = y;
			emaPoints.add(pointX);
			previousEma = y;
		}
		return emaPoints;
	}
	
	// y[0] = x[0] / n, y[i] = (y[i - 1] * (n - 1) + x[i]) / n
	private static List smoothSeries(List points, int period) {
		List result = new ArrayList();
		PointF point = new PointF();
		point.x = 0;
		// Weight on the new value. With 1 this matches the formula above.
		float weight = 1;
		// The first value is divided by period rather than copied, so the series starts low:
		// points 30, 60 with period 3 give 10, then (10 * 2 + 60) / 3 = 26.67.
		point.y = weight * (((PointF)points.get(0)).y) / period;
		result.add(point);
		for (int i = 1; i < points.size(); i++) {
			PointF pointX = new PointF();
			pointX.x = i;
			// Reads the previous output back from result, so each value carries weight from every
			// earlier input. The output has one point per input.
			float y = (((PointF)result.get(i - 1)).y * (period - 1) + weight * ((PointF)points.get(i)).y) / period;
			pointX.y = y;
			result.add(pointX);
		}
		return result;
	}
	
	/**
	 * One inner list per entry of iParas, in the same order. A period of 0 leaves its list empty
	 * but still present, so positions stay aligned with iParas. Each point is the same
	 * shrinking-window mean of close that movingAverageSeries computes.
	 */
	public static List movingAverage(List items, int[] iParas) {
		List returnData = new ArrayList();
		for (int i = 0; i < iParas.length; i++) {
			List list = new ArrayList();
			returnData.add(list);
			if (iParas[i] == 0) {
				continue;
			}
			for (int j = 0; j < items.size(); j++) {
				PointF point1 = new PointF();
				point1.x = j;
				double sum = ((QuoteRecord)items.get(j)).close;
				int count = 1;
				for (int k = j - 1; k >= 0 && k > j - iParas[i]; k--) {
					QuoteRecord record = (QuoteRecord)items.get(k);
					sum += record.close;
					count++;
				}
				point1.y = (float)(sum / count);
				list.add(point1);
			}
		}
		return returnData;
	}
	
	/**
	 * Same windows and list layout as movingAverage, but over volume, summed in a long.
	 */
	public static List movingAverageLong(List items, int[] iParas) {
		List returnData = new ArrayList();
		for (int i = 0; i < iParas.length; i++) {
			List list = new ArrayList();
			returnData.add(list);
			if (iParas[i] == 0) {
				continue;
			}
			for (int j = 0; j < items.size(); j++) {
				PointF point1 = new PointF();
				point1.x = j;
				long sum = ((QuoteRecord)items.get(j)).volume;
				int count = 1;
				for (int k = j - 1; k >= 0 && k > j - iParas[i]; k--) {
					QuoteRecord record = (QuoteRecord)items.get(k);
					sum += record.volume;
					count++;
				}
				// sum / count is integer division, so the fraction is dropped before the float
				// store: volumes 5 and 6 with period 2 give 5, not 5.5.
				point1.y = sum / count;
				list.add(point1);
			}
		}
		return returnData;
	}
	
	/**
	 * Items with null shapeData get no point, so lists can be shorter than items while x keeps the
	 * item index. Records with null shapeData inside a window are left out of count. "BSD"
	 * averages bsdBuy plus bsdSell. An unknown fundKey still adds a point with y 0.
	 */
	public static List movingAverageByKey(List items, int[] iParas, String fundKey) {
		List returnData = new ArrayList();
		for (int i = 0; i < iParas.length; i++) {
			List list = new ArrayList();
			returnData.add(list);
			if (iParas[i] == 0) {
				continue;
			}
			
			for (int j = 0; j < items.size(); j++) {
				PointF point1 = new PointF();
				point1.x = j;
				
				CapitalFlow shapeData = ((QuoteRecord)items.get(j)).shapeData;
				if (shapeData == null) {
					continue;
				}
						
				if ("BST".equals(fundKey)) {
					double sum = shapeData.bstValue;
					int count = 1;
					// The window is counted in item positions, not in records that have data. With
					// period 3 and a null shapeData at j - 1, the mean covers j and j - 2 with
					// count 2.
					for (int k = j - 1; k >= 0 && k > j - iParas[i]; k--) {
						QuoteRecord record = (QuoteRecord)items.get(k);
						if (record.shapeData != null) {
							sum += record.shapeData.bstValue;
							count++;	
						}
					}
					point1.y = (float)(sum / count);
				} else if ("BSD".equals(fundKey)) {
					double sum = shapeData.bsdBuy + shapeData.bsdSell;
					int count = 1;
					
					for (int k = j - 1; k >= 0 && k > j - iParas[i]; k--) {
						QuoteRecord record = (QuoteRecord)items.get(k);
						if (record.shapeData != null) {
							sum += record.shapeData.bsdBuy + record.shapeData.bsdSell;
							count++;	
						}
					}
					point1.y = (float)(sum / count);
				} else if ("BSZ".equals(fundKey)) {
					double sum = shapeData.bszValue;
					int count = 1;
					for (int k = j - 1; k >= 0 && k > j - iParas[i]; k--) {
						QuoteRecord record = (QuoteRecord)items.get(k);
						if (record.shapeData != null) {
							sum += record.shapeData.bszValue;
							count++;	
						}
					}
					point1.y = (float)(sum / count);
				}
				
				list.add(point1);
			}
		}
		return returnData;
	}
	
	/**
	 * iParas holds two EMA periods and a signal period and needs at least three entries; items
	 * must not be empty. The result order is DIF, DEA, then the bar series.
	 */
	public static List macdLines(List items, int[] iParas) {
		int para1 = iParas[0];
		int para2 = iParas[1];
		int para3 = iParas[2];
		List result = new ArrayList();
		List difPoints = new ArrayList();
		result.add(difPoints);

		
		List ema1Points = emaSeries(items, para1);
		List ema2Points = emaSeries(items, para2);
		for (int i = 0; i < items.size(); i++) {
			PointF point = new PointF();
			point.x = i;
			// Both EMAs start at the first close, so DIF is 0 at index 0, and DEA, seeded from
			// DIF, starts at 0 too.
			point.y = ((PointF)ema1Points.get(i)).y - ((PointF)ema2Points.get(i)).y;
			difPoints.add(point);
		}
		
		List deaPoints = emaPoints(difPoints, para3);
		result.add(deaPoints);
		
		List macdPoints = new ArrayList();
		result.add(macdPoints);
		
		for (int i = 0; i < items.size(); i++) {
			PointF point = new PointF();
			point.x = i;
			// The bar is twice the gap between DIF and DEA: DIF 0.5 and DEA 0.3 give 0.4.
			point.y = (((PointF)difPoints.get(i)).y - ((PointF)deaPoints.get(i)).y) * 2;
			macdPoints.add(point);
		}
		
		return result;
	}
	
	/**
	 * One RSI line per entry of iParas, in the same order, each built from its own gain and change
	 * series.
	 */
	public static List rsiLines(List items, int[] iParas) {
		List result = new ArrayList();
		for (int i = 0; i < iParas.length; i++) {
			int para = iParas[i];
			List gainPoints = new ArrayList();
			List changePoints = new ArrayList();
			for (int j = 0; j < items.size(); j++) {
				// The first item is compared with itself, so its gain and change are both 0.
				float prevClose = ((QuoteRecord)items.get(0)).close;
				if (j - 1 >= 0) {
					prevClose = ((QuoteRecord)items.get(j - 1)).close;
				}
				float close = ((QuoteRecord)items.get(j)).close;
				PointF gainPoint = new PointF();
				gainPoint.x = j;
				gainPoint.y = Math.max(close - prevClose, 0);
				gainPoints.add(gainPoint);
				
				PointF changePoint = new PointF();
				changePoint.x = j;
				changePoint.y = Math.abs(close - prevClose);
				changePoints.add(changePoint);
			}
			
			// Smoothed gain over smoothed absolute change, times 100, gives a value from 0 to 100.
			// Closes 10, 12, 11 with period 2 give gains 0, 2, 0 and changes 0, 2, 1. These smooth
			// to 0, 1, 0.5 and 0, 1, 1, so RSI is 0, 100, 50.
			List avgGainPoints = smoothSeries(gainPoints, para);
			List avgChangePoints = smoothSeries(changePoints, para);
			List rsiPoints = new ArrayList();
			result.add(rsiPoints);
			
			for (int j = 0; j < items.size(); j++) {
				PointF rsiPoint = new PointF();
				rsiPoint.x = j;
				// While nothing has moved yet the smoothed change is 0, and RSI is set to 0
				// instead of dividing.
				if (((PointF)avgChangePoints.get(j)).y != 0) {
					rsiPoint.y = ((PointF)avgGainPoints.get(j)).y / ((PointF)avgChangePoints.get(j)).y * 100;
				}
				else {
					rsiPoint.y = 0;
				}
				rsiPoints.add(rsiPoint);
			}
		}
		return result;
	}
	
	/**
	 * Result order: middle, upper, lower. The first point has all three at the first close.
	 */
	public static List bollingerBands(List items, int[] iParas) {
		// Only iParas[0] is read, and items must not be empty.
		int period = iParas[0];
		List returnData = new ArrayList();
		List bollMids = new ArrayList();
		List bollUppers = new ArrayList();
		List bollLowers = new ArrayList();
		returnData.add(bollMids);
		returnData.add(bollUppers);
		returnData.add(bollLowers);
		
		float[] movingData = movingAverageSeries(items, period);
		
		PointF point2 = new PointF();
		PointF point3 = new PointF();
		PointF point1 = new PointF();
		point2.x = point3.x = point1.x = 0;
		point2.y = point3.y = point1.y = ((QuoteRecord)items.get(0)).close;
		bollMids.add(point1);
		bollUppers.add(point2);
		bollLowers.add(point3);
		
		// Starts at 1 because index 0 was written above with zero band width.
		for (int i = 1; i < items.size(); i++) {
			
			PointF pointMid = new PointF();
			PointF pointUpper = new PointF();
			PointF pointLower = new PointF();
			pointMid.x = pointUpper.x = pointLower.x = i;
			
			// Each squared deviation uses the moving average at its own index j, not the one at i.
			// With period 2 and closes 10, 14, the averages are 10 and 12, so at i = 1 the sum is
			// 4 + 0, the deviation is sqrt(2) ≈ 1.41 and the bands are 12 ± 2.83.
			double sum = Math.pow(((QuoteRecord)items.get(i)).close - movingData[i], 2);
			int count = 1;
			for (int j = i - 1; j >= 0 && j > i - period; j--) {
				sum += Math.pow(((QuoteRecord)items.get(j)).close - movingData[j], 2);
				count++;
			}
			
			float stdDev = 0;
			if (count != 0) {
				stdDev = (float)Math.sqrt(sum / count);
			}
			pointMid.y = movingData[i];
			pointUpper.y = movingData[i] + 2 * stdDev;
			pointLower.y = movingData[i] - 2 * stdDev;
			
			bollMids.add(pointMid);
			bollUppers.add(pointUpper);
			bollLowers.add(pointLower);
		}
		
		return returnData;
	}
	
	/**
	 * Result order: K (RSV smoothed over iParas[1]), then D (K smoothed over iParas[2]), then J =
	 * 3 * K - 2 * D. iParas[0] is the trailing window.
	 */
	public static List kdjLines(List items, int[] iParas) {
		List result = new ArrayList();
		List rsvPoints = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			QuoteRecord temp = (QuoteRecord)items.get(i);
			float currentClose = temp.close;
			float maxHigh = temp.high;
			float minLow = temp.low;
			// Scans the trailing iParas[0] items, including i itself, for the highest high and the
			// lowest low.
			for (int j = i - 1; j >= 0 && j > i - iParas[0]; j--) {
				temp = (QuoteRecord)items.get(j);
				maxHigh = maxHigh > temp.high ? maxHigh : temp.high;
				minLow = minLow > temp.low ? temp.low : minLow;
			}
			
			float rsv = 0;
			// RSV places the close within that range: high 12, low 8 and close 11 give 75. A flat
			// range would divide by zero, so RSV is pinned at 100 instead.
			if (minLow != maxHigh) {
				rsv = (currentClose - minLow) / (maxHigh - minLow) * 100;
			}
			else {
				rsv = 100;
			}

			PointF point = new PointF();
			point.x = i;
			point.y = rsv;
			rsvPoints.add(point);
		}
		// Because smoothSeries starts at x[0] / n, the first K is the first rsv / iParas[1].
		List kPoints = smoothSeries(rsvPoints, iParas[1]);
		List dPoints = smoothSeries(kPoints, iParas[2]);
		List jPoints = new ArrayList(items.size());
		for (int i = 0; i < items.size(); i++) {
			PointF point = new PointF();
			point.x = i;
			// K 60 and D 50 give J 80; J can leave the 0 to 100 range.
			point.y = ((PointF)kPoints.get(i)).y * 3 - (((PointF)dPoints.get(i)).y * 2);
			jPoints.add(point);
		}

		result.add(kPoints);
		result.add(dPoints);
		result.add(jPoints);
		return result;
	}
	
	/**
	 * key "duan" reads prevDuanZhong and "zhong" reads nextDuanZhong; any other key leaves both
	 * lists empty. The result order is the upPrice line, then the downPrice line.
	 */
	public static List duanzhongLines(List items, String key) {
		List result = new ArrayList();
		List maxLines = new ArrayList();
		List minLines = new ArrayList();
		result.add(maxLines);
		result.add(minLines);
		
		for (int i = 0; i < items.size(); i++) {
			DuanZhongData data = null;
			if ("duan".equals(key))
				data = ((QuoteRecord)items.get(i)).prevDuanZhong;
			 else if ("zhong".equals(key))
				data = ((QuoteRecord)items.get(i)).nextDuanZhong;
			 
			// Items without data add no point, so both lists can be shorter than items while x
			// keeps the item index.
			if (data == null)
				continue;

			PointF point1 = new PointF(i, (float)data.upPrice);
			maxLines.add(point1);
			
			PointF point2 = new PointF(i, (float)data.downPrice);
			minLines.add(point2);
		}
		
		return result;
	}
	
	/**
	 * Copies ten values from each record's curveData into ten lines, in field order. Every line
	 * gets exactly one point per item, with 0 where curveData is null, so unlike duanzhongLines
	 * there are no gaps.
	 */
	public static List curveLines(List items) {
		List result = new ArrayList();
		List firstLine = new ArrayList();
		List secondLine = new ArrayList();
		List thirdLine = new ArrayList();
		List fourthLine = new ArrayList();
		List fifthLine = new ArrayList();
		List sixthLine = new ArrayList();
		List seventhLine = new ArrayList();
		List eighthLine = new ArrayList();
		List ninthLine = new ArrayList();
		List tenthLine = new ArrayList();
		result.add(firstLine);
		result.add(secondLine);
		result.add(thirdLine);
		result.add(fourthLine);
		result.add(fifthLine);
		result.add(sixthLine);
		result.add(seventhLine);
		result.add(eighthLine);
		result.add(ninthLine);
		result.add(tenthLine);
		
		for (int i = 0; i < items.size(); i++) {
			CurveData data = ((QuoteRecord)items.get(i)).curveData;
			if (data != null) {
				firstLine.add(new PointF(i, data.firstValue));
				secondLine.add(new PointF(i, data.secondValue));
				thirdLine.add(new PointF(i, data.thirdValue));
				fourthLine.add(new PointF(i, data.fourthValue));
				fifthLine.add(new PointF(i, data.fifthValue));
				sixthLine.add(new PointF(i, data.sixthValue));
				seventhLine.add(new PointF(i, data.seventhValue));
				eighthLine.add(new PointF(i, data.eighthValue));
				ninthLine.add(new PointF(i, data.ninthValue));
				tenthLine.add(new PointF(i, data.tenthValue));
			}
			else {
				firstLine.add(new PointF(i, 0));
				secondLine.add(new PointF(i, 0));
				thirdLine.add(new PointF(i, 0));
				fourthLine.add(new PointF(i, 0));
				fifthLine.add(new PointF(i, 0));
				sixthLine.add(new PointF(i, 0));
				seventhLine.add(new PointF(i, 0));
				eighthLine.add(new PointF(i, 0));
				ninthLine.add(new PointF(i, 0));
				tenthLine.add(new PointF(i, 0));
			}
		}
		
		return result;
	}
	
	/**
	 * Seven lines from each record's metricData, in the order min, max, open, high, low, close,
	 * volume. A null metricData gives 0 on all seven, so every line has one point per item.
	 */
	public static List levelLines(List items) {
		List result = new ArrayList();
		List levelMinLine = new ArrayList();
		List levelMaxLine = new ArrayList();
		List levelOpenLine = new ArrayList();
		List levelHighLine = new ArrayList();
		List levelLowLine = new ArrayList();
		List levelCloseLine = new ArrayList();
		List levelVolumeLine = new ArrayList();
		result.add(levelMinLine);
		result.add(levelMaxLine);
		result.add(levelOpenLine);
		result.add(levelHighLine);
		result.add(levelLowLine);
		result.add(levelCloseLine);
		result.add(levelVolumeLine);
		
		for (int i = 0; i < items.size(); i++) {
			MetricData data = ((QuoteRecord)items.get(i)).metricData;
			if (data != null) {
				levelMinLine.add(new PointF(i, data.minValue));
				levelMaxLine.add(new PointF(i, data.maxValue));
				levelOpenLine.add(new PointF(i, data.openValue));
				levelHighLine.add(new PointF(i, data.highValue));
				levelLowLine.add(new PointF(i, data.lowValue));
				levelCloseLine.add(new PointF(i, data.closeValue));
				levelVolumeLine.add(new PointF(i, data.volumeValue));
			}
			else {
				levelMinLine.add(new PointF(i, 0));
				levelMaxLine.add(new PointF(i, 0));
				levelOpenLine.add(new PointF(i, 0));
				levelHighLine.add(new PointF(i, 0));
				levelLowLine.add(new PointF(i, 0));
				levelCloseLine.add(new PointF(i, 0));
				levelVolumeLine.add(new PointF(i, 0));
			}
		}
		
		return result;
	}
}
