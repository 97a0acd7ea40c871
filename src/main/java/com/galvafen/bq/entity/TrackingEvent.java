/*
 * Guards custom events: legal returns false and logs an alarm when the event name equals a
 * reserved system command name such as launch, and returns true for any other name.
 */
package com.galvafen.bq.entity;

import com.galvafen.sdk.common.utils.LogUtils;

public class TrackingEvent {

    private static final String[] SYSTEM_CMDS = new String[]{"launch", "terminal"};

    public static boolean legal(String eventName, String extString) {
        for (String cmd : SYSTEM_CMDS) {
            if (eventName.equals(cmd)) {
                LogUtils.i("TrackingEvent:Alarm !!! system cmd-->" + cmd);
                return false;
            }
        }
        return true;
    }
}
