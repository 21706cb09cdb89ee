/*
 * Request contract whose results arrive typed as T through a SupportHttpResultListener; the two
 * post overloads differ only by the explicit isEncoder flag for value encoding.
 */
package com.sh.sdk.shareinstall.support.net.api;

import java.util.Map;

public interface ISupportHttp<T> {

    void get(String url, Map<String, String> params, SupportHttpResultListener<T> listener);

    void post(String url, Map<String, String> params, SupportHttpResultListener<T> listener);

    void post(String url, Map<String, String> params, SupportHttpResultListener<T> listener,
            boolean isEncoder);

    void postJson(String url, String jsonData, Map<String, String> params,
            SupportHttpResultListener<T> listener);
}
