package qld;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.example.GameStart;
import com.galvafen.standin.SdkServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.time.Duration;

import qld.jsbridge.BridgeWebView;

/**
 * The H5 game shell's start under Robolectric, with its own Application and the servers'
 * stand-in: the shell's screen loads the game page, and the page's bridge messages arrive as the
 * bridge's URLs carry them (Robolectric's WebView runs no script, so this plays the page's part).
 * Run it with: mvn -q test -Dtest=H5Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GalvaFenApplication.class)
public class H5Start {

    @Test
    public void start() throws Exception {
        SdkServerStandIn server = GameStart.startServer();
        H5GameActivity shell = launch();
        pageLoaded(shell);
        sendFromPage(shell.webView, settingInit(server));
        // The same account is sent twice, so the printed frames show whether the repeat goes out
        // again.
        sendFromPage(shell.webView, tracking("player-1"));
        sendFromPage(shell.webView, tracking("player-1"));
        // Waits up to 50 rounds of 100 ms looper idle plus a 100 ms sleep, about 10 s, or until
        // three frames have arrived.
        for (int i = 0; i < 50 && server.frames.size() < 3; i++) {
            GameStart.idle(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        for (SdkServerStandIn.Received received : server.requests) System.out.println("[server] " + received);
        for (String frame : server.frames) System.out.println("[server] WebSocket frame " + frame);
        server.stop();
    }

    /** Opens the shell's screen, which loads the game page. */
    static H5GameActivity launch() {
        // Granted before the screen is built, so they hold from its first call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE);
        H5GameActivity shell = Robolectric.buildActivity(H5GameActivity.class).setup().get();
        ShadowWebView page = shadowOf(shell.webView);
        System.out.println("[h5] page " + page.getLastLoadedUrl());
        return shell;
    }

    /** The page has finished loading. */
    static void pageLoaded(H5GameActivity shell) {
        ShadowWebView page = shadowOf(shell.webView);
        // Robolectric never finishes a page load itself, so the client's callback is called by
        // hand. This call is what injects the bridge scripts.
        page.getWebViewClient().onPageFinished(shell.webView, page.getLastLoadedUrl());
        System.out.println("[h5] page loaded; the bridge script and the postEvent override injected");
    }

    /** A Setting init message carrying the game's config, as the page posts it. */
    static JSONObject settingInit(SdkServerStandIn server) {
        JSONObject params = new JSONObject();
        params.put("cmd", "init");
        // data carries the config as a JSON string, not as a nested object.
        params.put("data", server.config().toJSONString());
        return message("Setting", params);
    }

    static JSONObject tracking(String accountId) {
        JSONObject params = new JSONObject();
        params.put("accountId", accountId);
        return message("TrackingIO", params);
    }

    static JSONObject message(String type, JSONObject params) {
        JSONObject message = new JSONObject();
        message.put("__TYPE__", type);
        message.put("__CMD__", "postEvent");
        // Null params leave __PARAMS__ out, which QldShellTest uses to get the handler's
        // illegal-params log.
        if (params != null) message.put("__PARAMS__", params);
        return message;
    }

    /**
     * The page's side of the bridge: it announces a message with a quleduo:// URL, the view asks
     * for the queue, and the page answers with quleduo://return/_fetchQueue/&lt;messages&gt;.
     */
    static void sendFromPage(BridgeWebView view, JSONObject message) throws Exception {
        WebViewClient client = shadowOf(view).getWebViewClient();
        // This first URL only makes the view ask for the queue; the message itself travels in the
        // second URL.
        client.shouldOverrideUrlLoading(view, "quleduo://__QUEUE_MESSAGE__/");
        System.out.println("[h5] page -> " + message + "; the shell asks " + shadowOf(view).getLastLoadedUrl());
        JSONArray queue = new JSONArray();
        JSONObject entry = new JSONObject();
        entry.put("data", message);
        queue.add(entry);
        // URLEncoder writes a space as +; %20 is the escape that any URL decoder reads as a space.
        client.shouldOverrideUrlLoading(view, "quleduo://return/_fetchQueue/"
                + URLEncoder.encode(queue.toJSONString(), "UTF-8").replace("+", "%20"));
    }
}
