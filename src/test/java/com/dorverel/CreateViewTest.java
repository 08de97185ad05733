/*
 * Picks a tall background and checks that CreateView is narrowed to the image's aspect with side
 * margins. It then checks that the fill cursor still draws on the narrow canvas.
 */
package com.dorverel;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateViewTest {

	@Test
	public void tallBackgroundGetsSideMargins() throws Exception {
		CanvasActivity a = JobsTest.canvas();
		CreateView view = JobsTest.view(a);
		assertEquals(320, view.getWidth());
		assertEquals(308, view.getHeight());
		// 100x400 scaled to the full height of 308 is 77 wide; the other 243 pixels split as 122
		// on the left and 121 on the right.
		JobsTest.pickBackground(a, 100, 400, Color.GREEN);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		assertEquals(122, params.leftMargin);
		assertEquals(121, params.rightMargin);
		assertEquals(0, params.topMargin);
		assertEquals(77, view.getWidth());
		assertEquals(Color.GREEN, JobsTest.snapshot(a).getPixel(76, 307));
		// The fill cursor, 80 wide, still renders over a canvas narrower than itself
		JobsTest.selectTool(a, Tool.FILL);
		// Touches go to the layout, so layout x 160 is view x 38 after the 122-pixel margin.
		JobsTest.touch(a, MotionEvent.ACTION_DOWN, 160, 150);
		Thread.sleep(200);
		JobsTest.touch(a, MotionEvent.ACTION_MOVE, 160, 150);
		assertEquals(Color.BLACK, JobsTest.snapshot(a).getPixel(30, 80));
	}
}
