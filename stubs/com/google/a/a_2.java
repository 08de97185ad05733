// Stand-in for the ad SDK's constants: a is the device id that marks the emulator as a test device.
package com.google.a;

public class a_2 {

	public static final String a = "EMULATOR";
}
