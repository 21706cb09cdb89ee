/*
 * Receives a result of type T, or an error code with its message.
 */
package com.sh.sdk.shareinstall.support.net.api;

public interface SupportHttpResultListener<T> {

    void onCallBackJsonData(T data);

    void onError(int errorCode, String errorMessage);
}
