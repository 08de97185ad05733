// Stand-in for the ad SDK's banner view (no ad SDK is served here). It keeps the request it is
// asked to load and, with no ad network to reach, tells its listener that no ad loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	/** No ad network answers here. */
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	public b_2 request;
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	// Load an ad for the request
	public void a(b_2 request) {
		this.request = request;
		if (listener != null)
			listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
	}
}
