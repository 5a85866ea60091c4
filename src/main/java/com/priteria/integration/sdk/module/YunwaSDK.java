/*
 * Lazily created singleton that calls YunvaVoice.request synchronously on the calling thread. It
 * then posts the answer back to the engine under the same action name, on the GL thread. onCreate
 * must come before execute, because execute uses mActivity, which onDestroy sets back to null.
 */
package com.priteria.integration.sdk.module;

import com.priteria.integration.sdk.JniAssistant;
import com.yunva.YunvaVoice;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Voice chat module: hands the engine's "yunwa" actions to the Yunva voice service and sends its
 * answer back to the engine.
 */
public class YunwaSDK {

	private static YunwaSDK mThiz = null;
	private Cocos2dxActivity mActivity;

	public static YunwaSDK getInstance() {
		if (mThiz == null) {
			mThiz = new YunwaSDK();
		}
		return mThiz;
	}

	public void onCreate(Cocos2dxActivity activity) {
		mActivity = activity;
		YunvaVoice.start(activity);
	}

	public void execute(final String action, Map<String, String> parameters) {
		// The request runs before the post, so the engine gets its reply only after YunvaVoice has
		// answered.
		final Map<String, String> answer = YunvaVoice.request(action, parameters);
		mActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				JniAssistant.channelCallback(action, answer);
			}
		});
	}

	public void onDestroy() {
		YunvaVoice.release();
		mActivity = null;
	}
}
