/*
 * Defines one kind of upload as a fixed pipeline that report runs on each dispatch. The pipeline
 * is a network check, then shouldReport to pick rows, then createPayload and request to build
 * parameters, then isResponseValid to send them. sendPayload runs only after a send counts as
 * successful. Subclasses hold the picked row in their own fields from shouldReport to sendPayload,
 * so these steps must run in this order on one instance. The two parameter builders supply device
 * and app fields that subclasses merge into their requests.
 */
package com.galvafen.gamedata.report;

import android.app.Activity;

import com.galvafen.gamedata.GalvaFenGameData;
import com.galvafen.gamedata.database.table.CollectData;
import com.galvafen.gamedata.utils.DeviceParams;
import com.galvafen.sdk.common.http.CommonApi;
import com.galvafen.sdk.common.http.HttpManager;
import com.galvafen.sdk.common.utils.DataFormatUtils;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.common.utils.GeneralUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import retrofit2.Response;

/**
 * 数据发送接口
 */
public abstract class ReportTask<T, RP> {

    /**
     * 数据发送
     *
     * @param activity     当前Activity
     * @param collectDatas 数据表
     */
    public void report(Activity activity, ArrayList<CollectData> collectDatas) {
        // Any exception, including checked ones passed through by isResponseValid, is logged and
        // swallowed, so the dispatch loop moves on to the next reporter.
        try {
            // Offline dispatches leave every row stored and skip shouldReport, so subclass side
            // effects such as counters advance only while online.
            if (!DeviceUtils2.isNetworkAvailable(activity)) {
                return;
            }
            if (!shouldReport(collectDatas))
                return;

            T event = createPayload();
            RP params = request(event);
            // A null parameter result ends the attempt with the row still stored.
            if (params == null)
                return;

            // sendPayload, which deletes the sent row in the shown subclasses, runs only on
            // success; an empty or non-JSON reply leaves the row for a later dispatch.
            if(isResponseValid(params)){
                sendPayload(event);
            }
        } catch (Exception e) {
            LogUtils.e("数据上报异常");
            LogUtils.e(e);
        }
    }

    /**
     * Returns whether the given rows hold something for this reporter; implementations keep the
     * chosen row so createPayload can return it.
     */
    protected abstract boolean shouldReport(ArrayList<CollectData> datas);


    protected abstract T createPayload();

    /**
     * Turns the payload into request parameters; the default isResponseValid sends only a Map and
     * treats any other type as failure.
     */
    protected abstract RP request(T event);

    protected abstract void sendPayload(T event);

    protected abstract String getUrl();

    /**
     * Merges shared fields into a request map; each subclass decides whether its parsing calls it.
     */
    protected abstract void fillParams(Map params);

    /**
     * Returns a new map on each call, with an empty string for any missing DeviceParams key. Keys
     * such as version_code are put twice from the same source key, so the later put leaves the
     * same value. ts and time come from two separate now() calls.
     */
    public static Map<String, String> buildBaseParams() {
        DeviceParams info = DeviceParams.getInstance();

        Map result = new HashMap<>();
        result.put("ts", "" + GalvaFenGameData.getInstance().now());
        result.put("pn", info.getString("data_key_package_name", ""));
        result.put("openudido", info.getString("data_key_devices_id", ""));
        result.put("version_code", info.getString("data_key_version_code", ""));
        result.put("version_name", info.getString("data_key_version_name", ""));
        result.put("sdk_version", info.getString("data_key_sdk_version", ""));
        result.put("app_id", info.getString("data_key_game_app_id", ""));
        result.put("channel", info.getString("data_key_channel_id", ""));
        result.put("package_id", info.getString("data_key_package_id", ""));
        result.put("api_version", info.getString("data_key_api_version", ""));
        result.put("mac", info.getString("data_key_mac", ""));
        result.put("device_id", info.getString("data_key_devices_id", ""));
        result.put("time", "" + GalvaFenGameData.getInstance().now());
        result.put("osn", "android");
        result.put("iemio", info.getString("data_key_imei", ""));
        result.put("imeio", info.getString("data_key_imei", ""));
        result.put("udid", info.getString("data_key_android_id", ""));
        result.put("gcid", info.getString("data_key_channel_id", ""));
        result.put("aid", info.getString("data_key_aid", ""));
        result.put("mid", info.getString("data_key_mid", ""));
        result.put("tid", info.getString("data_key_tid", ""));

        result.put("mn", info.getString("data_key_mn", ""));
        result.put("deb", info.getString("data_key_device_manufacturer", ""));
        result.put("det", info.getString("data_key_device_det", ""));
        result.put("osv", info.getString("data_key_device_os", ""));
        result.put("chid", info.getString("data_key_channel_master_id", ""));
        result.put("package_name", info.getString("data_key_package_name", ""));
        result.put("version_code", info.getString("data_key_version_code", ""));
        result.put("version_name", info.getString("data_key_version_name", ""));
        result.put("oaido", info.getString("data_key_oaid", ""));
        result.put("session_id", GeneralUtils.getSessionId());
        return result;
    }

    /**
     * Holds the app-level set of fields, with short key names plus GPU renderer and vendor. It is
     * an instance method, so only reporters can call it. The repeated vc, vn and sv puts read the
     * same keys again and leave the values unchanged.
     */
    public Map buildAppParams() {
        Map result = new HashMap<>();
        DeviceParams info = DeviceParams.getInstance();

        result.put("apid", info.getString("data_key_game_app_id", ""));
        result.put("chid", info.getString("data_key_channel_master_id", ""));
        result.put("paid", info.getString("data_key_package_id", ""));
        result.put("iemio", info.getString("data_key_imei", ""));
        result.put("imeio", info.getString("data_key_imei", ""));
        result.put("maco", info.getString("data_key_mac", ""));
        result.put("androido", info.getString("data_key_android_id", ""));
        result.put("cip", info.getString("data_key_ipa_address", ""));
        result.put("pn", info.getString("data_key_package_name", ""));
        result.put("openudido", info.getString("data_key_devices_id", ""));
        result.put("vn", info.getString("data_key_version_name", ""));
        result.put("vc", info.getString("data_key_version_code", ""));
        result.put("osn", "android");
        result.put("sv", info.getString("data_key_sdk_version", ""));
        result.put("gcid", info.getString("data_key_channel_id", ""));
        result.put("aid", info.getString("data_key_aid", ""));
        result.put("mid", info.getString("data_key_mid", ""));
        result.put("tid", info.getString("data_key_tid", ""));
        result.put("oaido", info.getString("data_key_oaid", ""));
        result.put("session_id", GeneralUtils.getSessionId());

        result.put("version_code", info.getString("data_key_version_code", ""));
        result.put("version_name", info.getString("data_key_version_name", ""));
        result.put("deb", info.getString("data_key_device_manufacturer", ""));
        result.put("det", info.getString("data_key_device_det", ""));
        result.put("gr", info.getString("data_key_gpu_render", ""));
        result.put("gv", info.getString("data_key_gpu_vendor", ""));
        result.put("ts", "" + GalvaFenGameData.getInstance().now());
        result.put("osv", info.getString("data_key_device_os", ""));

        result.put("vc", info.getString("data_key_version_code", ""));
        result.put("vn", info.getString("data_key_version_name", ""));
        result.put("sv", info.getString("data_key_sdk_version", ""));

        return result;
    }

    @SneakyThrows
    public boolean isResponseValid(RP params) {
        // Non-map parameters are never sent and count as a failed send.
        if (!(params instanceof Map))
            return false;

        LogUtils.i("reportHandler:" + this.getClass().getName());

        CommonApi api = HttpManager.create(CommonApi.class);
        Map result = (Map) params;
        String url = getUrl();

        // execute() is Retrofit's synchronous call, so the dispatch thread waits here for the
        // reply.
        Response<String> response = api.get(url, result).execute();
        String res = response.body();

        // Retrofit gives a null body for unsuccessful status codes. Only a non-empty body that
        // DataFormatUtils accepts as JSON counts as success, and the reply's content is not
        // inspected further.
        return !StringUtils.isEmpty(res) && DataFormatUtils.isParseJSON(res);
    }

}
