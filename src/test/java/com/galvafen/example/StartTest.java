/*
 * Runs the full launch with the policy agreed to, then checks state across the SDK once
 * onInitResult has been printed. It covers the Application listener's proxy callbacks,
 * MethodFilter before and after init, the permission request and the dialog that explains it, the
 * user's font scale, and the number of config calls. It also checks the channel adapter wrapped by
 * the PluginLoader's proxy.
 */
package com.galvafen.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.galvafen.sdk.adatper.IChannelAdapter;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.component.PluginLoader;
import com.galvafen.sdk.i.ISDK;
import com.galvafen.sdk.install.MethodFilter;
import com.galvafen.sdk.manager.PrivacyPolicyManager;
import com.galvafen.standin.SdkServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theSplashHandsOverAfterThePolicyAndTheGameIsInitialised() throws Exception {
        SdkServerStandIn server = GameStart.startServer();
        assertTrue(ExampleApplicationListener.CALLS.contains("onProxyAttachBaseContext"));
        assertTrue(ExampleApplicationListener.CALLS.contains("onProxyCreate"));
        // Before launch the filter refuses ISDK.login; the same check after init expects it to be
        // allowed.
        assertFalse(MethodFilter.getInstance().isAllowed(ISDK.class.getMethod("login"), null));
        // The user has set a larger text size.
        RuntimeEnvironment.setFontScale(1.5f);

        ExampleGameActivity game = GameStart.launch(true);

        assertEquals("onInitResult(1, init success)", GameStart.waitFor("onInitResult"));
        assertTrue(PrivacyPolicyManager.isAgreePrivacyPolicy(game));
        // The permission was asked for, after the dialog that its asset describes.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
        // getLatestDialog returns the last dialog created, here the permission explanation. It has
        // already been closed by the time the permission is requested.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView describe = dialog.findViewById(GalvaFenResourceUtils.getId(game, "context"));
        assertTrue(describe.getText().toString().startsWith("Phone state"));
        assertFalse(dialog.isShowing());
        // The dialog's screen adaptation keeps the user's text size.
        DisplayMetrics metrics = game.getApplication().getResources().getDisplayMetrics();
        // scaledDensity divided by density is the font scale, so 1.5 set above must survive the
        // dialog's adaptation, within 0.01.
        assertEquals(1.5f, metrics.scaledDensity / metrics.density, 0.01f);
        assertTrue(MethodFilter.getInstance().isAllowed(ISDK.class.getMethod("login"), null));
        // Exactly one request to /config/init, so a completed launch sends the config request only
        // once.
        assertEquals(1, server.requestsTo("/config/init").size());
        // The channel behind the proxy holds the game's activity and itself.
        Object handler = Proxy.getInvocationHandler(PluginLoader.getChannel());
        Field held = handler.getClass().getDeclaredField("channel");
        held.setAccessible(true);
        IChannelAdapter channel = (IChannelAdapter) held.get(handler);
        assertSame(game, channel.mActivity);
        assertSame(channel, channel.mInstance);
        server.stop();
    }
}
