/*
 * Runs FloodFill.floodFill on small bitmaps and reads the result. The result holds the fill colour
 * only where the fill reached and is transparent everywhere else, walls included.
 */
package com.dorverel;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloodFillTest {

	// A 5x5 white bitmap split by a black wall at x = 2
	private static Bitmap walled() {
		Bitmap b = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.WHITE);
		for (int y = 0; y < 5; y++)
			b.setPixel(2, y, Color.BLACK);
		return b;
	}

	@Test
	public void fillsOnlyTheBoundedRegion() {
		// The half-transparent red must come back unchanged, not blended with the white beneath
		// it.
		for (int colour : new int[] {Color.RED, Color.argb(128, 255, 0, 0)}) {
			Bitmap fill = FloodFill.floodFill(walled(), new Point(0, 3), colour);
			assertEquals(colour, fill.getPixel(0, 0));
			assertEquals(colour, fill.getPixel(1, 4));
			assertEquals(Color.TRANSPARENT, fill.getPixel(2, 2));
			assertEquals(Color.TRANSPARENT, fill.getPixel(4, 2));
		}
	}

	@Test
	public void sameColourFillsNothing() {
		// Filling white on white changes nothing, so no pixel is marked.
		Bitmap fill = FloodFill.floodFill(walled(), new Point(0, 0), Color.WHITE);
		assertEquals(Color.TRANSPARENT, fill.getPixel(0, 0));
	}

	@Test
	public void nonOpaquePixelsCountAsMatching() {
		// A half-transparent wall pixel at (2,2) counts as matching the white around it. The fill
		// passes through it to the right half, while the opaque (2,0) still blocks.
		Bitmap b = walled();
		b.setPixel(2, 2, Color.argb(128, 0, 0, 0));
		Bitmap fill = FloodFill.floodFill(b, new Point(0, 0), Color.RED);
		assertEquals(Color.RED, fill.getPixel(2, 2));
		assertEquals(Color.RED, fill.getPixel(4, 0));
		assertEquals(Color.TRANSPARENT, fill.getPixel(2, 0));
	}
}
