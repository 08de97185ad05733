// Stand-in for the ad SDK's ad request builder.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class d_2 {

	private final List<String> testDevices = new ArrayList<String>();

	// Add a test device
	public d_2 b(String deviceId) {
		testDevices.add(deviceId);
		return this;
	}

	// Build the request
	public b_2 a() {
		return new b_2(new ArrayList<String>(testDevices));
	}
}
