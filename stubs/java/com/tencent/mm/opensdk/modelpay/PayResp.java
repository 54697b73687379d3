/*
 * Stand-in for the WeChat open SDK's PayResp (com.tencent.mm.opensdk.modelpay): WeChat's answer to
 * a PayReq. See WXAPIFactory.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    @Override
    public int getType() {
        return 5;
    }
}
