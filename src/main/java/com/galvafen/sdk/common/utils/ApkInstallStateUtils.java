/*
 * Classifies the current install by comparing a JSON record of the running app (ver_code, ver_name
 * and pid from DeviceUtils2) with one saved under a caller-chosen key through
 * GalvaFenSharedPUtils. getInstallStatusByKey builds the current record with getApkMetaInfo. It
 * returns NEW and saves the record when the key is absent. It rewrites the record only when the
 * current ver_code exceeds the stored one, so each upgrade or cover install is reported once.
 */
package com.galvafen.sdk.common.utils;

import android.app.Activity;

import com.galvafen.sdk.common.bean.InstallStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * apk安装状态工具类
 */
public class ApkInstallStateUtils {
    /**
     * 获取apk版本基本信息：app包名、应用宝id、版本号 *
     *
     * @return {@link JSONObject}
     * @see com.galvafen.sdk.common.bean.InstallStatus
     */
    private static JSONObject getApkMetaInfo() {

        JSONObject metaInfo = new JSONObject();

        try {
            metaInfo.put("ver_code", DeviceUtils2.getAppVersionCode());

            metaInfo.put("ver_name", DeviceUtils2.getAppPackageName());

            metaInfo.put("pid", DeviceUtils2.PACKAGE_ID());

            return metaInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only if a put fails; the empty object makes every isNull check true, so
        // getInstallStatusByKey falls through to DEFAULT.
        return new JSONObject();
    }

    /**
     * 根据存储键值获取当前应用的安装状态 *
     *
     * @param preferenceKey 每个应用特定的存储key
     * @return 应用安装状态
     * @see com.galvafen.sdk.common.bean.InstallStatus
     */
    public static int getInstallStatusByKey(String preferenceKey, Activity activity) {
        int installStatus = InstallStatus.DEFAULT;

        // 封装当前apk的版本信息
        JSONObject metaInfo = getApkMetaInfo();
        // 检测本地是否有记录
        if (!GalvaFenSharedPUtils.contains(activity, preferenceKey)) {
            /** ⚠首次安装需要将数据保存到文件
             * key : 跟其他数据有区别（每个应用特定的key）
             * 这样在卸载后，即使是覆盖安装或者升级安装，都能检测到对应的新安装状态。
             * */
            GalvaFenSharedPUtils.putString(activity, preferenceKey, String.valueOf(metaInfo));

            // 新安装
            return InstallStatus.NEW;
        }


        try {
            // 若存在键值先读取原有apk信息
            String spfStrInfo = GalvaFenSharedPUtils.getString(activity, preferenceKey, "");

            JSONObject storedMetaInfo = new JSONObject(spfStrInfo);

            LogUtils.i("metaInfo:" + metaInfo + ", bufferMetaInfo:" + storedMetaInfo);

            // 应用宝id不一致并且新版本号 大于 之前版本，表示覆盖安装
            if (!metaInfo.isNull("pid") && !metaInfo.isNull("ver_code") &&
                    !storedMetaInfo.isNull("pid") && !storedMetaInfo.isNull("ver_code") &&
                    !(metaInfo.get("pid").equals(storedMetaInfo.get("pid"))) &&
                    metaInfo.getInt("ver_code") > storedMetaInfo.getInt("ver_code")) {
                // Example: stored pid A with ver_code 5 and current pid B with ver_code 6 gives
                // COVER; an equal or lower ver_code matches neither branch and returns DEFAULT
                // with the record unchanged.
                installStatus = InstallStatus.COVER;
                GalvaFenSharedPUtils.putString(activity, preferenceKey, metaInfo.toString());
            }
            // 应用宝id一致并且版本号 大于 之前版本，表示用户更新
            else if (!metaInfo.isNull("pid") && !metaInfo.isNull("ver_code") &&
                    !storedMetaInfo.isNull("pid") && !storedMetaInfo.isNull("ver_code") &&
                    metaInfo.get("pid").equals(storedMetaInfo.get("pid")) &&
                    metaInfo.getInt("ver_code") > storedMetaInfo.getInt("ver_code")) {
                installStatus = InstallStatus.UPGRADE;
                // Overwriting the stored record means the next call with the same versions returns
                // DEFAULT rather than UPGRADE again.
                GalvaFenSharedPUtils.putString(activity, preferenceKey, metaInfo.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // An unparsable stored string, or a ver_code that getInt cannot read as an int, ends
            // here without touching the stored record.
            return InstallStatus.DEFAULT;
        }

        return installStatus;
    }
}
