package com.dorverel;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import java.util.LinkedList;
import java.util.Queue;

public class FloodFill {

	/**
	 * Returns a new transparent bitmap holding only the filled pixels; if both colors are equal it
	 * stays empty.
	 */
	private static Bitmap fillRegion(Bitmap bitmap, Point startPoint, int targetColor, int newColor) {
		// Read the pixels into a PixelBuffer
		PixelBuffer oldBuffer = new PixelBuffer(bitmap);
		int bufferWidth = oldBuffer.getWidth();
		int bufferHeight = oldBuffer.getHeight();
		
		// Create a new PixelBuffer for the result
		PixelBuffer newBuffer = new PixelBuffer(Bitmap.createBitmap(bufferWidth, bufferHeight, Bitmap.Config.ARGB_8888));
		
		// Nothing to fill if the target already has the new color
		if (targetColor == newColor)
			return newBuffer.toBitmap();
		
		Queue<Point> queue = new LinkedList<Point>();
		// Scanline fill: each polled seed is extended left, then the run is filled rightward.
		do {
			// Move x1 to the left while the pixel to its left matches the target color
			int x1 = startPoint.x;
			int y1 = startPoint.y;
			while ((x1 > 0) && colorMatches(oldBuffer.getPixel(x1 - 1, y1), targetColor)) {
				x1--;
			}
			
			boolean spanUp = false;
			boolean spanDown = false;
			
			// for all pixels after x1 until the next pixel is not the same as the target color
			// the pixel above is put on the queue
			// the pixel below is put on the queue
			while ((x1 < bufferWidth) && colorMatches(oldBuffer.getPixel(x1, y1), targetColor)) {
				
				// Writing an opaque color unlike the target into oldBuffer marks pixels as done, so
				// later spans and seeds skip them even when newColor is not opaque.
				oldBuffer.setPixel(x1, y1, ~targetColor | 0xFF000000);
				newBuffer.setPixel(x1, y1, newColor);
				
				// Only the first pixel of each matching run above is queued; the flag resets when
				// that run breaks. The row below works the same way.
				if ((!spanUp) && (y1 > 0) && colorMatches(oldBuffer.getPixel(x1, y1 - 1), targetColor)) {
					queue.add(new Point(x1, y1 - 1));
					spanUp = true;
				} else if ((spanUp) && (y1 > 0) && (!colorMatches(oldBuffer.getPixel(x1, y1 - 1), targetColor))) {
					spanUp = false;
				}
				
				if ((!spanDown) && (y1 < bufferHeight - 1) && colorMatches(oldBuffer.getPixel(x1, y1 + 1), targetColor)) {
					queue.add(new Point(x1, y1 + 1));
					spanDown = true;
				} else if ((spanDown) && (y1 < bufferHeight - 1) && (!colorMatches(oldBuffer.getPixel(x1, y1 + 1), targetColor))) {
					spanDown = false;
				}
				
				x1++;
			}
		} while ((startPoint = queue.poll()) != null);
		
		return newBuffer.toBitmap();
	}
	
	public static Bitmap floodFill(Bitmap bitmap, Point point, Integer newColor) {
		return fillRegion(bitmap, point, bitmap.getPixel(point.x, point.y), newColor);
	}

	private static boolean colorMatches(int c1, int c2) {
		// Any pixel whose alpha is not 255 counts as matching, whatever its color.
		return c1 == c2 || Color.alpha(c1) != 255;
	}
		  
}
