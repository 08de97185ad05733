/*
 * Checks BrushCursor on an all-red 100x100 bitmap: crops turn black past its edges, and the cursor
 * sits above the touch unless the touch is too near the top.
 */
package com.dorverel;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushCursorTest {

	private static Bitmap red() {
		Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		return b;
	}

	@Test
	public void cropIsBlackPastEachEdge() {
		BrushCursor cursor = new BrushCursor(20);
		// A 20-pixel crop centred on (5,5) reads source -5 to 14, so crop index 4 is source -1,
		// which is outside, and index 5 is source 0.
		Bitmap topLeft = cursor.cropRegion(red(), new FloatPoint(5, 5));
		assertEquals(Color.BLACK, topLeft.getPixel(4, 10));
		assertEquals(Color.BLACK, topLeft.getPixel(10, 4));
		assertEquals(Color.RED, topLeft.getPixel(5, 5));
		// Around 95 the crop reads 85 to 104, so index 14 is source 99 and index 15 is source 100,
		// just past the edge.
		Bitmap bottomRight = cursor.cropRegion(red(), new FloatPoint(95, 95));
		assertEquals(Color.RED, bottomRight.getPixel(14, 14));
		assertEquals(Color.BLACK, bottomRight.getPixel(15, 10));
		assertEquals(Color.BLACK, bottomRight.getPixel(10, 15));
	}

	@Test
	public void cursorSitsAboveThePointOrReversedNearTheTop() {
		BrushCursor cursor = new BrushCursor(20);
		CursorBitmap above = cursor.renderCursor(red(), new FloatPoint(50, 50));
		// x 40 is 50 less half the width of 20; y 20 puts the cursor's top 30 pixels above the
		// touch.
		assertEquals(40f, above.getPosition().x, 0);
		assertEquals(20f, above.getPosition().y, 0);
		assertEquals(Color.LTGRAY, above.getBitmap().getPixel(10, 25));
		assertEquals(Color.RED, above.getBitmap().getPixel(5, 5));

		// Near the top the cursor starts at the touch instead, with the grey band first and the
		// crop under it.
		CursorBitmap reversed = cursor.renderCursor(red(), new FloatPoint(50, 5));
		assertEquals(5f, reversed.getPosition().y, 0);
		assertEquals(Color.LTGRAY, reversed.getBitmap().getPixel(10, 5));
		assertEquals(Color.BLACK, reversed.getBitmap().getPixel(5, 12));
		assertEquals(Color.RED, reversed.getBitmap().getPixel(5, 18));
	}
}
