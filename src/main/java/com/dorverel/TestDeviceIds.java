package com.dorverel;

import com.google.a.a_2;

import java.util.ArrayList;

public class TestDeviceIds {
	
    /**
     * Builds a fresh raw list on every call, always holding exactly these two entries.
     */
    public static ArrayList<String> getTestDeviceIds() {
        ArrayList<String> testDeviceIds = new ArrayList<String>();
        testDeviceIds.add(a_2.a);    // Add an emulator device
        testDeviceIds.add("9090854993F2EC61A3D5BDAC805DDE6C");
        
        return testDeviceIds;
        }
}
