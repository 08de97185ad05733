package com.dorverel;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

public class TestDeviceIds {
	
    /**
     * Builds a fresh list on every call, always holding exactly these two entries.
     */
    public static ArrayList<String> getTestDeviceIds() {
        ArrayList<String> testDeviceIds = new ArrayList<String>();
        testDeviceIds.add(AdRequest.DEVICE_ID_EMULATOR);    // Add an emulator device
        testDeviceIds.add("9090854993F2EC61A3D5BDAC805DDE6C");
        
        return testDeviceIds;
        }
}
