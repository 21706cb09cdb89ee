/*
 * Outcome of one request: the answer text, or a failure carrying no code or message.
 */
package com.sh.sdk.shareinstall.core.net;

public interface NetCallback {

    void onSuccess(String result);

    void onFailure();
}
