/*
 * Builds the common request parameters that the CoreServerAPi endpoints attach through their
 * BasicParameter annotation. These cover app, package and channel identifiers, the API and SDK
 * version constants, device identifiers, ad attribution fields, device and app metadata, and the
 * current session ID. Each call to getBaseParams builds a new map, so the time value and the
 * session ID are read at the moment of that call.
 */
package com.galvafen.sdk.http;

import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.retrofit2.IBasicParameter;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.common.utils.GeneralUtils;

import java.util.HashMap;
import java.util.Map;

public class CoreBasicParameter implements IBasicParameter {

    /**
     * Returns a raw, untyped HashMap whose keys are the names sent to the server, so renaming a
     * key changes the request the server receives. The keys iemio and imeio carry the same IMEI
     * value, and channel and gcid carry the same channel ID.
     */
    @Override
    public Map getBaseParams() {
        Map map = new HashMap();
        map.put("app_id", DeviceUtils2.xyAppId());//应用AppId
        map.put("channel", DeviceUtils2.CHANNEL_ID());//渠道ID
        map.put("package_id", DeviceUtils2.PACKAGE_ID());//包id
        map.put("api_version", Constant.API_VERSION);//API版本
        map.put("sdk_version", Constant.SDK_VERSION);//SDK版本号
        map.put("mac", DeviceUtils2.getMac());//设备MAC地址
        map.put("device_id", DeviceUtils2.getUniqueId());//设备唯一ID
        map.put("time", DeviceUtils2.now());//时间戳
        map.put("osn", "android");//设备系统名称
        map.put("iemio", DeviceUtils2.getImei());//IMEI号
        map.put("imeio", DeviceUtils2.getImei());//IMEI号
        map.put("udid", DeviceUtils2.getAndroidId());//Android ID
        map.put("gcid", DeviceUtils2.CHANNEL_ID());//Android 渠道id
        map.put("aid", DeviceUtils2.A_ID());//父级渠道ID
        map.put("mid", DeviceUtils2.M_ID());//广告创意id
        map.put("tid", DeviceUtils2.T_ID());//推广计划id
        map.put("mn", DeviceUtils2.MN());//广告创意ID名称
        map.put("deb", DeviceUtils2.getManufacturer());//设备厂商
        map.put("det", DeviceUtils2.getModel());//设备型号
        map.put("osv", DeviceUtils2.getOsVersionCode());//操作系统版本
        map.put("chid", DeviceUtils2.MASTER_ID());//主包ID
        map.put("package_name", DeviceUtils2.getAppPackageName());//应用包名
        map.put("version_code", DeviceUtils2.getAppVersionCode());//应用版本号
        map.put("version_name", DeviceUtils2.getAppVersionName());//应用版本名称
        map.put("oaido", DeviceUtils2.getOaid());//OAID
        map.put("session_id", GeneralUtils.getSessionId());//会话ID
        return map;
    }
}
