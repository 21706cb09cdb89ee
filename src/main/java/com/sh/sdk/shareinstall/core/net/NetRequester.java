/*
 * Request contract for GET, form POST with optional value encoding, and JSON POST, each ending in
 * a NetCallback.
 */
package com.sh.sdk.shareinstall.core.net;

import java.util.Map;

public interface NetRequester {

    void get(String url, Map params, NetCallback callback);

    void post(String url, Map params, NetCallback callback, boolean isEncoder);

    void postJson(String url, String jsonData, Map params, NetCallback callback);
}
