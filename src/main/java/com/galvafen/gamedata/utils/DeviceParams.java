/*
 * Process-wide map of device, app and channel attributes, filled from Build, Constant and
 * DeviceUtils2 on the first getInstance call. ReportParams reads it through the typed getters.
 * Entries are keyed by the KEY_ constants and keep their first values, except the OAID. Values are
 * stored as the sources return them, and getInt, getLong and getString convert them on read,
 * falling back to the caller's default.
 */
package com.galvafen.gamedata.utils;

import android.os.Build;

import com.galvafen.gamedata.GalvaFenGameData;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.utils.DataFormatUtils;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;

import java.util.HashMap;

/**
 * Extends a raw HashMap, so any caller can put or overwrite entries, and the getters return
 * whatever is stored when they are called.
 */
public class DeviceParams extends HashMap {

    /**
     * Created without locking on the first getInstance call.
     */
    private static DeviceParams instance;

    public final static String KEY_ANDROID_ID = "data_key_android_id";
    public final static String KEY_DEVICES_ID = "data_key_devices_id";
    public final static String KEY_VERSION_NAME = "data_key_version_name";
    public final static String KEY_VERSION_CODE = "data_key_version_code";
    public final static String KEY_SDK_VERSION = "data_key_sdk_version";
    public final static String KEY_API_VERSION = "data_key_api_version";
    public final static String KEY_PACKAGE_NAME = "data_key_package_name";
    public static final String KEY_AID = "data_key_aid";
    public static final String KEY_MID = "data_key_mid";
    public static final String KEY_TID = "data_key_tid";
    public static final String KEY_MN = "data_key_mn";

    public static final String KEY_GPU_RENDER = "data_key_gpu_render";
    public static final String KEY_GPU_VENDOR = "data_key_gpu_vendor";
    public static final String KEY_DEVICE_MANUFACTURER = "data_key_device_manufacturer";
    public static final String KEY_DEVICE_DET = "data_key_device_det";
    public static final String KEY_DEVICE_OS = "data_key_device_os";

    /**
     * getInstance fills neither this key nor KEY_IPA_ADDRESS, KEY_GPU_RENDER or KEY_GPU_VENDOR;
     * each holds a value only once it is put on the map directly.
     */
    public static final String KEY_TIME_OFFSET = "data_key_time_offset";

    public static final String KEY_IPA_ADDRESS = "data_key_ipa_address";
    public static final String KEY_GAME_APP_ID = "data_key_game_app_id";
    public static final String KEY_CHANNEL_MASTER_ID = "data_key_channel_master_id";
    public static final String KEY_CHANNEL_ID = "data_key_channel_id";
    public static final String KEY_PACKAGE_ID = "data_key_package_id";
    public static final String KEY_IMEI = "data_key_imei";
    public static final String KEY_MAC = "data_key_mac";

    public static final String KEY_OAID = "data_key_oaid";
    public static DeviceParams getInstance() {

        // Only the first call runs this block, so later changes to the device or app values are
        // not picked up.
        if (instance == null) {
            instance = new DeviceParams();

            instance.put(KEY_DEVICE_MANUFACTURER, Build.MANUFACTURER);
            instance.put(KEY_DEVICE_DET, Build.MODEL);
            instance.put(KEY_DEVICE_OS, Build.VERSION.RELEASE);

            instance.put(KEY_AID, DeviceUtils2.A_ID());
            instance.put(KEY_MID, DeviceUtils2.M_ID());
            instance.put(KEY_TID, DeviceUtils2.T_ID());
            instance.put(KEY_MN, DeviceUtils2.MN());

            // The SDK and API versions come from constants rather than from device reads.
            instance.put(KEY_SDK_VERSION, Constant.SDK_VERSION);
            instance.put(KEY_API_VERSION, Constant.API_VERSION);

            instance.put(KEY_VERSION_CODE, DeviceUtils2.getAppVersionCode());
            instance.put(KEY_VERSION_NAME, DeviceUtils2.getAppVersionName());
            instance.put(KEY_PACKAGE_NAME, DeviceUtils2.getAppPackageName());

            // Holds getUniqueId(), which ReportParams sends as openudido and as device_id.
            instance.put(KEY_DEVICES_ID, DeviceUtils2.getUniqueId());
            instance.put(KEY_ANDROID_ID, DeviceUtils2.getAndroidId());
            // Stored upper-cased, which requires getMac() to return a non-null string.
            instance.put(KEY_MAC, DeviceUtils2.getMac().toUpperCase());
            instance.put(KEY_IMEI, DeviceUtils2.getImei());
            instance.put(KEY_PACKAGE_ID, DeviceUtils2.PACKAGE_ID());
            instance.put(KEY_CHANNEL_ID, DeviceUtils2.CHANNEL_ID());
            instance.put(KEY_CHANNEL_MASTER_ID, DeviceUtils2.MASTER_ID());
            instance.put(KEY_GAME_APP_ID, DeviceUtils2.xyAppId());
            instance.put(KEY_OAID,DeviceUtils2.getOaid());

        }
        // the OAID may become available later, so refresh it on every access
        instance.put(KEY_OAID,DeviceUtils2.getOaid());
        return instance;
    }

    /**
     * Each getter passes the stored object (null for an absent key) and the caller's default to
     * DataFormatUtils.obj2Basis, and returns its result in the default's type.
     */
    public int getInt(String key, int defaultValue) {
        Integer value = DataFormatUtils.obj2Basis(get(key), defaultValue);
        return value.intValue();
    }

    public long getLong(String key, long defaultValue) {
        Long value = DataFormatUtils.obj2Basis(get(key), defaultValue);
        return value.longValue();
    }

    public String getString(String key, String defaultValue) {
        String value = DataFormatUtils.obj2Basis(get(key), defaultValue);
        return value;
    }

    /**
     * Checks only whether a stored OAID entry exists, not what it holds. It requires the context
     * of GalvaFenGameData to be available.
     */
    public boolean hasOaidCache(){
        return GalvaFenSharedPUtils.contains(GalvaFenGameData.getInstance().getContext(),"toutiao:id:oaid");
    }

}
