/*
 * Stand-in for Baidu's ad-conversion SDK (BaiduAction). It sends nothing anywhere: it keeps each
 * call so that a run or a test can read what the attribution plug-in reported.
 */
package com.baidu.mobads.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduAction {

    /** Every call made, in order, e.g. "init 123", "logAction LOGIN {...}". */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public static void init(Context context, long actionSetId, String appSecretKey) {
        CALLS.add("init " + actionSetId);
    }

    public static void enableClip(boolean enable) {
        CALLS.add("enableClip " + enable);
    }

    public static void setPrintLog(boolean print) {
        CALLS.add("setPrintLog " + print);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        CALLS.add("onRequestPermissionsResult " + requestCode);
    }

    public static void setOaid(String oaid) {
        CALLS.add("setOaid " + oaid);
    }

    public static void setPrivacyStatus(int status) {
        CALLS.add("setPrivacyStatus " + status);
    }

    public static void logAction(String type, JSONObject params) {
        CALLS.add("logAction " + type + " " + params);
    }
}
