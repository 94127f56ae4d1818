// Stand-in for the WeChat open SDK's API: keeps its app id and the last request it was sent.
// There is no WeChat here, so sendReq answers false and no payment is ever made.
package com.tencent.mm.opensdk.openapi;

public class IWXAPI {
    public final String appId;
    public String registeredAppId;
    public Object lastReq;

    IWXAPI(String appId) {
        this.appId = appId;
    }

    public boolean registerApp(String appId) {
        registeredAppId = appId;
        return true;
    }

    public boolean sendReq(Object req) {
        lastReq = req;
        return false;
    }
}
