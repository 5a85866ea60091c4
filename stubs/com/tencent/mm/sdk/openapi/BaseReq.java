package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for a WeChat request.
 */
public class BaseReq {

    public String transaction;
}
