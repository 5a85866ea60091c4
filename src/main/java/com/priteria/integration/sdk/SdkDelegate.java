/*
 * Channel delegates extend this class. onCreate must run first: it stores the activity that
 * subclasses reach through mActivity, then calls initSDK and ignores its boolean result. execute
 * carries one engine action with string parameters, and each hook left here is empty unless a
 * subclass overrides it.
 */
package com.priteria.integration.sdk;

import android.content.Intent;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Base of a channel delegate, driven by Transition. The life cycle calls do nothing unless a
 * delegate overrides them.
 */
public abstract class SdkDelegate {

    protected Cocos2dxActivity mActivity;

    public void onCreate(Cocos2dxActivity activity) {
        mActivity = activity;
        initSDK();
    }

    protected abstract boolean initSDK();

    public abstract void execute(String action, Map<String, String> parameters);

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onExit() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
