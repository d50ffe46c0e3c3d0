/*
 * Drives the cursor on the intraday chart. Down and move events snap a vertical line to the
 * plotted point nearest the finger, and lifting the finger hides it. The chart's model, the chosen
 * point's index and x coordinate, and the current stock type are written into the activity's
 * touchedView, which is then redrawn.
 */
package com.norlemex.stock;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.norlemex.view.MinView;

final class MinTouchListener implements View.OnTouchListener {

	final StockPageActivity activity;

	private MinTouchListener(StockPageActivity activity) {
		this.activity = activity;
	}

	MinTouchListener(StockPageActivity activity, byte flag) {
		this(activity);
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (v instanceof MinView) {
			MinView minView = (MinView) v;
			if (MotionEvent.ACTION_MOVE == event.getAction()) {
				updateMinCursor(minView, event.getX());
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				updateMinCursor(minView, event.getX());
			} else if (MotionEvent.ACTION_UP == event.getAction()) {
				activity.touchedView.lineX = 0;
				activity.touchedView.setVisibility(View.GONE);
			}
		}
		// Every event is consumed; actions other than down, move and up, such as ACTION_CANCEL,
		// leave the cursor as it is.
		return true;
	}

	private void updateMinCursor(MinView minView, float touchX) {
		activity.touchedView.dataSet = minView.getModel();
		int x = (int) touchX;
		int[] result = new int[2];
		// A linear scan keeps the first nearest point on a tie. For example, with points at x 10,
		// 20 and 30, a touch at 25 selects index 1. With no points, result stays {0, 0}.
		if (minView.linePoints != null && !minView.linePoints.isEmpty()) {
			int index = 0;
			int minDistance = Math.abs(x - ((Point) minView.linePoints.get(index)).x);
			result[0] = index;
			result[1] = ((Point) minView.linePoints.get(index)).x;

			for (int i = 1; i < minView.linePoints.size(); i++) {
				Point p = (Point) minView.linePoints.get(i);
				int distance = Math.abs(p.x - x);
				if (distance < minDistance) {
					minDistance = distance;
					result[0] = i;
					result[1] = p.x;
				}
			}
		}
		activity.touchedView.index = result[0];
		activity.touchedView.lineX = result[1];
		activity.touchedView.code = activity.stockList.get(
				activity.currentIndex).getType();
		// 设置为显示
		if (activity.touchedView.getVisibility() != View.VISIBLE) {
			activity.touchedView.setVisibility(View.VISIBLE);
		}
		activity.touchedView.invalidate();
	}

}
