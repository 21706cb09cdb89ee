package com.sh.sdk.shareinstall.support.net.api;

import java.util.Map;

public interface ISupportHttp<T> {

    void get(String ulr, Map<String, String> params, SupportHttpResultListener<T> listener);

    void post(String ulr, Map<String, String> params, SupportHttpResultListener<T> listener);

    void post(String ulr, Map<String, String> params, SupportHttpResultListener<T> listener,
            boolean isEncoder);

    void postJson(String ulr, String jsonData, Map<String, String> params,
            SupportHttpResultListener<T> listener);
}
