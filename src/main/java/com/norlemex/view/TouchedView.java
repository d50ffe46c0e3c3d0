/*
 * Draws a touch overlay for the minute chart: a vertical line at lineX through the price and
 * volume panels, and a four-row box with time, price, percent change and volume for the candle at
 * index in dataSet. Callers set lineX, index, dataSet and code directly and then redraw. index
 * must be a valid position in the items list, since it is read without a bounds check.
 */
package com.norlemex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norlemex.common.ChartColors;
import com.norlemex.draw.KlineDrawer;
import com.norlemex.quote.minute.Candle;
import com.norlemex.tradetime.TradeSession;
import com.norlemex.util.ColorUtil;
import com.norlemex.util.DisplayUtil;
import com.norlemex.util.PriceColor;
import com.norlemex.util.QuoteFormats;
import com.norlemex.view.chart.ChartState;

public class TouchedView extends View {
	/**
	 * cellSize and gap are recomputed from textSize, baseUnit and screen density on every draw, so
	 * their initial values are overwritten before use. colCount is the box width in cells.
	 */
	int textSize = 12,cellSize=12,baseUnit=5,gap = 5, colCount = 8;
	public float lineX;
	public int index;
	public ChartState dataSet;
	public String code;
	
	int borderColor = Color.parseColor("#cc05161d");
	int fillColor = Color.parseColor("#eeffffff");
	int gridColor = Color.parseColor("#88ffffff");
	int textColor = ChartColors.gray;
	
	public TouchedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public TouchedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TouchedView(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int width = getWidth();
		int height = getHeight();
		float density = DisplayUtil.getDensity();
		// At density 2 this gives cellSize 24 and gap 10, so the box is 24 * 8 = 192 wide and (24
		// + 10) * 4 + 2 * 10 = 156 tall.
		cellSize = Math.round(textSize * density);
		gap = Math.round(density * baseUnit);
		
		if (dataSet != null && dataSet.getItems() != null && dataSet.getItems().size() > 0) {
			Candle candle = (Candle)dataSet.getItems().get(index);
			float basePrice = dataSet.getBasePrice();
		
			KlineDrawer draw = new KlineDrawer(canvas);	
			// The line is drawn as two segments that leave out the strip between 8/13 and 9/13 of
			// the height, matching the panel split in MinView.
			draw.drawLine(lineX, 0, lineX, height * 8 / 13, gridColor);
			draw.drawLine(lineX, height * 9 / 13, lineX, height, gridColor);

			int minute = candle.index;
			String timeStr = TradeSession.minuteToTime(minute, "sh");
			
			// info box on the right for the first 121 minutes, on the left afterwards
			if (minute < 121) {
				draw.drawRoundRect(new RectF(width - cellSize * colCount - gap, gap, 
						width - gap, (cellSize + gap) * 4 + 2 *gap), fillColor, borderColor);
				
				// Each row is cellSize + gap tall, starting at gap. In this right-hand box the
				// value column starts cellSize * 4 - gap from the box's left edge.
				Rect[] leftRects = new Rect[4];
				Rect[] rightRects = new Rect[4];
				for (int i=0; i< 4; i++) {
					leftRects[i] = new Rect(width - cellSize * colCount - gap, gap + (cellSize + gap) * i,
							width - cellSize * colCount - gap + cellSize * 4 - gap, gap + (cellSize + gap) * (i+1));
					rightRects[i] = new Rect(width - cellSize * colCount - gap + cellSize * 4 - gap, gap + (cellSize + gap) * i,
							width - gap, gap + (cellSize + gap) * (i+1));
				}
				draw.drawText(leftRects[0], "  时间 :", textSize, textColor);
				draw.drawText(leftRects[1], "  价格 :", textSize, textColor);
				draw.drawText(leftRects[2], "  涨跌 :", textSize, textColor);
				draw.drawText(leftRects[3], "  成交 :", textSize, textColor);
				
				draw.drawText(rightRects[0], " " + timeStr, textSize, textColor);
				// Codes that QuoteFormats.isFundCode accepts show three decimals; all others show
				// two.
				String priceStr = QuoteFormats.isFundCode(code) ? QuoteFormats.threeDecimalFormat.format(candle.price)
						 : QuoteFormats.twoDecimalFormat.format(candle.price);
				String percentStr = "0.00";
				double percent = 0;
				// Percent change against the base price: base 10 and price 10.5 give 5.00%. A base
				// of 0 leaves percent at 0 and the text "0.00" with no percent sign. The text
				// colour comes from percent in either case.
				if (basePrice != 0) {
					percent = (candle.price - basePrice) * 100 / basePrice;
					percentStr = QuoteFormats.twoDecimalFormat.format(percent) + "%";
				}
				draw.drawText(rightRects[1], " " + priceStr, textSize, ColorUtil.parseColor(PriceColor.priceColor(percent)));
				draw.drawText(rightRects[2], " " + percentStr, textSize, ColorUtil.parseColor(PriceColor.priceColor(percent)));
				
				draw.drawText(rightRects[3], " " + candle.volume, textSize, Color.YELLOW);
			} else {
				// The box is anchored gap from the left edge and has the same size as the
				// right-hand one.
				draw.drawRoundRect(new RectF(gap, gap, 
						cellSize * colCount + gap, (cellSize + gap) * 4 + 2 *gap), fillColor, borderColor);
				
				Rect[] leftRects = new Rect[4];
				Rect[] rightRects = new Rect[4];
				for (int i=0; i< 4; i++) {
					// Here the label column is cellSize * 3 wide, measured from gap.
					leftRects[i] = new Rect(gap, gap + (cellSize + gap) * i,
							cellSize * 3 + gap, gap + (cellSize + gap) * (i+1));
					rightRects[i] = new Rect(cellSize * 3 + gap, gap + (cellSize + gap) * i,
							cellSize * colCount + gap, gap + (cellSize + gap) * (i+1));
				}
				draw.drawText(leftRects[0], "  时间 :", textSize, textColor);
				draw.drawText(leftRects[1], "  价格 :", textSize, textColor);
				draw.drawText(leftRects[2], "  涨跌 :", textSize, textColor);
				draw.drawText(leftRects[3], "  成交 :", textSize, textColor);
				
				draw.drawText(rightRects[0], " " + timeStr, textSize, textColor);
				String priceStr = QuoteFormats.isFundCode(code) ? QuoteFormats.threeDecimalFormat.format(candle.price)
						 : QuoteFormats.twoDecimalFormat.format(candle.price);
				String percentStr = "0.00";
				double percent = 0;
				if (basePrice != 0) {
					percent = (candle.price - basePrice) * 100 / basePrice;
					percentStr = QuoteFormats.twoDecimalFormat.format(percent) + "%";
				}
				draw.drawText(rightRects[1], " " + priceStr, textSize, ColorUtil.parseColor(PriceColor.priceColor(percent)));
				draw.drawText(rightRects[2], " " + percentStr, textSize, ColorUtil.parseColor(PriceColor.priceColor(percent)));
				
				draw.drawText(rightRects[3], " " + candle.volume, textSize, Color.YELLOW);
				
			}
		}
	}
}
