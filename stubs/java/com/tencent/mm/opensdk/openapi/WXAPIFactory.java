// Stand-in for the WeChat open SDK's factory; keeps the API it made last.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI last;

    public static IWXAPI createWXAPI(Context context, String appId) {
        last = new IWXAPI(appId);
        return last;
    }
}
