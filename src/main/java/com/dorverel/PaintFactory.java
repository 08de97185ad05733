/*
 * Builds Paint objects for three uses: anti-aliased round-capped fills, anti-aliased round-capped
 * strokes of a given width, and one-pixel hairlines. Each call returns a new Paint.
 */
package com.dorverel;

import android.graphics.Paint;

public class PaintFactory {
	
	public static Paint fillPaint(int color) {
		Paint paint = new Paint();
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		return paint;
	}
	
	public static Paint strokePaint(int color, int strokeWidth) {
		Paint paint = new Paint();
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		return paint;
	}
	
	/**
	 * With anti-aliasing off, the one-pixel line is drawn on whole pixels instead of being blended
	 * across neighbours.
	 */
	public static Paint hairlinePaint(int color) {
		Paint paint = new Paint();
		paint.setStrokeCap(Paint.Cap.SQUARE);
		paint.setAntiAlias(false);
		paint.setStrokeWidth(1.0f);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		return paint;
	}
	
}
