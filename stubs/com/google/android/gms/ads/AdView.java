// Stand-in for the ad SDK's banner view (no ad SDK is served here). It keeps the request it is
// asked to load and, with no ad network to reach, tells its listener that no ad loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdRequest request;
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Fails at once and never loads, whereas the SDK's load is asynchronous and can succeed.
	 */
	public void loadAd(AdRequest request) {
		this.request = request;
		if (listener != null)
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
	}
}
