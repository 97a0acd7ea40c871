package com.galvafen.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galvafen.sdk.GalvaFenSplashActivity;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.view.MainActivity;
import com.galvafen.standin.SdkServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The program's start under Robolectric, as a user runs it: the launcher with the Application the
 * manifest names, against the servers' stand-in, the privacy policy agreed to, the permission
 * granted, then the example game's buttons. Each callback the game gets is printed.
 * Run it with: mvn -q test -Dtest=GameStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    /**
     * A walk-through more than a check: each tap waits for its callback, so the next tap acts on a
     * finished step.
     */
    @Test
    public void start() throws Exception {
        SdkServerStandIn server = startServer();

        ExampleGameActivity game = launch(true);
        click(game, "Login");
        waitFor("onLoginResult");
        click(game, "Enter game");
        click(game, "Servers");
        waitFor("onServerListResult");
        click(game, "Buy 60 gems");
        waitFor("onPayResult");
        click(game, "Logout");
        waitFor("onLogoutResult");
        click(game, "Exit");
        waitFor("onExitResult");
        idle(Duration.ofSeconds(3));
        Thread.sleep(1500);
        idle(Duration.ofSeconds(3));
        for (SdkServerStandIn.Received received : server.requests) System.out.println("[server] " + received);
        for (String user : server.socketUsers) System.out.println("[server] WebSocket handshake, User: " + user);
        for (String frame : server.frames) System.out.println("[server] WebSocket frame " + frame);
        server.stop();
    }

    /** Starts the servers' stand-in and points the SDK's host setting at it. */
    public static SdkServerStandIn startServer() throws Exception {
        SdkServerStandIn server = new SdkServerStandIn();
        server.start();
        // Any value of SDK_LOG sends the Android log to the console.
        if (System.getenv("SDK_LOG") != null) ShadowLog.stream = System.out;
        DeviceUtils2.put("XY_API_HOST", server.baseUrl());
        System.out.println("[start] servers' stand-in on " + server.baseUrl());
        return server;
    }

    /**
     * Starts the launcher, answers the privacy policy (agree or decline) and grants the phone
     * permission, and returns the game's activity once it has been initialised.
     */
    public static ExampleGameActivity launch(boolean agree) throws Exception {
        // Normal permissions are granted when the app is installed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE);
        ActivityController<GalvaFenSplashActivity> splash = Robolectric.buildActivity(GalvaFenSplashActivity.class).setup();
        System.out.println("[start] splash shown");
        // Null when the splash starts no activity for a result; then there is no policy step and
        // the splash should hand over directly.
        ShadowActivity.IntentForResult policyIntent = shadowOf(splash.get()).getNextStartedActivityForResult();
        if (policyIntent != null) {
            ActivityController<MainActivity> policy = Robolectric.buildActivity(MainActivity.class, policyIntent.intent).setup();
            idle(Duration.ofMillis(100));
            System.out.println("[start] privacy policy shown; " + (agree ? "agreeing" : "declining"));
            policy.get().findViewById(GalvaFenResourceUtils.getId(policy.get(), agree ? "sure" : "cancel")).performClick();
            ShadowActivity shadowPolicy = shadowOf(policy.get());
            // Robolectric does not carry results between activities, so the policy screen's result
            // is delivered to the splash by hand.
            shadowOf(splash.get()).receiveResult(policyIntent.intent, shadowPolicy.getResultCode(), shadowPolicy.getResultIntent());
            policy.pause().stop().destroy();
        }
        Intent gameIntent = null;
        // Up to 100 rounds of 100 ms looper time plus 20 ms real time; activities other than the
        // game are skipped.
        for (int i = 0; i < 100 && gameIntent == null; i++) {
            idle(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent started = shadowOf(splash.get()).getNextStartedActivity();
            if (started != null && ExampleGameActivity.class.getName().equals(started.getComponent().getClassName())) {
                gameIntent = started;
            }
        }
        if (gameIntent == null) throw new AssertionError("the splash never handed over to the game");
        System.out.println("[start] splash handed over to " + gameIntent.getComponent().getClassName());
        splash.pause().stop().destroy();

        ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class, gameIntent).setup();
        // The system's permission prompt: the user grants it and the game comes back to the front.
        shadowOf(game.get().getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Pausing and resuming stands for the return from the permission prompt, so the game sees
        // the grant made just before.
        game.pause().resume();
        waitFor("onInitResult");
        return game.get();
    }

    /**
     * Finds the first Button whose text equals the given text among the direct children of the
     * content view's first child; a button nested any deeper is never found.
     */
    public static void click(Activity activity, String text) {
        ViewGroup buttons = (ViewGroup) activity.findViewById(android.R.id.content);
        buttons = (ViewGroup) buttons.getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View child = buttons.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                System.out.println("[start] tap \"" + text + "\"");
                child.performClick();
                idle(Duration.ofMillis(10));
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Runs the main looper until the game has printed a callback starting with the prefix. */
    public static String waitFor(String prefix) throws InterruptedException {
        int seen = 0;
        // 200 rounds of 50 ms looper time and 50 ms sleep: about ten seconds of each.
        for (int i = 0; i < 200; i++) {
            // Results are not consumed, so a callback that came before the wait is found at once,
            // and a second wait for the same prefix returns the same first match.
            for (String result : ExampleGameActivity.RESULTS) {
                if (result.startsWith(prefix)) return result;
            }
            idle(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        throw new AssertionError("the game got no " + prefix + "; it got " + ExampleGameActivity.RESULTS);
    }

    /** Runs the main looper until the condition holds, thirty seconds at most. */
    public static void await(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Up to 300 rounds of 100 ms: thirty seconds of looper time and as much real sleep.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            idle(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Checked once more after the loop, so a condition that turned true in the last round
        // still passes.
        if (!condition.call()) throw new AssertionError(what);
    }

    public static void idle(Duration duration) {
        // idleFor moves the main looper's clock forward and runs what comes due, so delayed posts
        // fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
