package com.android.GameLua.quicksdk.tmsj;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
