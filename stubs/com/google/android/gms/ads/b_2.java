// Stand-in for the ad SDK's ad request: it holds the test device ids it was built with.
package com.google.android.gms.ads;

import java.util.List;

public class b_2 {

	public final List<String> testDevices;

	b_2(List<String> testDevices) {
		this.testDevices = testDevices;
	}
}
