/*
 * Drives the example game through a whole session against the test server, checking the text of
 * each game callback recorded in RESULTS. It covers the server list before and after login, login
 * with a certificate, the paged and cached server list, channel and web pay, switching account,
 * anti-addiction, logout and exit. It ends with login failing once the server stops. Each step
 * clears RESULTS first, so waitFor sees only that step's callback.
 */
package com.galvafen.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.entity.PayParams;
import com.galvafen.sdk.p.GalvaFenChannelSDK;
import com.galvafen.sdk.view.h5pay.Html5PayDialog;
import com.galvafen.standin.SdkServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountPayServerTest {

    @Test
    public void theGameLogsInPaysListsServersAndLogsOut() throws Exception {
        SdkServerStandIn server = GameStart.startServer();
        ExampleGameActivity game = GameStart.launch(true);

        // Before login there is no server list.
        ExampleGameActivity.RESULTS.clear();
        GameStart.click(game, "Servers");
        // The leading 0 is the failure result, since no account is signed in yet.
        assertTrue(GameStart.waitFor("onServerListResult").startsWith("onServerListResult(0"));

        ExampleGameActivity.RESULTS.clear();
        GameStart.click(game, "Login");
        String login = GameStart.waitFor("onLoginResult");
        String openid = CoreInnerSDK.getInstance().getUser().getOpenid();
        // The callback echoes the stored user's openid and token, so the expected text is built
        // from them. The final false means the account did not change.
        assertEquals("onLoginResult(1, " + openid + ", " + CoreInnerSDK.getInstance().getUser().getToken() + ", Login success, false)", login);
        assertTrue(openid.startsWith("openid-"));
        // The token request must have carried a non-empty certificate parameter.
        assertFalse(server.requestsTo("/oauth/token").get(0).param("certificate").isEmpty());

        // The test server (type 0) is dropped and the rest paged by two, last page first.
        ExampleGameActivity.RESULTS.clear();
        GameStart.click(game, "Servers");
        String list = GameStart.waitFor("onServerListResult");
        // Cuts off the prefix and the closing parenthesis to leave the JSON body.
        JSONObject category = JSON.parseObject(list.substring("onServerListResult(1, success, ".length(), list.length() - 1))
                .getJSONArray("data").getJSONObject(0);
        JSONArray groups = category.getJSONArray("groups");
        assertEquals(2, groups.size());
        // The first group is the last page, named 3-4, and its first entry is server 304.
        assertEquals("3-4服", groups.getJSONObject(0).getString("name"));
        assertEquals(304, groups.getJSONObject(0).getJSONArray("list").getJSONObject(0).getIntValue("serverid"));
        // A second ask within five minutes is answered from the cache.
        ExampleGameActivity.RESULTS.clear();
        GameStart.click(game, "Servers");
        // Waiting for a success prefix is enough here, because the request count below proves the
        // cache answered.
        GameStart.waitFor("onServerListResult(1");
        // Only one /server/all request reached the server across both asks.
        assertEquals(1, server.requestsTo("/server/all").size());

        // Role data goes to the report server with the account's certificate.
        GameStart.click(game, "Enter game");

        // A channel pay: the stand-in answers unpaid unless this test says paid.
        ExampleGameActivity.RESULTS.clear();
        GameStart.click(game, "Buy 60 gems");
        assertEquals("onPayResult(1000010, unpaid)", GameStart.waitFor("onPayResult"));
        // Setting the channel's test flag turns the same purchase's answer from unpaid to paid.
        GalvaFenChannelSDK.setPaidForTest(true);
        ExampleGameActivity.RESULTS.clear();
        GameStart.click(game, "Buy 60 gems");
        assertEquals("onPayResult(100009, paid)", GameStart.waitFor("onPayResult"));

        // A web pay: the dialog's page reports success through galvafen://pay.
        PayParams web = ExampleGameActivity.gems();
        web.setExtension("{\"url\":\"order/1234\"}");
        ExampleGameActivity.RESULTS.clear();
        GalvaFenGameSDK.getInstance().pay(web);
        Html5PayDialog dialog = (Html5PayDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView page = dialog.findViewById(GalvaFenResourceUtils.getId(game, "xy_h5_web_view"));
        // The extension's relative url order/1234 is appended to the pay host.
        assertEquals("https://pay-api.example/order/1234", shadowOf(page).getLastLoadedUrl());
        WebViewClient client = shadowOf(page).getWebViewClient();
        // Two pages fail to open: refresh reloads the one that failed last.
        for (String failed : new String[]{"https://pay-api.example/a", "https://pay-api.example/b"}) {
            // Each failure raises an alert whose negative button is pressed. After two failures,
            // the last load is the second failed URL.
            client.onReceivedError(page, -2, "unreachable", failed);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Idling runs the queued main-thread work before the next failure.
            GameStart.idle(java.time.Duration.ofMillis(10));
        }
        assertEquals("https://pay-api.example/b", shadowOf(page).getLastLoadedUrl());
        // The page's spinner closes with the dialog.
        client.shouldOverrideUrlLoading(page, "galvafen://pay?what=WHAT_LOADING_SHOW&where=WHERE_PAY");
        // The show-loading message opens a spinner dialog, which becomes the latest dialog.
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        client.shouldOverrideUrlLoading(page, "galvafen://pay?what=WHAT_PAY_SUCCESS&where=WHERE_PAY");
        // Pay success reports the paid code with the page's success text, and then both dialogs
        // close.
        assertEquals("onPayResult(100009, 支付成功)", GameStart.waitFor("onPayResult"));
        assertFalse(dialog.isShowing());
        assertFalse(spinner.isShowing());

        // A non-JSON extension is refused: no result at all.
        web.setExtension("order=1234");
        ExampleGameActivity.RESULTS.clear();
        GalvaFenGameSDK.getInstance().pay(web);
        // Waits 200 ms so that any late callback would have had time to arrive.
        GameStart.idle(java.time.Duration.ofMillis(200));
        assertTrue(ExampleGameActivity.RESULTS.isEmpty());

        // Another account signs in: the change is reported.
        ExampleGameActivity.RESULTS.clear();
        GalvaFenGameSDK.getInstance().switchLogin();
        // The trailing true marks that the signed-in account changed.
        assertTrue(GameStart.waitFor("onLoginResult").endsWith(", true)"));

        assertTrue(GalvaFenGameSDK.getInstance().hasLogout());
        assertTrue(GalvaFenGameSDK.getInstance().hasSwitchLogin());
        // This channel offers logout and account switching but no account center.
        assertFalse(GalvaFenGameSDK.getInstance().hasAccountCenter());

        ExampleGameActivity.RESULTS.clear();
        GalvaFenGameSDK.getInstance().authAntiAddiction();
        assertEquals("onUserAuthResult(1000050)", GameStart.waitFor("onUserAuthResult"));

        ExampleGameActivity.RESULTS.clear();
        GameStart.click(game, "Logout");
        assertEquals("onLogoutResult(1, logout success)", GameStart.waitFor("onLogoutResult"));
        // Logout clears the stored user.
        assertNull(CoreInnerSDK.getInstance().getUser());

        ExampleGameActivity.RESULTS.clear();
        GameStart.click(game, "Exit");
        assertEquals("onExitResult(1)", GameStart.waitFor("onExitResult"));

        // With the account server gone, the token request fails and so does the login.
        server.stop();
        ExampleGameActivity.RESULTS.clear();
        GameStart.click(game, "Login");
        // The failed login reports an empty openid and token.
        assertEquals("onLoginResult(0, , , Get accessToken error!, false)", GameStart.waitFor("onLoginResult"));
    }
}
