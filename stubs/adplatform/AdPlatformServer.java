/*
 * Stand-in for the ad platform's server, which can't be had here: activation, sense lookup and
 * event reports over HTTP on a free loopback port, with the apps and senses of ad-platform.json.
 */
package adplatform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdPlatformServer {

    private final JSONObject data;
    private final HttpServer server;
    private final String baseUrl;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final List<JSONObject> reports = new CopyOnWriteArrayList<>();

    public AdPlatformServer() throws IOException, JSONException {
        data = new JSONObject(read(AdPlatformServer.class.getResourceAsStream("ad-platform.json")));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/activate", exchange -> answer(exchange, this::activate));
        server.createContext("/sense", exchange -> answer(exchange, this::sense));
        server.createContext("/report", exchange -> answer(exchange, this::report));
        server.start();
    }

    public String getActivateUrl() {
        return baseUrl + "/activate";
    }

    /** The events that reached /report, in order. */
    public List<JSONObject> getReports() {
        return reports;
    }

    public void stop() {
        server.stop(0);
    }

    private interface Route {
        JSONObject handle(JSONObject request) throws JSONException;
    }

    private JSONObject activate(JSONObject request) throws JSONException {
        JSONArray apps = data.getJSONArray("apps");
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            if (app.getString("appId").equals(request.optString("appId"))
                    && app.getString("appKey").equals(request.optString("appKey"))) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                return new JSONObject().put("retCode", 200).put("token", token)
                        .put("interfaceUrl", baseUrl + "/sense").put("reportUrl", baseUrl + "/report")
                        .put("logShow", app.getInt("logShow")).put("show", app.getBoolean("show"))
                        .put("sdkList", app.getJSONArray("sdkList")).put("sameDay", today());
            }
        }
        return new JSONObject().put("retCode", 403).put("message", "unknown appId or appKey");
    }

    private JSONObject sense(JSONObject request) throws JSONException {
        if (!tokens.contains(request.optString("token"))) {
            return new JSONObject().put("retCode", 301).put("message", "token overdue");
        }
        JSONArray sources = data.getJSONObject("senses").optJSONArray(request.optString("adsenseid"));
        if (sources == null) {
            return new JSONObject().put("retCode", 404).put("message", "unknown adsenseid");
        }
        JSONArray adList = new JSONArray();
        for (int i = 0; i < sources.length(); i++) {
            adList.put(new JSONObject(sources.getJSONObject(i).toString()).put("sameDay", today()));
        }
        return new JSONObject().put("retCode", 200).put("adList", adList);
    }

    private JSONObject report(JSONObject request) throws JSONException {
        reports.add(request);
        return new JSONObject().put("retCode", 200);
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static void answer(HttpExchange exchange, Route route) throws IOException {
        byte[] body;
        int status = 200;
        try {
            body = route.handle(new JSONObject(read(exchange.getRequestBody()))).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            status = 400;
            body = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            input.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
