package com.norlemex.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.norlemex.util.DisplayUtil;

/**
 * 绘图工具，主要是画圆，画矩形，画三角形，画箭头，画直线，画文字等，输入坐标和颜色即可完成相应图形的绘画工作
 */
public class CanvasDrawer {
	/**
	 * Every draw method uses this canvas directly, so it must be non-null.
	 */
	protected Canvas canvas;
	
	/**
	 * 文本水平对齐方式：left、center、right
	 */
	public String xAlign;
	
	/**
	 * 文本垂直对齐方式：top、center、bottom
	 */
	public String yAlign;
	
	/**
	 * 构造方法
	 * @param canvas 画图和画布资源
	 */
	public CanvasDrawer(Canvas canvas) {
		this.canvas = canvas;
		// The defaults left and bottom apply until setAlignment is called.
		xAlign = "left";
		yAlign = "bottom";
	}
	
	/**
	 * 画一条红色虚线
	 * @param x1 起点x
	 * @param y1 起点y
	 * @param x2 终点x
	 * @param y2 终点y
	 */
	public final void drawDashedLine(float x1, float y1, float x2, float y2) {
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(1f);
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		// Intervals {1, 1} give 1px on and 1px off. The phase of 4 is taken modulo the period of
		// 2, so it starts the same way as phase 0.
		PathEffect effects = new DashPathEffect(new float[] {1, 1}, 4);
		paint.setPathEffect(effects);
		canvas.drawPath(path, paint);
	}
	
	/**
	 * 画一个直线
	 * @param x1 起点x
	 * @param y1 起点y
	 * @param x2 终点x
	 * @param y2 终点y
	 * @param color 指定画线颜色
	 */
	public final void drawLine(float x1, float y1, float x2, float y2, int color) {
		Paint paint = new Paint();
		paint.setColor(color);
		// The default Paint has stroke width 0, which Android draws as a hairline.
		canvas.drawLine(x1, y1, x2, y2, paint);
	}
	
	/**
	 * 画一个圆圈
	 * @param x 中心点x坐标
	 * @param y 中心点y坐标
	 * @param radius 半径
	 * @param color 指定颜色
	 */
	public final void drawCircle(float x, float y, float radius, int color) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		canvas.drawCircle(x, y, radius, paint);
	}
	
	/**
	 * 画一个标志
	 * @param center 圆点
	 * @param radius 半径
	 * @param color 颜色
	 */
	public final void drawMarker(Point center, int radius, int color) {
		float x = center.x;
		float y = center.y;
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(color);
		canvas.drawCircle(x, y, radius, paint);
		int tmpX = center.x;
		int tmpY = center.y;
		// The inner square's half-side is radius * 7 / 12, truncated. For example, radius 12 gives
		// 7 and radius 5 gives 2.
		int tmpRadius = (int)(radius / 12.0 * 7.0);
		Rect fillRect = new Rect(tmpX - tmpRadius, tmpY - tmpRadius ,
								 tmpX + tmpRadius, tmpY + tmpRadius);
		// This opaque black square is drawn after the circle so that it sits on top of it.
		fillRect(fillRect, Color.BLACK);
	}
	
	/**
	 * 画一个箭头
	 * @param point 起始圆点
	 * @param side 边长
	 * @param color 颜色
	 * @param direction 方向，2或4
	 */
	public final void drawArrow(Point point, int side, int color, int direction) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(2);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		Path path = new Path();
		path.moveTo(point.x,point.y);
		
		Point tmpPoint;
		// With direction 2 the tip is at point and the body extends downward for 2 * side.
		// Direction 4 mirrors this upward. Any other value leaves only the start point, so nothing
		// visible is drawn.
		if (2 == direction) {
			tmpPoint = new Point(point.x - (side - 1) / 2,
								point.y + side);
			path.lineTo(tmpPoint.x, tmpPoint.y);
			// The compound assignment truncates the double to int. For example, side 8 adds 3.
			tmpPoint.x += (side * 0.25 + 1);
			path.lineTo(tmpPoint.x, tmpPoint.y);
			tmpPoint.y += side;
			path.lineTo(tmpPoint.x, tmpPoint.y);
			tmpPoint.x += side / 2;
			path.lineTo(tmpPoint.x, tmpPoint.y);
			tmpPoint.y -= (side * 1);
			path.lineTo(tmpPoint.x, tmpPoint.y);
			tmpPoint.x += (side * 0.25 + 1);
			path.lineTo(tmpPoint.x, tmpPoint.y);
		} else if (4 == direction) {
			tmpPoint = new Point(point.x + (side + 1) / 2,
								point.y - side);
			path.lineTo(tmpPoint.x, tmpPoint.y);
			tmpPoint.x -= (side * 0.25);
			path.lineTo(tmpPoint.x, tmpPoint.y);
			tmpPoint.y -= (side * 1);
			path.lineTo(tmpPoint.x, tmpPoint.y);
			tmpPoint.x -= side / 2;
			path.lineTo(tmpPoint.x, tmpPoint.y);
			tmpPoint.y += side;
			path.lineTo(tmpPoint.x, tmpPoint.y);
			tmpPoint.x -= (side * 0.25);
			path.lineTo(tmpPoint.x, tmpPoint.y);
		}
		path.lineTo(point.x, point.y);
		path.close();
		canvas.drawPath(path, paint);
	}
	
	/**
	 * 画一个三角形
	 * @param start 第一个顶点
	 * @param second 第二个顶点
	 * @param third 第三个顶点
	 * @param color 颜色
	 */
	public final void drawTriangle(Point start, Point second, Point third, int color) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(2);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setAntiAlias(true);
		Path path = new Path();
		path.setFillType(Path.FillType.EVEN_ODD);
		path.moveTo(start.x, start.y);
		path.lineTo(second.x, second.y);
		path.lineTo(third.x, third.y);
		path.lineTo(start.x, start.y);
		path.close();
		canvas.drawPath(path, paint);
	}
	
	/**
	 * 画一个矩形
	 * @param rect 指定一个矩形
	 * @param color 矩形的颜色
	 */
	public final void drawRect(Rect rect, int color) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		canvas.drawRect(rect, paint);
	}
	
	/**
	 * 画一段文本
	 * @param rect 文本显示区域
	 * @param text 文本内容
	 * @param textSize 文本大小
	 * @param color 文本颜色
	 */
	public final void drawText(Rect rect, String text, float textSize, int color) {
		if (text == null) {
			return; 
		}
		// Size is given in sp and scaled to pixels. For example, 12 at scaled density 2 gives
		// 24.5.
		textSize = textSize * DisplayUtil.getScaledDensity() + 0.5f;
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(color);
		paint.setAntiAlias(true);
		// By default the text is inset 1px from the left edge and drawn with its baseline 1px
		// above the bottom.
		int x = rect.left + 1;
		int y = rect.bottom - 1;
		Rect textBounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), textBounds);
		// Alignment is compared by reference, so it must be set with literals such as "center". An
		// equal but separately built string falls back to left or bottom.
		if (xAlign == "center") {
			x = (rect.left+ rect.right - textBounds.width()) / 2;
		} else if (xAlign == "right") {
			x = rect.right - textBounds.width() - 1;
		}
		if (yAlign == "top") {
			y = rect.top + textBounds.height() + 1;
		} else if (yAlign == "center") {
			// The y value is a baseline. For example, top 0, bottom 40 and text height 10 give 25.
			y = (rect.top + rect.bottom + textBounds.height()) / 2;
		}
		canvas.drawText(text, x, y, paint);
	}
	
	/**
	 * 画居中的文本
	 * @param rect 文本位置区域
	 * @param text 文本内容
	 * @param color 文本颜色
	 */
	public final void drawCenteredText(Rect rect, String text, int color) {
		// The size is always 12sp, and xAlign and yAlign are ignored.
		float textSize = 12f;
		textSize = textSize * DisplayUtil.getScaledDensity() + 0.5f;
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(color);
		paint.setAntiAlias(true);
		int x = rect.left;
		int y = rect.bottom;
		Rect textBounds = new Rect();
		// Text must be non-null, because text.length() is called without a check.
		paint.getTextBounds(text, 0, text.length(), textBounds);
		x = (rect.left + rect.right - textBounds.width()) / 2;
		y = (rect.top + rect.bottom + textBounds.height()) / 2;
		canvas.drawText(text, x, y, paint);
	}
	
	/**
	 * 画圆角矩形
	 * @param rect 矩形区域数据
	 * @param color 画线颜色
	 * @param shadowColor 矩形的阴影颜色
	 */
	public final void drawRoundRect(RectF rect, int color, int shadowColor) {
		Paint paint = new Paint();
		paint.setStyle(Style.STROKE);
		paint.setColor(color);
		// The shadow has blur radius 1 and no offset. The corners use a radius of 5px on both
		// axes.
		paint.setShadowLayer(1.0f, 0.0f, 0.0f, shadowColor);
		paint.setStrokeCap(Cap.ROUND);
		paint.setStrokeJoin(Join.ROUND);
		canvas.drawRoundRect(rect, 5, 5, paint);
	}
	
	/**
	 * 填充矩形
	 * @param rect 矩形数据
	 * @param color 填充矩形的颜色
	 */
	public final void fillRect(Rect rect, int color) {
		// The default Paint style is FILL, so the whole rectangle is painted.
		Paint paint = new Paint();
		paint.setColor(color);
		canvas.drawRect(rect, paint);
	}
	
	/**
	 * 设置文本对齐方式
	 * @param xAlign 水平对齐方式
	 * @param yAlign 垂直对齐方式
	 */
	public final void setAlignment(String xAlign, String yAlign) {
		this.xAlign = xAlign;
		this.yAlign = yAlign;
	}
}
