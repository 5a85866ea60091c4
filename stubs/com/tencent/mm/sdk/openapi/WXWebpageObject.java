package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for a WeChat web page.
 */
public class WXWebpageObject {

    public String webpageUrl;

    public WXWebpageObject(String url) {
        webpageUrl = url;
    }
}
