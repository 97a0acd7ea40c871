/*
 * Checks under Robolectric that DeviceUtils2, set up when the test application was created,
 * reports the app, channel, package and master ids that the assertions expect, and that changing
 * galvafen_channel changes the ids it reports.
 */
package com.galvafen.sdk.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtils2Test {

    @Test
    public void theApplicationReadsTheDeveloperConfig() {
        // GalvaFenApplication ran DeviceUtils2.init(Application) when Robolectric created it.
        assertEquals("com.galvafen.sdk.GalvaFenApplication", RuntimeEnvironment.getApplication().getClass().getName());
        assertEquals("10001", DeviceUtils2.xyAppId());
        assertEquals(1001, DeviceUtils2.CHANNEL_ID());
        assertEquals(3, DeviceUtils2.PACKAGE_ID());
        assertEquals(25, DeviceUtils2.MASTER_ID());
        // A channel with no package part gives the default package.
        DeviceUtils2.put("galvafen_channel", "1001");
        assertEquals(1001, DeviceUtils2.CHANNEL_ID());
        assertEquals(1, DeviceUtils2.PACKAGE_ID());
    }
}
