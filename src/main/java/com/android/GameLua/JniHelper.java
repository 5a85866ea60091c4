package com.android.GameLua;

/**
 * Native calls into the engine (libgame).
 */
public class JniHelper {

	// Copy progress in percent, 100 when the copy is over.
	public static native void callToRefresh(int percent);
}
