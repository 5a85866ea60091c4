package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Stand-in for the WeChat API factory: its API takes a request only after registerApp and keeps
 * the last one it took.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // Context and checkSignature are ignored here; the real factory uses them to reach the
        // WeChat app.
        return new LocalApi(appId);
    }

    public static class LocalApi implements IWXAPI {

        private final String appId;
        private boolean registered;
        public BaseReq lastReq;

        LocalApi(String appId) {
            this.appId = appId;
        }

        public boolean registerApp(String appId) {
            registered = this.appId.equals(appId);
            return registered;
        }

        public boolean sendReq(BaseReq req) {
            if (!registered) {
                return false;
            }
            lastReq = req;
            return true;
        }
    }
}
