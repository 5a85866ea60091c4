package com.quicksdk.notifier;

/**
 * Stand-in for QuickSDK's init notifier, answered by the SDK stand-in.
 */
public interface InitNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
