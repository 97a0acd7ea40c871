package com.galvafen.sdk.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvafen.example.ExampleGameActivity;
import com.galvafen.example.GameStart;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.entity.VariableSetting;
import com.galvafen.sdk.view.MainActivity;
import com.galvafen.standin.SdkServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UpgradeAgeTest {

    /**
     * Reads started intents in order until one whose MAIN_ACTION_MAKE extra equals action, and
     * gives null when the queue runs out. Every intent it passes is dropped, so a later call
     * cannot find one that an earlier call skipped.
     */
    private static Intent started(Activity activity, int action) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getIntExtra("MAIN_ACTION_MAKE", 0) == action) return intent;
        }
        return null;
    }

    /**
     * Finds a view by its resource name through GalvaFenResourceUtils, the same way the SDK's own
     * layouts are looked up.
     */
    private static View view(Activity activity, String id) {
        return activity.findViewById(GalvaFenResourceUtils.getId(activity, id));
    }

    @Test
    public void theUpgradeAndTheAgeNoteOpenFromTheServedConfig() throws Exception {
        // As on a device, the app's external files sit under the external storage.
        File externalFiles = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        ShadowEnvironment.setExternalStorageDirectory(externalFiles.getParentFile().getParentFile().getParentFile().toPath());
        SdkServerStandIn server = GameStart.startServer();
        server.serveUpgrade(true);
        server.setEsrbRating(2);
        ExampleGameActivity game = GameStart.launch(true);

        // The age icon is on the game's window; a tap opens the served content.
        AgeFloatWindow window = AgeFloatWindow.getInstance();
        assertEquals(game, window.activity);
        assertNotNull(window.iconView.getParent());
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap, not a drag.
        window.iconView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        window.iconView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        // Action 1002 is the intent that opens the age content page.
        Intent ageIntent = started(game, 1002);
        ActivityController<MainActivity> agePage = Robolectric.buildActivity(MainActivity.class, ageIntent).setup();
        WebView ageWeb = (WebView) view(agePage.get(), "web");
        assertEquals("<p>Rated for players aged 12 and up.</p>", shadowOf(ageWeb).getLastLoadDataWithBaseURL().data);
        agePage.pause().stop().destroy();
        // Dragged and dropped on the right half, the icon rests against the right edge.
        int right = window.screenSize[0] - 50;
        window.iconView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_DOWN, 100, 100, 0));
        window.iconView.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_MOVE, right, 300, 0));
        window.iconView.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, right, 300, 0));
        assertEquals(window.screenSize[0] - window.iconSize, window.layoutParams.x);

        // Forced upgrade: no cancel, the download in the page, then the installer.
        Intent upgradeIntent = started(game, 1001);
        ActivityController<MainActivity> upgradePage = Robolectric.buildActivity(MainActivity.class, upgradeIntent).setup();
        MainActivity page = upgradePage.get();
        assertEquals(View.GONE, view(page, "cancel").getVisibility());
        // On a forced upgrade, back does not finish the page.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals("Version 2.0.0: new levels and fixes.", ((TextView) view(page, "desc")).getText().toString());
        view(page, "sure").performClick();
        Intent install = null;
        // Polls up to 100 rounds, at least 5 s of sleep, for the ACTION_VIEW intent that starts
        // the installer, and ignores other intents started in the meantime.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            GameStart.idle(Duration.ofMillis(100));
            Intent next = shadowOf(page).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) install = next;
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(View.VISIBLE, view(page, "install").getVisibility());
        File apk = new File(game.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "game_2.apk");
        assertArrayEquals(server.upgradePackage(), Files.readAllBytes(apk.toPath()));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        upgradePage.pause().stop().destroy();

        // A normal upgrade closes the page and shows its progress in a notification.
        VariableSetting.Upgrade normal = upgradeIntent.getParcelableExtra("BUNDLE_UPGRADE");
        normal.setIsForce(0);
        normal.setVersionCode(3);
        upgradeIntent.putExtra("BUNDLE_UPGRADE", normal);
        ActivityController<MainActivity> normalPage = Robolectric.buildActivity(MainActivity.class, upgradeIntent).setup();
        // A second page is used only to check back, so normalPage stays open for the cancel and
        // sure checks.
        MainActivity backPage = Robolectric.buildActivity(MainActivity.class, upgradeIntent).setup().get();
        backPage.onBackPressed();
        assertTrue(backPage.isFinishing());
        assertEquals(View.VISIBLE, view(normalPage.get(), "cancel").getVisibility());
        view(normalPage.get(), "sure").performClick();
        assertTrue(normalPage.get().isFinishing());
        NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        // With a normal upgrade the download goes on in one notification after the page closes.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // A package the server does not have: the download reports its failure.
        normal.setDownload(server.baseUrl() + "download/missing.apk");
        upgradeIntent.putExtra("BUNDLE_UPGRADE", normal);
        view(Robolectric.buildActivity(MainActivity.class, upgradeIntent).setup().get(), "sure").performClick();
        GameStart.await("download failure", () -> ShadowLog.getLogs().stream()
                .anyMatch(log -> "SilentDownloadCallback onFail".equals(log.msg)));

        // Role data of type 1 takes the age icon away.
        UserExtraData role = new UserExtraData();
        // Role data of type 1 removes the icon and clears iconView.
        role.setDataType(1);
        GalvaFenGameSDK.getInstance().submitExtraData(role);
        assertNull(window.iconView);
        server.stop();
    }
}
