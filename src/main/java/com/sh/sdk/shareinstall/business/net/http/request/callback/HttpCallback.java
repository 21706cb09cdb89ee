package com.sh.sdk.shareinstall.business.net.http.request.callback;

/**
 * Outcome of one HttpRequester call, delivered on the main looper.
 */
public abstract class HttpCallback {

    /** The answer body as a String. */
    public abstract void onSuccess(Object result);

    /** The HTTP status of a non-2xx answer, or -1 when no answer came. */
    public abstract void onFailure(int errorCode, String errorMessage);
}
