package qld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.example.GameStart;
import com.galvafen.standin.SdkServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import qld.jsbridge.BridgeWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = GalvaFenApplication.class)
public class QldShellTest {

    /**
     * Matches any captured log whose message contains the text, not only an exact message.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void aLoadedPageGetsTheBridgeScript() {
        final List<String> loaded = new ArrayList<>();
        // Overriding loadUrl keeps each injected javascript: URL in a list instead of running it,
        // so the order of the two scripts can be checked.
        BridgeWebView view = new BridgeWebView(RuntimeEnvironment.getApplication()) {
            @Override
            public void loadUrl(String url) {
                loaded.add(url);
            }
        };
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://h5game.example/index.html");
        assertTrue(loaded.get(0).startsWith("javascript:(function () {"));
        assertTrue(loaded.get(0).contains("window.GalvaFenJavascriptBridge = { sendMsg: sendMsg"));
        assertTrue(loaded.get(1).startsWith("javascript:window.GalvaFenPlugins.postEvent = function"));
    }

    @Test
    public void theShellStartsTheSdkFromThePagesMessages() throws Exception {
        final SdkServerStandIn server = GameStart.startServer();
        H5GameActivity shell = H5Start.launch();
        assertEquals("https://h5game.example/index.html", shadowOf(shell.webView).getLastLoadedUrl());
        H5Start.pageLoaded(shell);

        H5Start.sendFromPage(shell.webView, H5Start.settingInit(server));
        // Waits for the SDK's first call to /tools/timestamp and for a WebSocket handshake before
        // any account is sent.
        GameStart.await("game data started", () -> !server.requestsTo("/tools/timestamp").isEmpty());
        GameStart.await("socket connected", () -> !server.socketUsers.isEmpty());

        // player-1 is sent twice and player-2 once. Waiting for player-2 and then 1.5 s more
        // leaves time for a late second player-1 frame to arrive before counting.
        H5Start.sendFromPage(shell.webView, H5Start.tracking("player-1"));
        H5Start.sendFromPage(shell.webView, H5Start.tracking("player-1"));
        H5Start.sendFromPage(shell.webView, H5Start.tracking("player-2"));
        GameStart.await("accounts sent", () -> server.frames.toString().contains("player-2"));
        Thread.sleep(1500);
        int player1 = 0;
        for (String frame : server.frames) {
            // The frame holds the report as a JSON string inside JSON, so the quotes are escaped.
            // Exactly one match means a repeated account id is not reported again.
            if (frame.contains("{\\\"user_id\\\":\\\"player-1\\\",\\\"op_type\\\":10200}")) player1++;
        }
        assertEquals(1, player1);

        H5Start.sendFromPage(shell.webView, H5Start.message("Ads2", new JSONObject()));
        H5Start.sendFromPage(shell.webView, H5Start.message("TrackingIO", null));
        assertTrue(logged("Unknown plugin:Ads2"));
        assertTrue(logged("BridgeMessageHandler params illegal"));
        server.stop();
    }
}
