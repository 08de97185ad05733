package com.dorverel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

public class BrushCursor {
	
	private int size;
	
	public BrushCursor(int size) {
		this.size = size;
	}
		
	/**
	 * The bitmap is size wide and 1.5 size tall: a size square of the area under the point, plus
	 * an arrow.
	 */
	public CursorBitmap renderCursor(Bitmap bitmap, FloatPoint point) {
		Canvas canvas = new Canvas();
		
		// The position is updated to match where the canvas was drawn to
		FloatPoint position = point.copy();
		// Integer division: size 25 shifts the position left by 12.
		position.x -= size / 2;

		// If the cursor position is not too close to 0, the top of the canvas
		// can be used as normal
		float offset;
		boolean reversed;
		// With size 40 and y 100, position.y becomes 40, so the arrow tip at row 59 lands just
		// above the point.
		if (position.y - size * 1.5 >= 0) {
			offset = 0;
			position.y -= size * 1.5;
			reversed = false;
		}
		
		// Otherwise, the canvas will be shifted down so that there is room for
		// height the the cursor
		// The bitmap position is technically above the actual drawing coordinates
		// This is the reason why the point is copied into the position variable instead of changing
		// the point, because this could move the point and it wouldn't be clear why if it
		// was returned elsewhere
		else {
			// When too near the top, the square moves down half a size, the arrow points up, and
			// position.y stays at the touch y.
			offset = size / 2;
			reversed = true;
		}
		
		// Create a new bitmap
		Bitmap cursorBitmap = Bitmap.createBitmap(size, (int)Math.round(size * 1.5), Bitmap.Config.ARGB_8888);
		canvas.setBitmap(cursorBitmap);
		
		// Draw the background
		canvas.drawBitmap(cropRegion(bitmap, point), 0, offset, null);
		
		Paint strokePaint = PaintFactory.hairlinePaint(Color.DKGRAY);
		Paint fillPaint = PaintFactory.fillPaint(Color.LTGRAY);
		
		// Draw a square in the middle
		canvas.drawRect(0, offset, size - 1, size + offset - 1, strokePaint);
		
		// Draw vertical and horizontal lines that divide the bitmap into quarters
		canvas.drawLine(size / 2, offset, size / 2, size + offset - 1, strokePaint);
		canvas.drawLine(0, offset + size / 2, size - 1, size / 2 + offset, strokePaint);

		// Draw an arrow underneath or above the bitmap depending on the layout
		Path arrowPath = new Path();
		if (reversed) {
			arrowPath.moveTo(0, size / 2);
			arrowPath.lineTo(size / 2, 0);
			arrowPath.lineTo(size, size / 2);
		} else {
			arrowPath.moveTo(0, size - 1);
			arrowPath.lineTo(size / 2, size * 1.5f - 1);
			arrowPath.lineTo(size, size - 1);
		}
		arrowPath.close();
		canvas.drawPath(arrowPath, fillPaint);
		canvas.drawPath(arrowPath, strokePaint);
		
		return new CursorBitmap(cursorBitmap, position);
	}
	
	/**
	 * Returns a size square centered on point; any part outside the bitmap stays black.
	 */
	public Bitmap cropRegion(Bitmap bitmap, FloatPoint point) {
		Canvas canvas = new Canvas();
		
		Bitmap cursorBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		
		canvas.setBitmap(cursorBitmap);
		
		// Paint the cursor bitmap black so that it will not be transparent at the edges
		canvas.drawColor(Color.BLACK);
		
		Point backgroundSize = new Point(bitmap.getWidth(), bitmap.getHeight());
		Point copyPosition = new Point(Math.round(point.x), Math.round(point.y));
		copyPosition.x -= size / 2;
		copyPosition.y -= size / 2;
		Point copySize = new Point(size, size);
		Point drawPosition = new Point(0, 0);
		
		// Clamps at the left edge: size 40 at x 10 gives copyPosition -10, so 30 columns are
		// copied and drawn from column 10.
		if (copyPosition.x < 0) {
			if (copyPosition.x + size >= 0) {
				copySize.x += copyPosition.x;
				drawPosition.x = copyPosition.x * -1;
			} else {
				// A square entirely past the left or top edge copies nothing.
				copySize.x = 0;
				drawPosition.x = size;
			}
		}
		
		if (copyPosition.y < 0) {
			if (copyPosition.y + size >= 0) {
				copySize.y += copyPosition.y;
				drawPosition.y = copyPosition.y * -1;
			} else {
				copySize.y = 0;
				drawPosition.y = size;
			}
		}
		
		// Near the right or bottom edge only the remaining columns are copied: width 100 with
		// copyPosition 80 copies 20.
		if (copyPosition.x >= backgroundSize.x - size) {
			if (backgroundSize.x - copyPosition.x <= size) {
				copySize.x = backgroundSize.x - copyPosition.x - drawPosition.x;
			} else {
				copySize.x = size;
			}
		}

		if (copyPosition.y >= backgroundSize.y - size) {
			if (backgroundSize.y - copyPosition.y <= size) {
				copySize.y = backgroundSize.y - copyPosition.y - drawPosition.y;
			} else {
				copySize.y = size;
			}
		}

		// Skips the copy when the clamped region is empty.
		if (copySize.x > 0 && copySize.y > 0) {
			int[] pixels = new int[copySize.x * copySize.y];
			bitmap.getPixels(pixels, 0, copySize.x, copyPosition.x + drawPosition.x, copyPosition.y + drawPosition.y, copySize.x, copySize.y);
			canvas.drawBitmap(Bitmap.createBitmap(pixels, copySize.x, copySize.y, Bitmap.Config.ARGB_8888), drawPosition.x, drawPosition.y, null);
		}
		
		return cursorBitmap;
	}
}
