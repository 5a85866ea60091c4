/*
 * Application entry point that leaves all startup work to QuickSdkApplication.
 */
package com.android.GameLua;

import com.quicksdk.QuickSdkApplication;

public class GameApplication extends QuickSdkApplication {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
