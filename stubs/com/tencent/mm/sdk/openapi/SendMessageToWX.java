package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for WeChat's send-message request.
 */
public class SendMessageToWX {

    public static class Req extends BaseReq {

        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
