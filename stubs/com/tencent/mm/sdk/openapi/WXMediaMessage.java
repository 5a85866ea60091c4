package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for a WeChat message.
 */
public class WXMediaMessage {

    public Object mediaObject;
    public String title;
    public String description;
}
