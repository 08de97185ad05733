// Stand-in for the ad SDK's ad request and its builder: the request holds the test device ids it
// was built with.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

	/** The device id that marks the emulator as a test device. */
	public static final String DEVICE_ID_EMULATOR = "EMULATOR";

	/** No ad network answers here. */
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	/**
	 * The SDK's request exposes no such public list; tests read it here.
	 */
	public final List<String> testDevices;

	AdRequest(List<String> testDevices) {
		this.testDevices = testDevices;
	}

	public static class Builder {

		private final List<String> testDevices = new ArrayList<String>();

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new ArrayList<String>(testDevices));
		}
	}
}
