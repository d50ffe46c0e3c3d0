/*
 * Gesture listener for a TouchListView that ends an active drag when a fast rightward fling
 * finishes past two thirds of the dragged view's width.
 */
package com.norlemex.stock;

import android.graphics.Rect;
import android.view.MotionEvent;

final class TouchListFlingListener extends android.view.GestureDetector.SimpleOnGestureListener {

	final TouchListView listView;

	TouchListFlingListener(TouchListView touchListView) {
		listView = touchListView;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// The fling is consumed whenever a drag is active, even when it does not end the drag.
		if(listView.dragView != null)
		{
			if(velocityX > 1000F)
			{
				Rect rect = listView.hitRect;
				listView.dragView.getDrawingRect(rect);
				// Needs more than 1000 px/s to the right and an end point past two thirds of the
				// width; with rect.right 300 the threshold is 200.
				if(e2.getX() > (float)((2 * rect.right) / 3))
				{
					listView.recycleDragView();
					listView.stopDragging();
				}
			}
			return true;
		} else
		{
			return false;
		}
	}

}
