package com.meltefen.http;

import com.meltefen.core.Constants;
import com.meltefen.util.LogUtil;
import com.sh.sdk.shareinstall.business.net.http.request.HttpRequester;
import com.sh.sdk.shareinstall.business.net.http.request.callback.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.Function;

/**
 * One JSON POST to the ad platform, sent on a worker thread; the answer is parsed into T and
 * handed to the listener on the main looper.
 */
public class HttpRequest<T> {

	public interface ResponseListener<T> {
		void onResponse(T response);

		void onFailure(int errorCode, String errorMessage);
	}

	private final Function<JSONObject, T> parser;
	private volatile boolean running = false;

	public HttpRequest(Function<JSONObject, T> parser) {
		this.parser = parser;
	}

	public void post(final String url, JSONObject body, final ResponseListener<T> listener) {
		running = true;
		if (Constants.HTTP_DEBUG == 1) {
			LogUtil.showInfo("melteFenSdk", "request " + url + " " + body);
		}
		HttpRequester.postJson(url, body.toString(), null, new HttpCallback() {

			@Override
			public void onSuccess(Object result) {
				running = false;
				if (Constants.HTTP_DEBUG == 1) {
					LogUtil.showInfo("melteFenSdk", "response " + url + " " + result);
				}
				T response;
				try {
					response = parser.apply(new JSONObject((String) result));
				} catch (JSONException e) {
					listener.onFailure(-1, "返回数据异常 " + e.getMessage());
					return;
				}
				listener.onResponse(response);
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				running = false;
				if (Constants.HTTP_DEBUG == 1) {
					LogUtil.showInfo("melteFenSdk", "response " + url + " " + errorCode + " " + errorMessage);
				}
				listener.onFailure(errorCode, errorMessage);
			}
		});
	}

	/** True from post until the answer or the failure is handed on. */
	public boolean isRunning() {
		return running;
	}
}
