package com.sh.sdk.shareinstall.support.net;

import com.sh.sdk.shareinstall.business.net.http.request.HttpRequester;
import com.sh.sdk.shareinstall.core.net.NetCallback;
import com.sh.sdk.shareinstall.core.net.NetRequester;

import java.util.Map;

/**
 * STATISTICAL implementation: forwards each request kind to HttpRequester. The core NetCallback is
 * wrapped in a separate HttpCallback per request kind.
 */
final class NetImpl implements NetRequester {

    @Override
    public final void get(String ulr, Map params, NetCallback callback) {
        HttpRequester.get(ulr, params, new NetImplGetCallback(this, callback));
    }

    @Override
    public final void post(String ulr, Map params, NetCallback callback, boolean isEncoder) {
        HttpRequester.post(ulr, params, new NetImplPostCallback(this, callback), isEncoder);
    }

    @Override
    public final void postJson(String ulr, String jsonData, Map params, NetCallback callback) {
        HttpRequester.postJson(ulr, jsonData, params, new NetImplJsonCallback(this, callback));
    }
}
