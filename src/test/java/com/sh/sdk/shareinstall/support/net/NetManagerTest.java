/*
 * Tests the two requesters that NetManager hands out against a local HttpServer that echoes back
 * each request's method, raw query and body. The echo shows exactly how params were placed and
 * encoded by each call. NetManager is a shared singleton, so the registration test unregisters
 * what it changes.
 */
package com.sh.sdk.shareinstall.support.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.meltefen.Calls;
import com.sh.sdk.shareinstall.core.net.NetCallback;
import com.sh.sdk.shareinstall.core.net.NetRequester;
import com.sh.sdk.shareinstall.support.net.api.ISupportHttp;
import com.sh.sdk.shareinstall.support.net.api.SupportHttpResultListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetManagerTest {

    private HttpServer server;
    private String url;
    private final Calls calls = new Calls();
    /**
     * The space and & show the difference between encoded values, a+b%26c, and raw ones, a b&c.
     */
    private final Map<String, String> params = Collections.singletonMap("q", "a b&c");

    /** Answers "METHOD query body"; /fail answers 500. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, read back below for url.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // getRawQuery is null when the URL has no query, and string concatenation turns that
            // into "null", as in "POST null q=a b&c"; a GET has an empty body, so its echo ends in
            // a space.
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " " + body)
                    .getBytes(StandardCharsets.UTF_8);
            // Any path equal to /fail answers 500 with the same echo as body, so error paths can
            // check both code and text.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void handsOutCachesAndUnregistersOnlyTheTwoTypes() {
        NetManager manager = NetManager.getInstance();
        assertTrue(manager.registerNet(NetManager.STATISTICAL));
        Object statistical = manager.getNetImpl("1");
        assertTrue(statistical instanceof NetRequester);
        assertSame(statistical, manager.getNetImpl("1"));
        assertTrue(manager.<Object>getNetImpl("2") instanceof ISupportHttp);
        manager.unRegisterNet("1");
        assertNotSame(statistical, manager.getNetImpl("1"));
        assertFalse(manager.registerNet("3"));
        assertNull(manager.getNetImpl("3"));
        assertNull(manager.getNetImpl(""));
    }

    @Test
    public void statisticalRequesterDeliversAnswersAndDropsErrorDetails() {
        NetRequester requester = NetManager.getInstance().getNetImpl(NetManager.STATISTICAL);
        NetCallback callback = calls.of(NetCallback.class);
        requester.get(url + "/get", params, callback);
        calls.await("onSuccess[GET q=a+b%26c ]");
        requester.post(url + "/post", params, callback, false);
        calls.await("onSuccess[POST null q=a b&c]");
        requester.postJson(url + "/json", "{\"k\":1}", params, callback);
        calls.await("onSuccess[POST q=a+b%26c {\"k\":1}]");
        requester.get(url + "/fail", null, callback);
        calls.await("onFailure");
    }

    @Test
    public void stringAdapterDeliversAnswersAndErrorCodes() {
        ISupportHttp<String> http = NetManager.getInstance().getNetImpl(NetManager.BASE);
        SupportHttpResultListener<String> listener = calls.of(SupportHttpResultListener.class);
        http.get(url + "/get", params, listener);
        calls.await("onCallBackJsonData[GET q=a+b%26c ]");
        http.post(url + "/post", params, listener);
        calls.await("onCallBackJsonData[POST null q=a b&c]");
        http.post(url + "/post", params, listener, true);
        calls.await("onCallBackJsonData[POST null q=a+b%26c]");
        http.postJson(url + "/json", "[1]", null, listener);
        calls.await("onCallBackJsonData[POST null [1]]");
        http.get(url + "/fail", params, listener);
        calls.await("onError[500, GET q=a+b%26c ]");
        assertEquals(5, calls.list.size());
    }
}
