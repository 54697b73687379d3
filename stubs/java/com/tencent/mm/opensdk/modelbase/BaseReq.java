/*
 * Stand-in for the WeChat open SDK's BaseReq (com.tencent.mm.opensdk.modelbase): a request the app
 * sends to WeChat through IWXAPI.sendReq. See WXAPIFactory.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    /** The command type: 1 sign-in, 2 share, 5 pay. */
    public abstract int getType();
}
