/*
 * Implements ISupportHttp<String> by forwarding each request to HttpRequester and wrapping the
 * listener in a per-method HttpCallback, so results arrive as strings through onCallBackJsonData
 * or onError, error details included. The three-argument post always sends with the encoder flag
 * false, while the four-argument overload passes the caller's flag through. NetManager hands out
 * this adapter for the BASE key.
 */
package com.sh.sdk.shareinstall.support.net;

import com.sh.sdk.shareinstall.business.net.http.request.HttpRequester;
import com.sh.sdk.shareinstall.support.net.api.ISupportHttp;
import com.sh.sdk.shareinstall.support.net.api.SupportHttpResultListener;

import java.util.Map;

final class StringHttpAdapter implements ISupportHttp<String> {

	@Override
	public final void get(String url, Map<String, String> params,
			SupportHttpResultListener<String> listener) {
		HttpRequester.get(url, params, new StringHttpCallback(listener));
	}

	@Override
	public final void post(String url, Map<String, String> params,
			SupportHttpResultListener<String> listener) {
		HttpRequester.post(url, params, new PostHttpCallback(listener), false);
	}

	@Override
	public final void post(String url, Map<String, String> params,
					 SupportHttpResultListener<String> listener, boolean isEncoder) {
		// Uses its own callback class, although its relaying matches PostHttpCallback.
		HttpRequester.post(url, params, new PostFlagHttpCallback(listener), isEncoder);
	}

	@Override
	public final void postJson(String url, String jsonData,
			Map<String, String> params, SupportHttpResultListener<String> listener) {
		HttpRequester.postJson(url, jsonData, params, new PostJsonHttpCallback(listener));
	}
}
