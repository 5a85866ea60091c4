package com.quicksdk.notifier;

/**
 * Stand-in for QuickSDK's logout notifier, answered by the SDK stand-in.
 */
public interface LogoutNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
