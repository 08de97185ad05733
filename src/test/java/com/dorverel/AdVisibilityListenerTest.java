/*
 * Sends a load and then a failure by hand to an AdVisibilityListener on a live CanvasActivity. It
 * then checks the three ad views the listener switches.
 */
package com.dorverel;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdVisibilityListenerTest {

	@Test
	public void loadedAdShowsAndALaterFailureKeepsIt() {
		CanvasActivity a = JobsTest.canvas();
		AdVisibilityListener listener = new AdVisibilityListener(a);
		// The load comes first, so the failure that follows must not bring the placeholder back.
		listener.onAdLoaded();
		listener.onAdFailedToLoad(0);
		assertEquals(View.VISIBLE, a.adLayout.getVisibility());
		assertEquals(View.GONE, a.adLoadingText.getVisibility());
		assertEquals(View.GONE, a.adPlaceHolder.getVisibility());
	}
}
