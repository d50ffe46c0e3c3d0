/*
 * Draws an intraday minute chart: a price panel with grid, labels, a price line and a
 * running-average line, then an axis strip, then a volume panel. The model passed to setModel
 * supplies Candle items plus price and volume ranges. Each redraw rebuilds every point list from
 * the model and keeps the return value of drawPolyline in the public linePoints field.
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
import com.norlemex.draw.KlineDrawer;
import com.norlemex.draw.model.PriceRange;
import com.norlemex.quote.minute.Candle;
import com.norlemex.view.chart.ChartState;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MinView extends View {
	private ChartState model;
	public String stockCode;
	public List linePoints;
	
	public MinView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public MinView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MinView(Context context) {
		super(context);
	}
	
	public final ChartState getModel() {
		return model;
	}
	
	public final void setModel(ChartState dataSet) {
		model = dataSet;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		int riseColor = Color.parseColor("#ffff6666");
		int fallColor = Color.parseColor("#ff00ff66");
		int flatColor = ChartColors.gray;
		
		int width = getWidth();
		int height = getHeight();
		KlineDrawer draw = new KlineDrawer(canvas);
		// Height is split into thirteenths: the price panel runs to 8/13, the axis strip to 9/13,
		// and volume fills the rest. At height 1300 that is 1–800, 800–900 and 900–1299;
		// TouchedView uses the same split.
		Rect priceRect = new Rect(0, 1, width - 1, height * 8 / 13);
		draw.drawGrid(priceRect, 4);
		
		Rect axisRect = new Rect(0, height * 8 / 13, width - 1, height * 9 / 13);
		draw.drawAxisLabels(axisRect, "sh");
		draw.drawRect(axisRect, Color.RED);
		
		Rect volumeRect = new Rect(0, height * 9 / 13, width - 1, height - 1);
		draw.drawGrid(volumeRect, 2);
		
		// The grid and axis are drawn even when there is no model; only the data layers depend on
		// it.
		if (model != null) {
			List items = model.getItems();
			ArrayList pricePoints = new ArrayList();
			ArrayList volumePoints = new ArrayList();
			List avgPoints = new ArrayList();
			
			float totalPrice = 0;
			for (int i = 0; i < items.size(); i++) {
				PointF pricePoint = new PointF();
				Candle item = (Candle) items.get(i);
				// x is the candle's own index field, not its position in the list.
				pricePoint.x = item.index;
				pricePoint.y = item.price;
				pricePoints.add(pricePoint);
				
				
				// running average price, rounded half-up to three decimals
				totalPrice += item.price;
				// totalPrice sums every price so far: prices 10.0 then 10.5 give 10.25 at the
				// second point.
				BigDecimal avgBd = new BigDecimal(totalPrice / (i + 1));
				avgBd = avgBd.setScale(3, BigDecimal.ROUND_HALF_UP);
				PointF avg = new PointF();
				avg.x = item.index;
				avg.y = avgBd.floatValue();
				avgPoints.add(avg);
				
				
				PointF volumePoint = new PointF();
				volumePoint.x = item.index;
				volumePoint.y = item.volume;
				volumePoints.add(volumePoint);
			}
			
			ArrayList priceLabels = new ArrayList();
			ArrayList percentLabels = new ArrayList();
			PriceRange.fillLabels(model.priceRange, priceLabels, percentLabels, stockCode);
			draw.drawDualRowLabels(priceRect, priceLabels, percentLabels, riseColor, fallColor, flatColor);
			
			draw.drawColoredPolyline(priceRect, model.priceRange, avgPoints, Color.YELLOW);
			linePoints = draw.drawPolyline(priceRect, model.priceRange, pricePoints);
			
			draw.drawColoredSegments(volumeRect, model.volumeRange, pricePoints, volumePoints, riseColor, fallColor);
		}
	}
	
}
