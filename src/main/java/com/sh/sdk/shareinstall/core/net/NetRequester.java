package com.sh.sdk.shareinstall.core.net;

import java.util.Map;

public interface NetRequester {

    void get(String ulr, Map params, NetCallback callback);

    void post(String ulr, Map params, NetCallback callback, boolean isEncoder);

    void postJson(String ulr, String jsonData, Map params, NetCallback callback);
}
