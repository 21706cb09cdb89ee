/*
 * Relays the result of a StringHttpAdapter GET to a SupportHttpResultListener: a success result is
 * cast to String and handed to onCallBackJsonData, and a failure forwards its error code and
 * message unchanged. Nothing is delivered when EmptyUtils judges the listener empty.
 */
package com.sh.sdk.shareinstall.support.net;

import com.lockscreen.news.util.EmptyUtils;
import com.sh.sdk.shareinstall.business.net.http.request.callback.HttpCallback;
import com.sh.sdk.shareinstall.support.net.api.SupportHttpResultListener;

final class StringHttpCallback extends HttpCallback {

    final SupportHttpResultListener listener;

    StringHttpCallback(SupportHttpResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        if (!EmptyUtils.isEmpty(listener)) {
            listener.onCallBackJsonData((String) result);
        }
    }

    @Override
    public final void onFailure(int errorCode, String errorMessage) {
        if (!EmptyUtils.isEmpty(listener)) {
            listener.onError(errorCode, errorMessage);
        }
    }
}
