/*
 * Relays the result of a HttpRequester post sent with an explicit encoder flag to a
 * SupportHttpResultListener: success is cast to String and passed as JSON data, and a failure
 * forwards its error code and message unchanged. Nothing is delivered when EmptyUtils judges the
 * listener empty.
 */
package com.sh.sdk.shareinstall.support.net;

import com.lockscreen.news.util.EmptyUtils;
import com.sh.sdk.shareinstall.business.net.http.request.callback.HttpCallback;
import com.sh.sdk.shareinstall.support.net.api.SupportHttpResultListener;

final class PostFlagHttpCallback extends HttpCallback {

    final SupportHttpResultListener listener;

    PostFlagHttpCallback(SupportHttpResultListener listener) {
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
