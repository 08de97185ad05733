/*
 * Builds a two-point line Stroke and reads its path bounds to check when addPoint stretches a
 * line's end to the canvas edge.
 */
package com.dorverel;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StrokeTest {

	// Bounds of a line from (fromX, 100) that ends with a step from lastX to newX
	private static RectF end(float fromX, float lastX, float newX, int leftMargin) {
		Path path = new Path();
		path.moveTo(fromX, 100);
		Stroke stroke = new Stroke(path, new Paint(), StrokeType.Line);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(320, 300);
		lp.leftMargin = leftMargin;
		// The new point is passed first, then the last one. 320 is the canvas width the right end
		// snaps to, and the layout params carry the left margin.
		stroke.addPoint(new FloatPoint(newX, 100), new FloatPoint(lastX, 100), 320, 1, lp);
		RectF bounds = new RectF();
		stroke.getPath().computeBounds(bounds, true);
		return bounds;
	}

	@Test
	public void lineEndingNearAnEdgeIsExtendedToIt() {
		// Ends 8 and 10 pixels from an edge are pulled to 0 and 320; an end 20 pixels away stays
		// at 300.
		assertEquals(0f, end(100, 12, 8, 0).left, 0);
		assertEquals(320f, end(250, 305, 310, 0).right, 0);
		assertEquals(300f, end(250, 295, 300, 0).right, 0);
	}

	@Test
	public void noSnappingWithSideMargins() {
		// With a left margin, the same ends stay where they are.
		assertEquals(8f, end(100, 12, 8, 10).left, 0);
		assertEquals(310f, end(250, 305, 310, 10).right, 0);
	}
}
