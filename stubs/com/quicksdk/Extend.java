package com.quicksdk;

/**
 * Stand-in for QuickSDK's Extend: the stand-in's channel number.
 */
public class Extend {

    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return 0;
    }
}
