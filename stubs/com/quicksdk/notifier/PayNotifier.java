package com.quicksdk.notifier;

/**
 * Stand-in for QuickSDK's pay notifier, answered by the SDK stand-in.
 */
public interface PayNotifier {

    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onFailed(String cpOrderID, String message, String trace);

    void onCancel(String cpOrderID);
}
