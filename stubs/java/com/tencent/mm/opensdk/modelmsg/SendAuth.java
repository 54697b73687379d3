/*
 * Stand-in for the WeChat open SDK's SendAuth (com.tencent.mm.opensdk.modelmsg): the sign-in
 * request and its answer, which carries the authorisation code. See WXAPIFactory.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return 1;
        }
    }

    public static class Resp extends BaseResp {
        public String code;
        /** The state of the request, sent back unchanged. */
        public String state;

        @Override
        public int getType() {
            return 1;
        }
    }
}
