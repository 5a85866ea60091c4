package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat app's API (WeChat is another program, not rebuilt here).
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
