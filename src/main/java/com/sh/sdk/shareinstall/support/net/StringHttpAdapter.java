package com.sh.sdk.shareinstall.support.net;

import com.sh.sdk.shareinstall.business.net.http.request.HttpRequester;
import com.sh.sdk.shareinstall.support.net.api.ISupportHttp;
import com.sh.sdk.shareinstall.support.net.api.SupportHttpResultListener;

import java.util.Map;

/**
 * BASE implementation: forwards every request to HttpRequester and reports the response body as a
 * String to the given listener.
 */
final class StringHttpAdapter implements ISupportHttp<String> {

	@Override
	public final void get(String ulr, Map<String, String> params,
			SupportHttpResultListener<String> listener) {
		HttpRequester.get(ulr, params, new StringHttpCallback(this, listener));
	}

	@Override
	public final void post(String ulr, Map<String, String> params,
			SupportHttpResultListener<String> listener) {
		// This overload always passes false for isEncoder; the four-argument overload forwards the
		// caller's flag.
		HttpRequester.post(ulr, params, new PostHttpCallback(this, listener), false);
	}

	@Override
	public final void post(String ulr, Map<String, String> params,
					 SupportHttpResultListener<String> listener, boolean isEncoder) {
		HttpRequester.post(ulr, params, new PostFlagHttpCallback(this, listener), isEncoder);
	}

	@Override
	public final void postJson(String ulr, String jsonData,
			Map<String, String> params, SupportHttpResultListener<String> listener) {
		HttpRequester.postJson(ulr, jsonData, params, new PostJsonHttpCallback(this, listener));
	}
}
