package com.quicksdk.notifier;

/**
 * Stand-in for QuickSDK's exit notifier, answered by the SDK stand-in.
 */
public interface ExitNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
