/*
 * Adapts NetRequester onto the static HttpRequester calls: each method forwards its arguments
 * unchanged and wraps the caller's NetCallback in a method-specific HttpCallback, which passes
 * success on as a String and reduces any failure to a bare onFailure.
 */
package com.sh.sdk.shareinstall.support.net;

import com.sh.sdk.shareinstall.business.net.http.request.HttpRequester;
import com.sh.sdk.shareinstall.core.net.NetCallback;
import com.sh.sdk.shareinstall.core.net.NetRequester;

import java.util.Map;

final class NetImpl implements NetRequester {

    @Override
    public final void get(String url, Map params, NetCallback callback) {
        HttpRequester.get(url, params, new NetImplGetCallback(callback));
    }

    @Override
    public final void post(String url, Map params, NetCallback callback, boolean isEncoder) {
        // isEncoder is handed straight to HttpRequester; this class does not read it.
        HttpRequester.post(url, params, new NetImplPostCallback(callback), isEncoder);
    }

    @Override
    public final void postJson(String url, String jsonData, Map params, NetCallback callback) {
        HttpRequester.postJson(url, jsonData, params, new NetImplJsonCallback(callback));
    }
}
