package com.tencent.android.tpush;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for Tencent's push service (a server, not rebuilt here): registration succeeds with a
 * device token made at random.
 */
public class XGPushManager {

    public static void registerPush(Context context, XGIOperateCallback callback) {
        // Calls back at once with a random token; the real service gets the token from its server
        // later.
        callback.onSuccess(UUID.randomUUID().toString().replace("-", ""), 0);
    }
}
