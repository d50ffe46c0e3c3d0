/*
 * Turns touches on the K-line chart into horizontal scrolling, bar-width changes and a crosshair
 * readout. onTouch records the touched KLineView and passes every event to the activity's gesture
 * detector, which calls back into onDown, onScroll and onSingleTapUp; these keep the activity's
 * shared touchMode current. onDown also schedules a LongPressTask on the activity's refreshTimer.
 * While touchMode is 2, move events drive updateCrosshair, which copies the bar, indicator points
 * and screen position under the finger into the activity's touchedKlineView. Horizontal scrolls
 * shift the static klineCount and can start a request for older bars.
 */
package com.norlemex.stock;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.norlemex.common.IndicatorNames;
import com.norlemex.view.KLineView;
import com.norlemex.view.chart.QuoteRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 触屏事件监听器对象，用于Kline接收触屏事件
 */
final class KlineTouchListener implements GestureDetector.OnGestureListener, View.OnTouchListener {

	final StockPageActivity activity;
	/**
	 * Set by onTouch whenever the touched view is a KLineView; updateCrosshair reads it, so it
	 * must have been set by an earlier touch.
	 */
	KLineView klineView;

	private KlineTouchListener(StockPageActivity activity) {
		this.activity = activity;
	}

	KlineTouchListener(StockPageActivity activity, byte flag) {
		this(activity);
	}

	/**
	 * Static entry point that lets a caller holding only the listener reach the private
	 * updateCrosshair.
	 */
	static void showCrosshair(KlineTouchListener listener, MotionEvent event) {
		listener.updateCrosshair(event);
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		// touchMode holds the gesture state: 4 after touch-down, 1 for horizontal scroll,
		// 3 for width change, 0 after a tap. At 2, scrolling is ignored and moves drive the crosshair.
		activity.touchMode = 4;
		// 隐藏十字光标
		activity.touchedKlineView.setVisibility(View.INVISIBLE);
		// The task receives the down event and this listener, so it can act on the same gesture
		// once the delay has passed.
		LongPressTask runnable = new LongPressTask(activity, e, KlineTouchListener.this);
		// 开始预触发时长，给于触发时长后才认为是长按
		activity.refreshTimer.schedule(runnable, 150L);
		// The return value is not acted on, because onTouch discards the detector's result and
		// always returns true itself.
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, final float distanceX,
			final float distanceY) {
		// In crosshair mode the scroll is consumed without hiding the crosshair or moving the
		// chart, so dragging moves only the crosshair, through onTouch.
		if (activity.touchMode == 2) {
			return true;
		}
		activity.touchedKlineView.setVisibility(View.INVISIBLE);
		// 水平方向----向左distanceX为正整型，朝右则为负型
		final int absDisX = (int) Math.abs(distanceX);
		// 垂直方向距离
		final int absDisY = (int) Math.abs(distanceY);
		// 小于横向5倍的距离, 左右滑动
		if (absDisY < absDisX * 5) {
			// Example: distanceX 3 and distanceY 10 gives 10 < 15, so the chart scrolls; distanceX
			// 1 and distanceY 6 gives 6 >= 5, so the width changes. Because the distances are
			// truncated to int, a sub-pixel move such as 0.8 and 0 gives 0 < 0, which is false,
			// and falls into the width branch with no change.
			activity.touchMode = 1;
			scrollKline(distanceX);
		}
		// 大于横轴5倍距离，上下滑动，改变Kline宽度
		else if (absDisY >= absDisX * 5) {
			activity.touchMode = 3;
			// Dragging up (positive distanceY) widens bars while barWidth < contentWidth / 6, and
			// dragging down narrows them while barWidth > 1. Each step changes barWidth by 2, so
			// it keeps its parity; with 600 px of content, growth continues while barWidth is
			// below 100.
			if (distanceY > 0 && activity.barWidth < activity.contentWidth / 6) {
				++activity.barWidth;
				++activity.barWidth;
				// The chart area is measured again for the new width before the redraw.
				StockPageActivity.measureKlineArea(activity);
				activity.refreshKlineView();
			} else if (distanceY < 0 && activity.barWidth > 1) {
				--activity.barWidth;
				--activity.barWidth;
				StockPageActivity.measureKlineArea(activity);
				activity.refreshKlineView();
			}
		}
		return true;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		// A tap leaves crosshair mode, so later moves no longer update the crosshair.
		activity.touchMode = 0;
		return false;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (v instanceof KLineView) {
			klineView = (KLineView) v;
		}
		// 移动时更新十字光标
		if (2 == activity.touchMode && MotionEvent.ACTION_MOVE == event.getAction()) {
			// The crosshair is updated before the detector sees the event; the detector's onScroll
			// then returns early because the mode is still 2.
			updateCrosshair(event);
		}
		activity.gestureDetector.onTouchEvent(event);
		// Consuming every event, including ACTION_DOWN, keeps the rest of the gesture coming to
		// this listener.
		return true;
	}

	private void updateCrosshair(final MotionEvent event) {
		// Nothing changes when there are no visible bars or while bars are loading, so the
		// crosshair keeps its last state.
		if (StockPageActivity.visibleKlines.size() <= 0 || activity.klineLoading) {
			return;
		}
		final float x = event.getX();
		// xToIndex gives a screen column, not a list position; the lines below map it to a
		// position in visibleKlines.
		final int absIndex = klineView.xToIndex((int) x);
		// This is the list offset of the first visible bar. For example, 100 bars with
		// screenBarCount 60 gives offset 40, so a touch at column 5 selects bar 45. A negative offset means fewer
		// bars than columns, and the touch is clamped to the last bar.
		int quoteIndex = StockPageActivity.visibleKlines.size() - activity.screenBarCount;
		// 是否将指针移动到最后一个数据
		boolean isLastOne = false;
		int klineListIndex = 0;
		if (quoteIndex < 0) {
			// Example: with 30 bars and 60 columns, a touch at column 45 is clamped to bar 29 and
			// isLastOne is set, so the cross line sits on that bar instead of under the finger.
			if (absIndex > StockPageActivity.visibleKlines.size() - 1) {
				klineListIndex = StockPageActivity.visibleKlines.size() - 1;
				isLastOne = true;
			} else {
				klineListIndex = absIndex;
			}
		} else {
			klineListIndex = quoteIndex + absIndex;
		}
		// Guards against an offset plus column that runs past the end of the list; in that case
		// nothing is updated.
		if (klineListIndex < StockPageActivity.visibleKlines.size()) {
			// valueToY takes the list position, not the screen column.
			activity.touchedKlineView.crossY = klineView.valueToY(klineListIndex);
			//K线值
			activity.touchedKlineView.klineData = (QuoteRecord) StockPageActivity.visibleKlines.get(klineListIndex);
			//副指标类型
			activity.touchedKlineView.subIndexType = activity.indicatorNames[activity.indicatorIndex];
			//主指标类型
			activity.touchedKlineView.mainIndexType = activity.mainTypeKeys[activity.mainIndicatorIndex];
			// 主图指标
			if (activity.mainTypeKeys[activity.mainIndicatorIndex].equals(IndicatorNames.klineMa)
					|| activity.mainTypeKeys[activity.mainIndicatorIndex].equals(IndicatorNames.bollinger)
					|| activity.mainTypeKeys[activity.mainIndicatorIndex].equals(IndicatorNames.bagua)
					|| activity.mainTypeKeys[activity.mainIndicatorIndex].equals(IndicatorNames.redCoinLow)
					|| activity.mainTypeKeys[activity.mainIndicatorIndex].equals(IndicatorNames.midLineSignal)
					|| activity.mainTypeKeys[activity.mainIndicatorIndex].equals(IndicatorNames.shortLineSignal)
					|| activity.mainTypeKeys[activity.mainIndicatorIndex].equals(IndicatorNames.redCoinHigh)
					|| activity.mainTypeKeys[activity.mainIndicatorIndex].equals(IndicatorNames.regionLevel)
					) {
				// 取各条主图线在该位置的点，无数据的线记为null
				List mainPoints = new ArrayList();
				// Each main-chart line contributes its point at the same list position, and the
				// index i is kept so that point i belongs to line i. An empty line gets null,
				// which keeps later lines in their slots. Each series must therefore be as long as
				// visibleKlines.
				for (int i = 0; i < klineView.mainSeries.size(); i++) {
					List linePoints = (List) klineView.mainSeries.get(i);
					if (linePoints != null && !linePoints.isEmpty()) {
						mainPoints.add(i, (PointF) linePoints.get(klineListIndex));
					} else {
						mainPoints.add(i, null);
					}
				}
				activity.touchedKlineView.mainIndexPoints = mainPoints;
			}
			// 副图指标
			if (activity.indicatorNames[activity.indicatorIndex].equals(IndicatorNames.volume)
					|| activity.indicatorNames[activity.indicatorIndex].equals(IndicatorNames.macd)
					|| activity.indicatorNames[activity.indicatorIndex].equals(IndicatorNames.kdj)
					|| activity.indicatorNames[activity.indicatorIndex].equals(IndicatorNames.rsi)
					) {
				// Only these four sub-indicators refresh subIndexPoints; for any other
				// sub-indicator the previous points are left in place, as mainIndexPoints is for
				// unlisted main indicators.
				activity.touchedKlineView.subIndexPoints = klineView.getSeriesPointsAt(klineListIndex);
			}
			// 取昨收
			if (klineListIndex <= 0) {
				// The first bar has no earlier bar to take a previous close from, so -1 marks it
				// as absent.
				activity.touchedKlineView.preClose = -1.0F;
			} else {
				activity.touchedKlineView.preClose = ((QuoteRecord) StockPageActivity.visibleKlines
						.get(klineListIndex - 1)).close;
			}
			// 是否在右侧
			int normalizedX = 0;
			if (isLastOne) {
				// In the clamped case the offset is negative, so the list position equals the
				// column of the last bar. Example: bar 29 is drawn at indexToX(29), not at the
				// touched column 45.
				normalizedX = klineView.indexToX(klineListIndex);
			} else {
				normalizedX = klineView.indexToX(absIndex);
			}
			// Example: with contentWidth 600, a cross at x 350 puts the text on the left and one
			// at x 200 puts it on the right; x 300 counts as right.
			boolean isTextOnLeft = normalizedX > activity.contentWidth / 2 ? true : false;
			// 控件显示值
			activity.touchedKlineView.crossX = normalizedX;
			activity.touchedKlineView.isTextOnLeft = isTextOnLeft;

			if (activity.indicatorIndex == 0) {
				// With indicatorIndex 0 the data panel is still filled in, but showCrosshair is
				// turned off.
				activity.touchedKlineView.showCrosshair = false;
			} else {
				activity.touchedKlineView.showCrosshair = true;
			}

			if (activity.touchedKlineView.getVisibility() != View.VISIBLE) {
				activity.touchedKlineView.setVisibility(View.VISIBLE);
			}
			// 标签
			activity.touchedKlineView.stockCode = activity.stockList.get(activity.currentIndex).getType();
			// invalidate is used rather than postInvalidate because this runs on the UI thread,
			// from onTouch.
			activity.touchedKlineView.invalidate();
		}
	}

	/**
	 * 左右滑动K线
	 */
	private synchronized void scrollKline(float distanceX) {
		// An empty list makes scrolling a no-op, including the request for older data.
		if (StockPageActivity.klineList.size() > 0) {
			// 向左滑动
			if (distanceX > 0) {
				// Rounding up turns any leftward move into at least one bar; distanceX 7 with
				// barWidth 3 gives ceil(2.33) = 3. klineCount is capped at the list size.
				int change = (int) Math.ceil(distanceX / activity.barWidth);
				if (StockPageActivity.klineCount + change < StockPageActivity.klineList.size()) {
					StockPageActivity.klineCount = StockPageActivity.klineCount + change;
				} else {
					StockPageActivity.klineCount = StockPageActivity.klineList.size();
				}
				activity.refreshKlineView();
			}
			// 向右滑动
			else {
				// Flooring a negative value also rounds away from zero: distanceX -7 with barWidth
				// 3 gives floor(-2.33) = -3, so any rightward move shifts at least one bar.
				int change = (int) Math.floor(distanceX / activity.barWidth);
				// Scrolling right stops at screenBarCount + maxIndicatorValue. Past that, older data
				// is requested unless the history is complete or a load is running.
				if (StockPageActivity.klineCount + change >= activity.screenBarCount + StockPageActivity.maxIndicatorValue) {
					StockPageActivity.klineCount = StockPageActivity.klineCount + change;
					activity.refreshKlineView();
				} else {
					if (!activity.historyComplete) {
						if (!activity.klineLoading) {
							// The first element is the oldest bar, because new batches are
							// inserted at the front of klineList, so its date becomes the end
							// point of the next request.
							activity.lastKlineTime = ((QuoteRecord) StockPageActivity.klineList.getFirst()).date;
							String currentPeriod = activity.klineType;
							// The period string is boxed byte by byte into a Byte[], the form
							// requestKlineFor takes; SocketKlineTask unboxes it and rebuilds the
							// string. getBytes uses the platform default charset.
							byte[] periodByte = currentPeriod.getBytes();
							Byte[] in = new Byte[periodByte.length];
							for (int i = 0; i < periodByte.length; i++) {
								in[i] = periodByte[i];
							}
							StockPageActivity.requestKlineFor(activity, in);
						}
					}
				}
			}
		}
	}

}
