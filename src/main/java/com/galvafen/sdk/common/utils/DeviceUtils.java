/*
 * Collects device, network, display and package information for the SDK, and keeps generated
 * identifiers in shared preferences so later calls return the same value. The caching methods
 * (getIMEI, getRealIMEI, getUniqueID, getLocalMac) read their preference key first and only query
 * telephony, Settings or network interfaces when nothing non-empty is stored. getUniqueID builds
 * on getIMEI and stores an MD5 of the result. Density converts between dp, sp and pixels using
 * display metrics. App reads package info, manifest meta-data and asset files, and
 * App.AssetPropConfig loads one properties asset into a static map that all its getters share.
 */
package com.galvafen.sdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.common.permission.PermissionManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

/**
 * 获取设备信息
 *
 * @deprecated
 */
@Deprecated
public class DeviceUtils {

    /**
     * Shared-preference keys under which each derived identifier is cached; each key belongs to
     * exactly one getter, so the IMEI, real IMEI, unique ID and MAC are cached independently.
     */
    private static final String DEVICE_IMEI = "xy:core:constant:make:device:imei";
    private static final String DEVICE_UNIQUE_ID = "xy:core:constant:make:device:unique:id";
    private static final String DEVICE_REAL_IMEI = "xy:core:constant:make:device:real:imei";
    private static final String DEVICE_MAC = "xy:core:constant:make:device:mac";

    /**
     * Accepts only strings of 14 or 15 characters that are not all zeros. The "0*" pattern would
     * also match an empty string, but the length test rejects that first.
     */
    private static boolean illegalIMEI(String imei) {
        if (imei == null) return true;
        if (imei.length() > 15 || imei.length() < 14) return true;
        if (Pattern.matches("0*", imei)) return true;
        return false;
    }

    /**
     * Prefixes the millisecond clock with "22". A 13-digit millisecond count gives 15 characters,
     * which passes illegalIMEI's 14–15 length check, so callers can use it as a fallback ID.
     */
    private static String generateIMEI() {
        return "22" + System.currentTimeMillis();
    }

    public void init(Activity activity) {
    }

    /**
     * Returns the cached value when present. Otherwise it reads getDeviceId only when phone
     * permission is granted and either the device or the app's target SDK is below Q. Any empty
     * result is replaced by a generated value before it is cached.
     */
    private static String getIMEI(Context context) {
        String imei = GalvaFenSharedPUtils.getString(context, DEVICE_IMEI, "");
        if (!StringUtils.isEmpty(imei)) return imei;

        if (PermissionManager.hasPhonePermission()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.Q)
                imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }

        if (StringUtils.isEmpty(imei)) {
            imei = generateIMEI();
        }
        LogUtils.d("getIMEI:" + imei);
        GalvaFenSharedPUtils.putString(context, DEVICE_IMEI, imei);
        return imei;


    }

    /**
     * Like getIMEI but uses the API-specific call. Level O and above use getImei, M to N use
     * getDeviceId(0) for slot 0, and older levels use getDeviceId(). An empty or malformed result
     * is replaced by generateIMEI, so the cached value always has 14–15 characters.
     */
    public static String getRealIMEI(Context context) {
        String imei = GalvaFenSharedPUtils.getString(context, DEVICE_REAL_IMEI, "");
        if (!StringUtils.isEmpty(imei)) return imei;

        if (PermissionManager.hasPhonePermission()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.Q) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        imei = tm.getImei();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        imei = tm.getDeviceId(0);
                    } else {
                        imei = tm.getDeviceId();
                    }
                }
            }
        }
        if (StringUtils.isEmpty(imei)) {
            imei = generateIMEI();
        }
        // A value that telephony returns but that has the wrong length or is all zeros is
        // discarded here as well, for example a 16-character value.
        if (illegalIMEI(imei)) {
            imei = generateIMEI();
        }

        LogUtils.d("getRealIMEI：" + imei);
        GalvaFenSharedPUtils.putString(context, DEVICE_REAL_IMEI, imei);
        return imei;

    }

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;

        if (StringUtils.isEmpty(manufacturer))
            return "";
        else
            return manufacturer.trim();
    }

    public static String getModel() {
        String model = Build.MODEL;
        if (StringUtils.isEmpty(model))
            return "";
        else
            return model.trim();
    }

    /**
     * Strips a leading "Android " or "android " that some builds put in the release string, so
     * "Android 10" becomes "10".
     */
    public static String getOsVersionNumber() {
        String release = Build.VERSION.RELEASE;
        release = release.replace("Android ", "").replace("android ", "");

        if (StringUtils.isEmpty(release))
            return "";
        else
            return release.trim();
    }

    /**
     * The unique ID is the MD5 of the IMEI-style value rather than the raw value. It is cached
     * under its own key, so it stays stable even if the IMEI cache is later cleared.
     */
    public static String getUniqueID(Context context) {
        String id = GalvaFenSharedPUtils.getString(context, DEVICE_UNIQUE_ID, "");
        if (!TextUtils.isEmpty(id)) return id;

        String tempUniqueID = getIMEI(context);

        if (TextUtils.isEmpty(tempUniqueID))
            tempUniqueID = getAndroidID(context);

        // Values with the wrong length are replaced by a generated one before hashing, so the hash
        // input always passes illegalIMEI.
        if (illegalIMEI(tempUniqueID)) {
            tempUniqueID = generateIMEI();
        }

        String result = MD5.md5(tempUniqueID);
        GalvaFenSharedPUtils.putString(context, DEVICE_UNIQUE_ID, result);
        return result;
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Only reads a value stored elsewhere under this preference key; nothing in this class writes
     * it, and it returns an empty string when nothing has been stored.
     */
    public static String getOAID(Context context) {
        return GalvaFenSharedPUtils.getString(context, "toutiao:id:oaid", "");
    }

    /**
     * Scans every network interface but keeps only the hardware address of the one named wlan0. If
     * none exists, mac stays empty and an empty string is stored, so the next call scans again.
     */
    public static String getLocalMac(Context context) {
        String mac = GalvaFenSharedPUtils.getString(context, DEVICE_MAC, "");
        if (!TextUtils.isEmpty(mac)) {
            LogUtils.i("获取到存储的mac值：" + mac);
            return mac;
        }
        try {

            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            LogUtils.i(" interfaceName = " + networkInterfaces);
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null || address.length == 0) continue;
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    // Each byte becomes two uppercase hex digits plus a colon. For example, bytes
                    // 0x02 and 0xAB give "02:AB:" before the trailing colon is removed.
                    builder.append(String.format("%02X:", b));
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                String interfaceMac = builder.toString();

                LogUtils.i("interfaceName=" + networkInterface.getName() + ", mac=" + interfaceMac);
                if (networkInterface.getName().equals("wlan0")) {
                    LogUtils.i(" interfaceName =" + networkInterface.getName() + ", mac=" + interfaceMac);
                    mac = interfaceMac;
                }
            }
            mac.trim();
            LogUtils.i("储存mac值：" + mac);
            GalvaFenSharedPUtils.putString(context, DEVICE_MAC, mac);
        } catch (SocketException e) {
            LogUtils.e(e);
        }
        return mac;
    }


    /**
     * Without the Wi-Fi permission this reports no network, whatever the real connection state is.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (PermissionManager.hasWifiPermission()) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.getState() == NetworkInfo.State.CONNECTED) return true;
            return false;

        } else
            return false;
    }


    /**
     * Treats the device as a test device if a marker file exists on external storage, or if the
     * APK's zip comment is a JSON object containing key_isDebugState. Any exception, such as a
     * comment that is not JSON, ends in false.
     */
    public static boolean isTestDevice(Context context) {
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/galvafen/config/config.cr";
            if (FileUtils.isExists(path)) return true;

            String apkPath = context.getPackageResourcePath();
            ZipFile zipFile = new ZipFile(apkPath);
            String comment = zipFile.getComment();
            zipFile.close();
            if (StringUtils.isEmpty(comment)) return false;
            if (JSON.parseObject(comment).containsKey("key_isDebugState")) return true;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return false;

    }

    /**
     * Returns Unix time in whole seconds rather than milliseconds.
     */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * @deprecated
     */
    @Deprecated
    public final static class Density {

        /**
         * Adds 0.5 before truncating to round to the nearest pixel. For example, 11dp at density
         * 1.5 gives 16.5 + 0.5, which is 17px. Returns 0 if the display metrics cannot be read.
         */
        public static int dip2px(Context context, float dpValue) {
            final float scale;
            try {
                scale = Float.valueOf(context.getApplicationContext().getResources()
                        .getDisplayMetrics().density);
            } catch (Exception e) {
                LogUtils.e(e);
                return 0;
            }
            return (int) (dpValue * scale + 0.5f);
        }

        /**
         * The inverse of dip2px with the same rounding. For example, 33px at density 1.5 gives 22
         * + 0.5, which truncates to 22dp.
         */
        public static int px2dip(Context context, float pxValue) {
            final float scale;
            try {
                scale = Float.valueOf(context.getApplicationContext().getResources()
                        .getDisplayMetrics().density);
            } catch (Exception e) {
                LogUtils.e(e);
                return 0;
            }
            return (int) (pxValue / scale + 0.5f);
        }


        /**
         * Uses scaledDensity, so the result follows the user's font-size setting as well as screen
         * density.
         */
        public static int sp2px(Context context, float spValue) {
            final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
            return (int) (spValue * fontScale + 0.5f);
        }

        public static <T extends Activity> boolean isLand(T act) {
            int orientation = act.getResources().getConfiguration().orientation;
            return orientation == Configuration.ORIENTATION_LANDSCAPE;
        }

        public static int getWidth(Activity act) {
            return act.getWindowManager().getDefaultDisplay().getWidth();
        }

        public static int getHeight(Activity act) {
            return act.getWindowManager().getDefaultDisplay().getHeight();
        }

        /**
         * Looks up the status_bar_height resource through reflection on the platform's internal
         * dimen class. Returns 0 when the class or field cannot be reached.
         */
        public static int getStatusBarHeight(Activity activity) {
            int statusBarHeight = 0;
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int resId = (Integer) field.get(obj);
                statusBarHeight = activity.getResources().getDimensionPixelSize(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return statusBarHeight;
        }

    }

    /**
     * @deprecated
     */
    @Deprecated
    public final static class App {

        public static String getPackageName(Context context) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context
                        .getPackageName(), 0);
                return pi.packageName;
            } catch (Exception e) {
                LogUtils.e(e);
            }
            return null;
        }

        public static boolean isLandscape(Context context) {
            try {
                int orientation = context.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    return true;
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    return false;
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
            return false;
        }

        public static String getVersionName(Context context) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context
                        .getPackageName(), 0);
                return pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
               LogUtils.e(e);
            }
            return null;
        }

        /**
         * A SHAM_VERSION_CODE entry in the asset properties overrides the real package version
         * code. -1 is the value passed to obj2Basis as its fallback, so any other result is
         * returned instead of the package version code.
         */
        public static int getVersionCode(Context context) {
            try {
                int shamVersion = AssetPropConfig.SHAM_VERSION_CODE(context);
                if (shamVersion != -1) return shamVersion;
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.e(e);
            }
            return 0;
        }

        public static String getName(Context context) {
            try {
                PackageManager pm = context.getPackageManager();
                return context.getApplicationInfo().loadLabel(pm).toString();
            } catch (Exception e) {
                LogUtils.e(e);
                return "";
            }
        }

        /**
         * Returns null when the key is absent, and also when the app has no meta-data bundle,
         * because the resulting exception is caught.
         */
        public static String getMetaData(Context context, String key) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (appInfo.metaData.containsKey(key)) {
                    return DataFormatUtils.obj2Basis(appInfo.metaData.get(key), "");
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
            return null;
        }

        /**
         * @deprecated
         */
        @Deprecated
        public final static class AssetPropConfig {

            /**
             * Loaded once per process by get(). Because a missing file is cached as an empty map,
             * a properties file that appears later is not read.
             */
            private static Map<String, String> assetPropConfig;
            private static String KEY = "xy_developer_config.properties";
            /**
             * M_ID, A_ID, T_ID and MN all return "0" when their key is missing or empty, never
             * null.
             */
            public static String M_ID(Context context) {
                String ret = get(context).get("M_ID");
                if (StringUtils.isEmpty(ret)) ret = "0";
                return ret;
            }

            public static String A_ID(Context context) {
                String ret = get(context).get("A_ID");
                if (StringUtils.isEmpty(ret)) ret = "0";
                return ret;
            }

            public static String T_ID(Context context) {
                String ret = get(context).get("T_ID");
                if (StringUtils.isEmpty(ret)) ret = "0";
                return ret;
            }

            /**
             * galvafen_channel is expected in the form "<channel>_<package>". Without the key the
             * channel defaults to 1000.
             */
            public static int CHANNEL_ID(Context context) {
                if(!get(context).containsKey("galvafen_channel")) return 1000;
                // Keeps only the text before the first underscore. For example, "2001_7" yields
                // 2001, with 1000 passed to obj2Basis as the fallback.
                return DataFormatUtils.obj2Basis(get(context).get("galvafen_channel").split("_")[0], 1000);
            }

            public static int MASTER_ID(Context context) {
                return DataFormatUtils.obj2Basis(get(context).get("MASTER_ID"), 25);
            }

            public static int PACKAGE_ID(Context context) {
                // This reads the part of galvafen_channel after the first underscore. Without the key
                // or the underscore the package ID defaults to 1.
                if(!get(context).containsKey("galvafen_channel")) return 1;
                // Reading the static map directly is valid only because get(context) in the line
                // above has already loaded it.
                String[] parts = assetPropConfig.get("galvafen_channel").split("_");
                // For example, "2001_7" yields 7, while "2001" with no underscore yields 1.
                return parts.length < 2 ? 1 : DataFormatUtils.obj2Basis(parts[1], 1);
            }

            public static int SHAM_VERSION_CODE(Context context) {
                return DataFormatUtils.obj2Basis(get(context).get("SHAM_VERSION_CODE"), -1);
            }

            public static String MN(Context context) {
                String ret = get(context).get("MN");
                if (StringUtils.isEmpty(ret)) ret = "0";
                return ret;
            }

            public static Map<String, String> get(Context context) {
                if (assetPropConfig == null) {
                    assetPropConfig = getAssetPropConfig(context, KEY);
                }
                return assetPropConfig;
            }
        }

        /**
         * Lists only the top level of the assets folder, so a name containing a subdirectory path
         * never matches.
         */
        public static boolean assetsExists(Context context, String fileName) {
            try {
                AssetManager assetManager = context.getAssets();
                String[] names = assetManager.list("");

                for (String name : names) {
                    if (name.equals(fileName)) {
                        LogUtils.d("assetsExists：" + fileName + " 存在");
                        return true;
                    }

                }
            } catch (IOException e) {
                LogUtils.e(e);
            }
            return false;
        }

        /**
         * Lines are joined without separators, so a file containing "a" and "b" on two lines comes
         * back as "ab". A missing file or a read error gives an empty string.
         */
        public static String getAssetConfigs(Context context, String fileName) {
            try {
                if (!assetsExists(context, fileName)) return "";
                AssetManager am = context.getAssets();
                InputStream is = am.open(fileName);
                InputStreamReader reader = new InputStreamReader(is, "utf-8");
                BufferedReader bufReader = new BufferedReader(reader);

                String line;
                StringBuffer sb = new StringBuffer();
                while ((line = bufReader.readLine()) != null) {
                    sb.append(line);
                }
                IOUtils.close(reader, bufReader);
                return sb.toString();
            } catch (IOException e) {
                LogUtils.e(e);
            }
            return "";
        }


        public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
            Properties p = new Properties();
            try {
                if (!assetsExists(context, fileName)) {
                    return new HashMap<>();
                }
                // Reads the properties as UTF-8 rather than the ISO-8859-1 that
                // Properties.load(InputStream) would use.
                try (InputStream is = context.getAssets().open(fileName)) {
                    p.load(new InputStreamReader(is, "utf-8"));
                }
                // Properties stores Object keys and values, so the raw cast assumes that only the
                // strings produced by load are present.
                return (Map<String, String>) (Map) p;
            } catch (IOException e) {
                LogUtils.e(e);
            }
            return new HashMap<>();
        }
    }

}
