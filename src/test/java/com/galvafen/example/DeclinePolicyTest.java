/*
 * Launches the game with the privacy policy declined and checks that init still reports success
 * while the refusal is recorded. GameStart.launch(false) taps the policy's "cancel" view instead
 * of "sure".
 */
package com.galvafen.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;
import com.galvafen.sdk.manager.PrivacyPolicyManager;
import com.galvafen.standin.SdkServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeclinePolicyTest {

    /** Declined: the answer is kept, its permissions are never asked for, and the game still starts. */
    @Test
    public void aDeclinedPolicyRefusesItsPermissionsAndTheGameStillStarts() throws Exception {
        SdkServerStandIn server = GameStart.startServer();
        ExampleGameActivity game = GameStart.launch(false);

        assertEquals("onInitResult(1, init success)", GameStart.waitFor("onInitResult"));
        assertFalse(PrivacyPolicyManager.isAgreePrivacyPolicy(game));
        // The fallback is -2, so reading -1 shows that a value was stored under the phone-state
        // permission's name, not that the key is missing.
        assertEquals(-1, GalvaFenSharedPUtils.getInt(game, Manifest.permission.READ_PHONE_STATE, -2));
        // Null means the game's activity never received a runtime permission request.
        assertNull(shadowOf(game).getLastRequestedPermission());
        // The server is stopped only if every assertion passes.
        server.stop();
    }
}
