package com.galvafen.sdk.common.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceUtils2Test {

    @Test
    public void initReadsTheDeveloperConfig() {
        DeviceUtils2.init((Application) RuntimeEnvironment.getApplication());
        assertEquals("10001", DeviceUtils2.xyAppId());
        assertEquals(1001, DeviceUtils2.CHANNEL_ID());
        assertEquals(3, DeviceUtils2.PACKAGE_ID());
        assertEquals(25, DeviceUtils2.MASTER_ID());
    }
}
