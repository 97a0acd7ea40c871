/*
 * Builds the string maps sent as report payloads. The event helpers write fixed cat, act, ic and
 * des markers into the caller's map, merge a block of device and channel fields that baseParams
 * reads from DeviceParams, and set "url" to an endpoint constant, then return that same map.
 * roleParams instead builds a new flat map of role and device fields for the timely endpoint.
 * withMgUrl only changes the url of a map, and passThroughParams returns it as given.
 */
package com.galvafen.gamedata.utils;

import com.galvafen.gamedata.GalvaFenGameData;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.common.utils.DataFormatUtils;

import java.util.HashMap;
import java.util.Map;

public class ReportParams {

    /**
     * Returns a new map on each call: the baseParams block plus osn set to android.
     */
    public static Map<String, String> commonParams() {
        Map<String, String> map = baseParams();
        map.put("osn", "android");
        return map;
    }

    /**
     * Builds a fresh map and leaves nothing on the caller's side changed; every device value is
     * read with "" as the fallback.
     */
    public static Map<String, String> roleParams(UserExtraData data) {
        DeviceParams deviceParams = DeviceParams.getInstance();
        Map<String, String> map = new HashMap<>();
        // The data type and the two role times go through obj2Basis with a "" default to become
        // strings; the other role getters are copied as they return.
        map.put("type", DataFormatUtils.obj2Basis(data.getDataType(), ""));
        map.put("sid", data.getServerID());
        map.put("sname", data.getServerName());
        map.put("rid", data.getRoleID());
        map.put("rname", data.getRoleName());
        map.put("rlevel", data.getRoleLevel());
        map.put("money", data.getMoneyNum());
        map.put("rctime", DataFormatUtils.obj2Basis(data.getRoleCTime(), ""));
        map.put("rltime", DataFormatUtils.obj2Basis(data.getRoleLevelIMTime(), ""));
        map.put("pfid", data.getProfessionID());
        map.put("pfname", data.getProfession());
        map.put("gender", data.getGender());
        map.put("power", data.getPower());
        map.put("vip", data.getVip());
        map.put("partyid", data.getPartyID());
        map.put("partyname", data.getPartyName());
        map.put("partyrid", data.getPartyRoleID());
        map.put("partyrname", data.getPartyRoleName());
        map.put("openid", data.getOpenId());

        // ts and time below each call now() separately, so they can differ by the time between the
        // two calls.
        map.put("ts", GalvaFenGameData.getInstance().now() + "");

        map.put("pn", deviceParams.getString("data_key_package_name", ""));
        map.put("openudido", deviceParams.getString("data_key_devices_id", ""));
        map.put("version_code", deviceParams.getString("data_key_version_code", ""));
        map.put("version_name", deviceParams.getString("data_key_version_name", ""));
        map.put("sdk_version", deviceParams.getString("data_key_version_code", ""));
        map.put("app_id", deviceParams.getString("data_key_game_app_id", ""));

        map.put("channel", deviceParams.getString("data_key_channel_id", ""));
        map.put("package_id", deviceParams.getString("data_key_package_id", ""));
        map.put("api_version", deviceParams.getString("data_key_api_version", ""));
        // Replaces the version code put under sdk_version above, so the map ends with the SDK
        // version in that key.
        map.put("sdk_version", deviceParams.getString("data_key_sdk_version", ""));

        map.put("mac", deviceParams.getString("data_key_mac", ""));
        map.put("device_id", deviceParams.getString("data_key_devices_id", ""));
        map.put("time", GalvaFenGameData.getInstance().now() + "");

        map.put("osn", "android");

        // Both keys carry the same IMEI, as in baseParams.
        map.put("iemio", deviceParams.getString("data_key_imei", ""));
        map.put("imeio", deviceParams.getString("data_key_imei", ""));
        map.put("udid", deviceParams.getString("data_key_android_id", ""));

        // gcid repeats the channel id already sent as channel.
        map.put("gcid", deviceParams.getString("data_key_channel_id", ""));

        map.put("aid", deviceParams.getString("data_key_aid", ""));
        map.put("mid", deviceParams.getString("data_key_mid", ""));
        map.put("tid", deviceParams.getString("data_key_tid", ""));
        map.put("mn", deviceParams.getString("data_key_mn", ""));

        map.put("deb", deviceParams.getString("data_key_device_manufacturer", ""));// 设备商
        map.put("det", deviceParams.getString("data_key_device_det", ""));// 设备类型
        map.put("osv", deviceParams.getString("data_key_device_os", ""));// 系统版本
        map.put("chid", deviceParams.getString("data_key_channel_master_id", ""));
        map.put("package_name", deviceParams.getString("data_key_package_name", ""));
        map.put("version_code", deviceParams.getString("data_key_version_code", ""));
        map.put("version_name", deviceParams.getString("data_key_version_name", ""));
        map.put("oaido", deviceParams.getString("data_key_oaid", ""));

        // Role data goes to the timely endpoint; the event helpers below use REPORT_GENEROUS.
        map.put("url", Constant.DATA.URL.REPORT_TIMELY);
        return map;
    }

    /**
     * baseParams is merged after the event fields, so its keys replace any same-named entries the
     * caller passed. cat, act, ts and url set here survive because baseParams has none of them.
     * Example: a caller map holding pn "x" comes back with pn set to the package name.
     */
    public static Map<String, String> installParams(Map<String, String> map) {
        DeviceParams deviceParams = DeviceParams.getInstance();
        map.put("cat", "App");
        map.put("act", "Install");

        map.put("osn", "android");
        map.put("ic", "TrackEvent");
        map.put("des", "install");
        map.put("deb", deviceParams.getString("data_key_device_manufacturer", ""));// 设备商
        map.put("det", deviceParams.getString("data_key_device_det", ""));// 设备类型
        map.put("osv", deviceParams.getString("data_key_device_os", ""));// 系统版本
        // getInstance never fills the GPU keys, so these read the "" fallback unless the entries
        // were put on DeviceParams directly.
        map.put("gr", deviceParams.getString("data_key_gpu_render", ""));// 显卡渲染器
        map.put("gv", deviceParams.getString("data_key_gpu_vendor", ""));// 显卡供应商

        map.put("ts", GalvaFenGameData.getInstance().now() + "");

        map.put("url", Constant.DATA.URL.REPORT_GENEROUS);

        map.putAll(baseParams());
        return map;
    }

    /**
     * Fills the caller's map in place and returns it, with the new version as "nvn".
     */
    public static Map<String, String> updateParams(Map<String, String> map, String version) {
        map.put("cat", "App");
        map.put("act", "Update");
        map.put("ic", "TrackEvent");
        map.put("des", "Update");
        map.put("nvn", version);
        map.putAll(baseParams());

        map.put("url", Constant.DATA.URL.REPORT_GENEROUS);
        return map;
    }

    /**
     * Returns a new map of app, channel and device identifiers. It carries no osn, url, ts or
     * event markers, so merging it never replaces those.
     */
    private static Map<String, String> baseParams() {
        // getInstance re-reads the OAID, so every map built here carries the current one.
        DeviceParams deviceParams = DeviceParams.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("apid", deviceParams.getString(DeviceParams.KEY_GAME_APP_ID, ""));
        map.put("chid", deviceParams.getString(DeviceParams.KEY_CHANNEL_MASTER_ID, ""));
        map.put("paid", deviceParams.getString(DeviceParams.KEY_PACKAGE_ID, ""));

        map.put("iemio", deviceParams.getString(DeviceParams.KEY_IMEI, ""));
        map.put("imeio", deviceParams.getString(DeviceParams.KEY_IMEI, ""));
        map.put("maco", deviceParams.getString(DeviceParams.KEY_MAC, ""));
        map.put("androido", deviceParams.getString(DeviceParams.KEY_ANDROID_ID, ""));
        // getInstance does not set KEY_IPA_ADDRESS, so cip gets the "" fallback unless that entry
        // was put on DeviceParams.
        map.put("cip", deviceParams.getString(DeviceParams.KEY_IPA_ADDRESS, ""));

        map.put("pn", deviceParams.getString(DeviceParams.KEY_PACKAGE_NAME, ""));
        map.put("openudido", deviceParams.getString(DeviceParams.KEY_DEVICES_ID, ""));

        map.put("vn", deviceParams.getString(DeviceParams.KEY_VERSION_NAME, ""));
        map.put("vc", deviceParams.getString(DeviceParams.KEY_VERSION_CODE, ""));
        map.put("sv", deviceParams.getString(DeviceParams.KEY_SDK_VERSION, ""));

        map.put("gcid", deviceParams.getString(DeviceParams.KEY_CHANNEL_ID, ""));

        map.put("aid", deviceParams.getString(DeviceParams.KEY_AID, ""));
        map.put("mid", deviceParams.getString(DeviceParams.KEY_MID, ""));
        map.put("tid", deviceParams.getString(DeviceParams.KEY_TID, ""));
        map.put("oaido", deviceParams.getString(DeviceParams.KEY_OAID, ""));


        return map;
    }

    /**
     * Merges commonParams rather than baseParams, so this payload also carries osn set to android;
     * caller keys that clash with that block are replaced.
     */
    public static Map<String, String> exceptionParams(Map<String, String> map) {
        map.put("cat", "App");
        map.put("act", "Exception");
        map.put("ic", "TrackEvent");
        map.put("des", "exception");
        map.putAll(commonParams());
        map.put("url", Constant.DATA.URL.REPORT_GENEROUS);
        return map;
    }

    /**
     * Mirrors updateParams, with the old version as "on".
     */
    public static Map<String, String> upgradeParams(Map<String, String> map, String version) {
        map.put("cat", "App");
        map.put("act", "Upgrade");
        map.put("ic", "TrackEvent");
        map.put("des", "Upgrade");
        map.put("on", version);
        map.putAll(baseParams());

        map.put("url", Constant.DATA.URL.REPORT_GENEROUS);
        return map;
    }

    /**
     * The category GuangGao and des guangao are fixed, and the shared block then overwrites any
     * caller keys that clash.
     */
    public static Map<String, String> adParams(Map<String, String> map) {
        map.put("cat", "GuangGao");
        map.put("act", "Data");
        map.put("ic", "TrackEvent");
        map.put("des", "guangao");

        map.putAll(baseParams());

        map.put("url", Constant.DATA.URL.REPORT_GENEROUS);
        return map;
    }

    /**
     * Same shape as updateParams, without a version field.
     */
    public static Map<String, String> reinstallParams(Map<String, String> map) {
        map.put("cat", "App");
        map.put("act", "ReInstall");
        map.put("ic", "TrackEvent");
        map.put("des", "ReInstall");
        map.putAll(baseParams());

        map.put("url", Constant.DATA.URL.REPORT_GENEROUS);
        return map;
    }

    /**
     * Returns the caller's map unchanged, with no markers, device block or url added.
     */
    public static Map<String, String> passThroughParams(Map<String, String> map) {
        //特殊处理 透传参数
        return map;
    }

    /**
     * Sets only the url, overwriting any url an earlier helper wrote, so a payload built by the
     * helpers above is sent to the mg endpoint.
     */
    public static Map<String, String> withMgUrl(Map<String, String> map) {
        map.put("url", "https://report.gamedata.example/mg.json");
        return map;
    }
}
