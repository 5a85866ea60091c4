/*
 * Singleton that carries calls from native code into the Java channel SDKs. The constructor
 * registers this class and its static execute method with JniAssistant. execute posts each
 * parameter map to MyHandler, which sends it to the Yunwa module when clazz is yunwa and then to
 * the current SdkDelegate. Activity lifecycle events are relayed to the delegate, and onCreate
 * must come before setDelegate.
 */
package com.priteria.integration.sdk;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.priteria.integration.sdk.module.YunwaSDK;

import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Transition {

    /**
     * Message code that MyHandler accepts; any other what value is logged and ignored.
     */
    public static final int MSG_EXECUTE_ACTION = 99;


	private static Transition mThiz = null;
    private static String TAG = Transition.class.getSimpleName();

	/**
	 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that first calls instance(), and every action runs on that thread.
	 */
	private MyHandler mHandler = new MyHandler();
    private SdkDelegate mDelegate;
    private Cocos2dxActivity mActivity;

	/**
	 * Tells the native side which class and static method to call; this happens once, when
	 * instance() first creates the singleton.
	 */
	private Transition() {
        Log.e(TAG, "classname=" + getClass().getName());
        JniAssistant.channelSetClassName("com/priteria/integration/sdk/Transition");
        JniAssistant.channelSetMethod("execute");
	}

	public static Transition instance() {
		if (mThiz == null) {
			mThiz = new Transition();
		}
		return mThiz;
	}

    public void onCreate(Cocos2dxActivity activity) {
        mActivity = activity;
    }

    /**
     * Later lifecycle calls do nothing for the delegate, because it is cleared here.
     */
    public void onDestroy() {
        if (mDelegate != null) {
            mDelegate.onDestroy();
            mDelegate = null;
        }
        YunwaSDK.getInstance().onDestroy();

        mHandler = null;
        mActivity = null;
    }

    public void onExit() {
        if (mDelegate != null) {
            mDelegate.onExit();
        }
    }

    public void onPause() {
        if (mDelegate != null) {
            mDelegate.onPause();
        }
    }

    public void onResume() {
        if (mDelegate != null) {
            mDelegate.onResume();
        }
    }

    public void onStop() {
        if (mDelegate != null)
            mDelegate.onStop();
    }

    public void onRestart() {
        if (mDelegate != null)
            mDelegate.onRestart();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mDelegate != null) {
            mDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        if(mDelegate!=null){
            mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public SdkDelegate getDelegate() {
        return mDelegate;
    }

    /**
     * A non-null delegate gets onCreate with the activity that onCreate stored, which is null if
     * onCreate has not run yet; passing null clears the delegate without any callback.
     */
    public void setDelegate(SdkDelegate delegate) {
        mDelegate = delegate;
        if (mDelegate != null)
            mDelegate.onCreate(mActivity);
    }

    public void onStart() {
        if (mDelegate != null)
            mDelegate.onStart();
    }

    private static void printParameters(Map<String, String> parameters, String action) {
        if (parameters != null) {
            Iterator<Map.Entry<String, String>> it = parameters.entrySet().iterator();
            Log.e(TAG, "=============" + action + " Begin ===============");
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey();
                String value = entry.getValue();
                Log.e(TAG, key + "=" + value);
            }
            Log.e(TAG, "=============" + action + " End ===============");
        } else {
            Log.e(TAG, action + " : arguments is empty!");
        }
    }

    /**
     * Called from native code; it only logs and enqueues, so actions run later, in posting order,
     * on the handler's thread.
     */
    public static void execute(Map<String, String> parameters) {
        if (parameters != null) {
            printParameters(parameters, parameters.get("action"));
        } else {
            Log.e(TAG, "parameters is null!");
        }

        Message msg = Message.obtain();
        msg.obj = parameters;
        msg.what = MSG_EXECUTE_ACTION;
        mThiz.mHandler.sendMessage(msg);
	}

	private static class MyHandler extends Handler {

		public void handleMessage(Message msg) {
			if (msg.what == MSG_EXECUTE_ACTION) {
                Map<String, String> args = (Map<String, String>) msg.obj;
                String action = args.get("action");

                //渠道
                if (args.get("clazz")!=null) {
                    // A yunwa action also goes to the delegate below, so both receive it.
                    if (args.get("clazz").equals("yunwa")) {
                        YunwaSDK.getInstance().execute(action, args);
                    }
                }

                //通道
                if ( mThiz.mDelegate != null ) {
                    Log.d(TAG, "execute action [" + action + "]");
                    mThiz.mDelegate.execute(action, args);
                } else {
                    Log.d(TAG, "SdkDelegate is null!");
                }
            } else {
				Log.e(TAG, "ignore unknown message!");
			}
		}
	}

}
