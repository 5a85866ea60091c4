package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the cocos2d-x engine's activity (the engine is a host, not rebuilt here). There is
 * no GL thread, so runOnGLThread runs the runnable at once.
 */
public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        // Runs at once on the caller's thread; cocos2d-x queues it for the GL thread.
        runnable.run();
    }
}
