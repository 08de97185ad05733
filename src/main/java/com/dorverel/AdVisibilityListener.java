/*
 * Switches the activity's ad container, loading text and placeholder as the ad library reports
 * results: a loaded ad shows the container and hides the other two.
 */
package com.dorverel;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdVisibilityListener extends AdListener {

	final CanvasActivity activity;
	
	AdVisibilityListener(CanvasActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAdLoaded() {
    	activity.adLayout.setVisibility(View.VISIBLE);
    	activity.adLoadingText.setVisibility(View.GONE);
    	activity.adPlaceHolder.setVisibility(View.GONE);
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
        // A failure after an ad is already visible changes nothing; otherwise the placeholder
        // replaces both other views.
        if (activity.adLayout.getVisibility() != View.VISIBLE) {
            activity.adLayout.setVisibility(View.GONE);
            activity.adLoadingText.setVisibility(View.GONE);
            activity.adPlaceHolder.setVisibility(View.VISIBLE);
        }
	}
	
}
