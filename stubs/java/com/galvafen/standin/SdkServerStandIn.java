/*
 * Stand-in for the SDK's servers (config, account, server list, age rating, tools, reports, the
 * upgrade package and the statistics WebSocket): one MockWebServer dispatcher on 127.0.0.1 that
 * computes each answer from the request and keeps what it received for a run to read.
 */
package com.galvafen.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class SdkServerStandIn extends Dispatcher {

    /** One request as received: method, path with query, and its body as text. */
    public static class Received {
        public final String method;
        public final HttpUrl url;
        public final String body;

        Received(String method, HttpUrl url, String body) {
            this.method = method;
            this.url = url;
            this.body = body;
        }

        public String path() {
            return url.encodedPath();
        }

        /** A query parameter, or a form field of the body. */
        public String param(String name) {
            String value = url.queryParameter(name);
            if (value != null) return value;
            HttpUrl form = HttpUrl.get("http://form/?" + body);
            return form.queryParameter(name);
        }

        @Override
        public String toString() {
            return method + " " + url.encodedPath() + (url.encodedQuery() == null ? "" : "?" + url.encodedQuery())
                    + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final MockWebServer server = new MockWebServer();
    public final List<Received> requests = new CopyOnWriteArrayList<>();
    /** Text frames that came in over the WebSocket. */
    public final List<String> frames = new CopyOnWriteArrayList<>();
    /** The User header of each WebSocket handshake. */
    public final List<String> socketUsers = new CopyOnWriteArrayList<>();
    private volatile WebSocket socket;

    private volatile JSONObject upgrade;
    private volatile int esrbRating = 2;
    private final byte[] upgradePackage = buildPackage();

    public void start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** scheme://host:port/ of the stand-in, for the XY_API_HOST setting. */
    public String baseUrl() {
        return url("/");
    }

    private String url(String path) {
        return server.url(path).newBuilder().host("127.0.0.1").build().toString();
    }

    /** Makes config/init carry an upgrade to version code 2, forced or not. */
    public void serveUpgrade(boolean force) {
        JSONObject value = new JSONObject();
        value.put("versionName", "2.0.0");
        value.put("versionCode", 2);
        value.put("desc", "Version 2.0.0: new levels and fixes.");
        value.put("isForce", force ? 1 : 0);
        value.put("download", url("/download/game_2.apk"));
        upgrade = value;
    }

    public void setEsrbRating(int rating) {
        esrbRating = rating;
    }

    public byte[] upgradePackage() {
        return upgradePackage.clone();
    }

    /** Pushes a text frame to the connected client; false when none is connected. */
    public boolean push(String text) {
        WebSocket current = socket;
        return current != null && current.send(text);
    }

    /** Drops the client's connection, as a server restart would. */
    public void dropSocket() {
        WebSocket current = socket;
        if (current != null) current.close(1001, "going away");
    }

    public List<Received> requestsTo(String path) {
        List<Received> result = new ArrayList<>();
        for (Received received : requests) {
            if (received.path().equals(path)) result.add(received);
        }
        return result;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        Received received = new Received(request.getMethod(), request.getRequestUrl(), request.getBody().readUtf8());
        requests.add(received);
        String path = received.path();
        switch (path) {
            case "/config/init":
                return json(config());
            case "/oauth/token":
                return json(user(received.param("sid")));
            case "/server/all":
                return json(servers(received.param("app_id"), received.param("package_id")));
            case "/api/sdk-server/esrb":
                JSONObject esrb = new JSONObject();
                esrb.put("esrb_ratings", esrbRating);
                esrb.put("esrb_content", "<p>Rated for players aged " + (4 * esrbRating + 4) + " and up.</p>");
                return json(esrb);
            case "/tools/timestamp":
                return new MockResponse().setBody(String.valueOf(System.currentTimeMillis() / 1000));
            case "/tools/clientip":
                // On loopback the caller's address is the one it reached the stand-in on.
                return new MockResponse().setBody(HttpUrl.get("http://" + request.getHeader("Host")).host());
            case "/report/extraData":
            case "/mo.json":
            case "/mg.json":
            case "/wss/online/additional":
                JSONObject ok = new JSONObject();
                ok.put("code", 0);
                ok.put("received", requestsTo(path).size());
                return json(ok);
            case "/wss/notify":
                socketUsers.add(String.valueOf(request.getHeader("User")));
                return new MockResponse().withWebSocketUpgrade(new SocketListener());
            case "/download/game_2.apk":
                return download(request.getHeader("Range"));
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    /** The config that config/init answers, as a game server hands it to its H5 page too. */
    public JSONObject config() {
        JSONObject support = new JSONObject();
        support.put("installed", 1);
        support.put("enableLinkStats", 1);
        support.put("linkStatsUrl", url("/wss/notify").replaceFirst("^http", "ws"));
        support.put("linkStatsAdditionUrl", url("/wss/online/additional"));
        JSONObject setting = new JSONObject();
        setting.put("guest", 0);
        setting.put("checkRealName", 0);
        setting.put("support", support);
        if (upgrade != null) setting.put("upgrade", upgrade);
        return setting;
    }

    /** The same sid always gives the same account. */
    private JSONObject user(String sid) {
        String digest = md5(String.valueOf(sid));
        JSONObject user = new JSONObject();
        user.put("openid", "openid-" + digest.substring(0, 12));
        user.put("token", "token-" + md5(digest).substring(0, 16));
        user.put("sdkUserID", String.valueOf(Long.parseLong(digest.substring(0, 8), 16)));
        user.put("isWhiteIP", false);
        user.put("registerTime", 1700000000L);
        return user;
    }

    /**
     * One category of five servers for the package, paged by two; the fifth is a test server
     * (type 0) that only white-listed users see.
     */
    private JSONObject servers(String appId, String packageId) {
        int base = 100 * Integer.parseInt(packageId == null ? "0" : packageId);
        JSONArray list = new JSONArray();
        for (int i = 1; i <= 5; i++) {
            JSONObject server = new JSONObject();
            server.put("serverid", base + i);
            server.put("servername", "App " + appId + " server " + (base + i));
            server.put("type", i == 5 ? 0 : 1);
            list.add(server);
        }
        JSONObject category = new JSONObject();
        category.put("categoryname", "All servers");
        category.put("pagesize", 2);
        category.put("list", list);
        JSONArray data = new JSONArray();
        data.add(category);
        JSONObject result = new JSONObject();
        result.put("data", data);
        return result;
    }

    private MockResponse download(String range) {
        int start = 0;
        int end = upgradePackage.length - 1;
        if (range != null) {
            Matcher matcher = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
            if (matcher.matches()) {
                start = Integer.parseInt(matcher.group(1));
                if (!matcher.group(2).isEmpty()) end = Math.min(end, Integer.parseInt(matcher.group(2)));
            }
        }
        Buffer body = new Buffer().write(upgradePackage, start, end - start + 1);
        MockResponse response = new MockResponse().setBody(body)
                .setHeader("Content-Type", "application/vnd.android.package-archive");
        if (range != null) {
            response.setResponseCode(206)
                    .setHeader("Content-Range", "bytes " + start + "-" + end + "/" + upgradePackage.length);
        }
        return response;
    }

    private static MockResponse json(JSONObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toJSONString());
    }

    /** A small zip archive, so the downloader's package check passes. */
    private static byte[] buildPackage() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            StringBuilder content = new StringBuilder();
            for (int i = 0; i < 2000; i++) content.append("stand-in upgrade package line ").append(i).append('\n');
            zip.write(content.toString().getBytes("UTF-8"));
            zip.closeEntry();
            zip.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private class SocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            frames.add(text);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }
    }
}
