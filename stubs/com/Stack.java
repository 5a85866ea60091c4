package com;

import android.telephony.TelephonyManager;

/**
 * Small replacement for an outside helper: the device id of a TelephonyManager.
 */
public class Stack {

    public static String getDeviceId(TelephonyManager tm) {
        return tm.getDeviceId();
    }
}
