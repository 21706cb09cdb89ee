/*
 * Bridges the HttpCallback of a JSON post issued by NetImpl to a NetCallback: a success result is
 * cast to String and passed on, and a failure loses its error code and message. Nothing is
 * delivered when EmptyUtils judges the callback empty.
 */
package com.sh.sdk.shareinstall.support.net;

import com.lockscreen.news.util.EmptyUtils;
import com.sh.sdk.shareinstall.business.net.http.request.callback.HttpCallback;
import com.sh.sdk.shareinstall.core.net.NetCallback;

final class NetImplJsonCallback extends HttpCallback {

    final NetCallback callback;

    NetImplJsonCallback(NetCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        if (!EmptyUtils.isEmpty(callback)) {
            callback.onSuccess((String) result);
        }
    }

    @Override
    public final void onFailure(int errorCode, String errorMessage) {
        if (!EmptyUtils.isEmpty(callback)) {
            callback.onFailure();
        }
    }
}
