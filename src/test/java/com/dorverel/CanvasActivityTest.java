/*
 * Opens the palette from the canvas and replays two results for the same request, checking how the
 * palette button's colour reacts to each one.
 */
package com.dorverel;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class CanvasActivityTest {

	@Test
	public void cancelledPaletteKeepsTheColourAndAMissingExtraGivesRed() {
		CanvasActivity a = JobsTest.canvas();
		int color = JobsTest.paletteColor(a);
		a.findViewById(R.id.PaletteButton).performClick();
		IntentForResult palette = shadowOf(a).getNextStartedActivityForResult();
		// A cancel with no data leaves the current colour.
		shadowOf(a).receiveResult(palette.intent, RESULT_CANCELED, null);
		assertEquals(color, JobsTest.paletteColor(a));
		// An OK result with an empty Intent carries no colour extra, and the activity falls back
		// to red.
		shadowOf(a).receiveResult(palette.intent, RESULT_OK, new Intent());
		assertEquals(Color.RED, JobsTest.paletteColor(a));
	}
}
