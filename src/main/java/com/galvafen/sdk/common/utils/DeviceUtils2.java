/*
 * Collects app, device and configuration values into one static map, CACHE, which every getter
 * reads, passing its own default to DataFormatUtils.obj2Basis. init(Application) fills package
 * metadata, version info, the two asset properties files, build fields and the test-device flag.
 * init(Activity) fills the identifiers that need an Activity: unique id, Android ID, IMEI, MAC and
 * an installed-package check. Identifiers are kept through GalvaFenSharedPUtils under the DEVICE_*
 * keys, so later runs reuse them instead of querying the device again. Properties from the asset
 * files are copied key by key into CACHE, so getT and getters such as xyAppId read them by their
 * raw names.
 */
package com.galvafen.sdk.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.common.permission.PermissionManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipFile;

public class DeviceUtils2 {

	/**
	 * CACHE_KEY_* names are keys into CACHE only, while the DEVICE_* names below are keys stored
	 * through GalvaFenSharedPUtils.
	 */
	private static final String CACHE_KEY_UNIQUE_ID = "cache_key_unique_id";
	private static final String CACHE_KEY_ANDROID_ID = "cache_key_android_id";
	private static final String CACHE_KEY_MAC = "cache_key_mac";
	private static final String CACHE_KEY_IMEI = "cache_key_imei";
	private static final String CACHE_KEY_APP_PACKAGE_NAME = "cache_key_app_package_name";
	private static final String CACHE_KEY_APP_NAME = "cache_key_app_name";
	private static final String DEVICE_UNIQUE_ID = "xy:core:constant:make:device:unique:id";
	private static final String DEVICE_MAC = "xy:core:constant:make:device:mac";
	private static final String DEVICE_IMEI = "xy:core:constant:make:device:imei";
	private static final String CACHE_KEY_MANUFACTURER = "cache_key_manufacturer";
	private static final String CACHE_KEY_MODEL = "cache_key_model";
	private static final String CACHE_KEY_OS_VERSION_CODE = "cache_key_os_version_code";
	private static final String CACHE_KEY_TARGET_SDK_VERSION = "cache_key_target_sdk_version";
	private static final String CACHE_KEY_OAID = "cache_key_oaid";
	private static final String DEVICE_REAL_IMEI = "xy:core:constant:make:device:real:imei";
	private static final String CACHE_KEY_SDK_PARAMS = "cache_key_sdk_params";
	private static final String CACHE_KEY_VERSION_CODE = "cache_key_version_code";
	private static final String CACHE_KEY_VERSION_NAME = "cache_key_version_name";
	private static final String CACHE_KEY_METADATA_APPLICATION_PROXY = "cache_key_matedata_application_proxy";
	private static final String CACHE_KEY_METADATA_MAIN_ACTIVITY = "cache_key_matedata_main_activity";
	private static final String CACHE_WX_EXIST = "CACHE_WX_EXIST";
	private static final String CACHE_KEY_IS_TEST_DEVICE = "cache_key_is_test_device";

	/**
	 * Plain HashMap with no locking, holding mixed value types (Integer, String, Boolean,
	 * Properties). It is written by the init methods, setOaid and put.
	 */
	static Map<Object, Object> CACHE = new HashMap<>();

	/**
	 * The raw key "A_ID" is filled by CACHE.putAll in initApplication when a properties file
	 * defines it.
	 */
	public static String A_ID () {
		return DataFormatUtils.obj2Basis(CACHE.get("A_ID"), "0");
	}

	/**
	 * Reads the part of "galvafen_channel" before the first underscore. For example, "1001_3" gives
	 * 1001. With the key absent the result is 1000.
	 */
	public static int CHANNEL_ID() {
		if (!CACHE.containsKey("galvafen_channel")) return 1000;
		// A value with no underscore, such as "1001", is used whole.
		return DataFormatUtils.obj2Basis(CACHE.get("galvafen_channel").toString().split("_")[0], 1000);
	}

	public static String GAME_LOG_TEMPLATE () {
		return DataFormatUtils.obj2Basis(CACHE.get("XY_GAME_LOG_TEMPLATE"), "{}");
	}

	/**
	 * 25 is returned when no properties file sets MASTER_ID.
	 */
	public static int MASTER_ID() {
		return DataFormatUtils.obj2Basis(CACHE.get("MASTER_ID"), 25);
	}

	public static String MN () {
		return DataFormatUtils.obj2Basis(CACHE.get("MN"), "0");
	}

	public static String M_ID () {
		return DataFormatUtils.obj2Basis(CACHE.get("M_ID"), "0");
	}

	public static int PACKAGE_ID() {
		if (!CACHE.containsKey("galvafen_channel")) return 1;
		// Takes the part after the first underscore, so "1001_3" gives 3. A value with no
		// underscore gives the default.
		String[] parts = CACHE.get("galvafen_channel").toString().split("_");
		return parts.length < 2 ? 1 : DataFormatUtils.obj2Basis(parts[1], 1);
	}

	/**
	 * -1 stands for an absent SHAM_VERSION_CODE entry.
	 */
	public static int SHAM_VERSION_CODE () {
		return DataFormatUtils.obj2Basis(CACHE.get("SHAM_VERSION_CODE"), -1);
	}
	public static String T_ID () {
		return DataFormatUtils.obj2Basis(CACHE.get("T_ID"), "0");
	}

	/**
	 * list("") covers only the top level of assets, so a file in a subfolder is not found. On
	 * IOException files stays empty and the result is false.
	 */
	public static boolean assetsContains(Context context, String fileName) {
		String[] files = {};
		try {
			files = context.getAssets().list("");
		} catch (IOException e) {
			LogUtils.e(e);
		}
		return Arrays.asList(files).contains(fileName);
	}

	private static String generateIMEI() {
		// "22" followed by the epoch milliseconds, so 1234567890123 gives "221234567890123".
		return new StringBuilder().append("22").append(System.currentTimeMillis()).toString();
	}

	public static String getAndroidId() {
		return DataFormatUtils.obj2Basis(CACHE.get(CACHE_KEY_ANDROID_ID), "");
	}

	public static String getAppName() {
		return DataFormatUtils.obj2Basis(CACHE.get(CACHE_KEY_APP_NAME), "");
	}

	public static String getAppPackageName() {
		return DataFormatUtils.obj2Basis(CACHE.get(CACHE_KEY_APP_PACKAGE_NAME), "");
	}

	public static int getAppVersionCode() {
		return DataFormatUtils.obj2Basis(CACHE.get(CACHE_KEY_VERSION_CODE), 0);
	}

	public static String getAppVersionName() {
		return DataFormatUtils.obj2Basis(CACHE.get(CACHE_KEY_VERSION_NAME), "");
	}

	/**
	 * Lines are joined with no separator, so a file holding "a" and "b" on two lines gives "ab". A
	 * missing asset returns "".
	 */
	public static String getAssetConfigs(Context context, String name) {
		String res = "";
		try {
			InputStreamReader inputReader = new InputStreamReader(context.getAssets().open(name), "utf-8");
			BufferedReader bufReader = new BufferedReader(inputReader);
			StringBuffer buffer = new StringBuffer();
			String line = "";
			while ((line = bufReader.readLine()) != null)
				buffer.append(line);

			IOUtils.close(inputReader, bufReader);
			res = buffer.toString();
		} catch (IOException e) {
			LogUtils.e(e);
		}
		return res;
	}

	/**
	 * Called only from setUniqueId. A stored value returns at once, so the device is queried and
	 * the result stored only the first time.
	 */
	private static String getIMEI(Activity activity) {
		String imei = GalvaFenSharedPUtils.getString(activity, DEVICE_IMEI, "");
		if (!StringUtils.isEmpty(imei)) return imei;

		if (isPhoneStatePermission(activity)) {
			// When both the device and the app target Android 10 or later this branch does
			// nothing, imei stays empty and a generated value is used.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
				//ApplicationInfo.targetSdkVersion和actuallySdkVersion两个字段判断
			} else {
				imei = ((TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			}
		}

		if (StringUtils.isEmpty(imei))
			imei = generateIMEI();

		GalvaFenSharedPUtils.putString(activity, DEVICE_IMEI, imei);
		return imei;
	}

	public static String getImei () {
		return DataFormatUtils.obj2Basis(CACHE.get(CACHE_KEY_IMEI), "");
	}

	public static String getMac() {
		return DataFormatUtils.obj2Basis(CACHE.get(CACHE_KEY_MAC), "");
	}

	public static String getManufacturer() {
		return DataFormatUtils.obj2Basis(CACHE.get(CACHE_KEY_MANUFACTURER), "");
	}

	public static String getMetaDataMainActivity () {
		return DataFormatUtils.obj2Basis(CACHE.get(CACHE_KEY_METADATA_MAIN_ACTIVITY), "");
	}

	public static String getMetaDataApplicationProxy () {
		return DataFormatUtils.obj2Basis(CACHE.get(CACHE_KEY_METADATA_APPLICATION_PROXY), "");
	}

	public static String getModel() {
		return DataFormatUtils.obj2Basis(CACHE.get(CACHE_KEY_MODEL), "");
	}

	public static String getOaid() {
		return DataFormatUtils.obj2Basis(CACHE.get(CACHE_KEY_OAID), "");
	}

	public static String getOsVersionCode() {
		return DataFormatUtils.obj2Basis(CACHE.get(CACHE_KEY_OS_VERSION_CODE), "");
	}

	/*
	 * Sdk参数无论是通用参数还是产品参数都可通过DeviceUtils2.getT(Object key, default)方法获取
	 * */
	@Deprecated
	public static Map getSdkParams() {
		// The Properties object is a Map, so the cast holds. The result is null before
		// initApplication has run.
		return (Map)CACHE.get(CACHE_KEY_SDK_PARAMS);
	}

	/*
	* 泛型静态方法，传入key返回key对应缓存的数据
	* */
	public static <T> T getT(Object key, T defaultValue) {
		// The key may be any object, including a raw property name, and T is taken from
		// defaultValue.
		return DataFormatUtils.obj2Basis(CACHE.get(key), defaultValue);
	}

	public static int getTargetSdkVersion() {
		// 23 is returned until initApplication has stored the real target.
		return DataFormatUtils.obj2Basis(CACHE.get(CACHE_KEY_TARGET_SDK_VERSION), 23);
	}

	public static String getUniqueId() {
		return DataFormatUtils.obj2Basis(CACHE.get(CACHE_KEY_UNIQUE_ID), "");
	}

	/**
	 * Both init overloads are needed: the Application one reads manifest and asset data, the
	 * Activity one reads device identifiers.
	 */
	public static void init(Activity activity) {
		initActivity(activity);
	}

	public static void init(Application application) {
		initApplication(application);
	}

	/**
	 * Order matters: setUniqueId goes first so a fresh install stores DEVICE_IMEI through
	 * getIMEI. setRealImei keeps its own stored key, DEVICE_REAL_IMEI, apart from that one.
	 */
	private static void initActivity(Activity activity) {
		setUniqueId(activity);
		setAndroidId(activity);
		setRealImei(activity);
		setMAC(activity);
		setWxExist(activity);
	}

	private static void initApplication(Application application) {
		PackageManager mgr = application.getPackageManager();

		try {
			// GET_META_DATA is required for info.metaData to be filled in.
			ApplicationInfo info = mgr.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
			CACHE.put(CACHE_KEY_TARGET_SDK_VERSION, info.targetSdkVersion);

			// metaData is null when the manifest declares no meta-data entries.
			if (null != info.metaData) {
				if (info.metaData.containsKey("GALVAFEN_APPLICATION_PROXY_NAME"))
					CACHE.put(CACHE_KEY_METADATA_APPLICATION_PROXY, info.metaData.getString("GALVAFEN_APPLICATION_PROXY_NAME"));

				// Without XY_GAME_MAIN_ACTIVITY_NAME, getString returns null and null is stored
				// under this key.
				CACHE.put(CACHE_KEY_METADATA_MAIN_ACTIVITY, info.metaData.getString("XY_GAME_MAIN_ACTIVITY_NAME"));
			}

			CACHE.put(CACHE_KEY_APP_NAME, info.loadLabel(mgr).toString());
		} catch (Exception e) { LogUtils.e(e); }

		try {
			PackageInfo pinfo = mgr.getPackageInfo(application.getPackageName(), 0);
			CACHE.put(CACHE_KEY_APP_PACKAGE_NAME, pinfo.packageName);
			CACHE.put(CACHE_KEY_VERSION_CODE, pinfo.versionCode);
			CACHE.put(CACHE_KEY_VERSION_NAME, pinfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.e(e);
		}

		// Both files load into one Properties object, so a key present in both keeps the value
		// from xy_sdk_config.properties, which loads second.
		Properties properties = new Properties();
		AssetManager assetManager = application.getAssets();

		try (InputStreamReader reader = new InputStreamReader(assetManager.open("xy_developer_config.properties"), "utf-8")) {
			properties.load(reader);
		} catch (Exception e) {
			LogUtils.e("未拷贝配置文件'xy_developer_config.properties'到assets目录下，请拷贝接入物料内的配置，或者联系SDK人员获取配置文件！");
			LogUtils.e(e);
		}

		try (InputStreamReader reader = new InputStreamReader(assetManager.open("xy_sdk_config.properties"), "utf-8")) {
			properties.load(reader);
		} catch (Exception e) {}

		// putAll runs after the package keys are stored, so a property with the same name as one
		// of them replaces it. The build keys written after it win over properties.
		CACHE.putAll(properties);
		CACHE.put(CACHE_KEY_SDK_PARAMS, properties);
		CACHE.put(CACHE_KEY_MANUFACTURER, StringUtils.isEmpty(Build.MANUFACTURER) ? "" : Build.MANUFACTURER);
		CACHE.put(CACHE_KEY_MODEL, StringUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL);
		String versionCode = Build.VERSION.RELEASE;
		// Strips a leading word from the release string, so "Android 10" becomes "10".
		CACHE.put(CACHE_KEY_OS_VERSION_CODE, StringUtils.isEmpty(versionCode) ? "" : versionCode.replace("Android ", "").replace("android ", ""));

		setIsTestDevice(application);
	}

	/**
	 * True only when PermissionManager reports the permission and the active network is in the
	 * CONNECTED state. A null active network gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (PermissionManager.hasWifiPermission()) {
			ConnectivityManager manager = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE));
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info != null) return NetworkInfo.State.CONNECTED == info.getState();
		}
		return false;
	}

	//是否拿到读取手机权限
	private static boolean isPhoneStatePermission(Activity activity) {
		if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Defaults: float and policy default to shown (true), silence login to false.
	 */
	public static boolean isShowFloat () {
		return DataFormatUtils.obj2Basis(CACHE.get("CACHE_KEY_SHOW_FLOAT"), true);
	}

	public static boolean isShowPolicy () {
		return DataFormatUtils.obj2Basis(CACHE.get("CACHE_KEY_SHOW_POLICY"), true);
	}

	public static boolean isSilenceLogin () {
		return DataFormatUtils.obj2Basis(CACHE.get("CACHE_KEY_SILENCE_LOGIN"), false);
	}

	public static boolean isTestDevices() {
		return DataFormatUtils.obj2Basis(CACHE.get(CACHE_KEY_IS_TEST_DEVICE), false);
	}

	public static boolean isWxExist () {
		return DataFormatUtils.obj2Basis(CACHE.get(CACHE_WX_EXIST), true);
	}

	public static long now() {
		// Epoch time in whole seconds; the remainder of the milliseconds is dropped.
		return System.currentTimeMillis() / 1000;
	}

	@Deprecated
	public static void put(String key, String value) {
		CACHE.put(key, value);
	}

	private static void setAndroidId(Activity activity) {
		// Without READ_PHONE_STATE the key stays unset and getAndroidId returns its default.
		if (!isPhoneStatePermission(activity)){
			return;
		}
		CACHE.put(CACHE_KEY_ANDROID_ID, Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	/**
	 * Unlike getIMEI, this writes the stored value and CACHE on every call, even when the stored
	 * value was found.
	 */
	private static void setRealImei(Activity activity) {
		String imei = GalvaFenSharedPUtils.getString(activity, DEVICE_REAL_IMEI, "");
		if (StringUtils.isEmpty(imei) && isPhoneStatePermission(activity)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
				//ApplicationInfo.targetSdkVersion和actuallySdkVersion两个字段判断
			} else {
				TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
				if (tm != null) {
					// Android 8 and later use getImei(); 6 and 7 use getDeviceId(0) for slot 0;
					// earlier releases use getDeviceId().
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						imei = tm.getImei();
					} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						imei = tm.getDeviceId(0);
						//sdk && >= 23
					} else {
						imei = tm.getDeviceId();
						//sdk && < 23
					}
				}
			}
		}

		if (StringUtils.isEmpty(imei))
			imei = generateIMEI();

		GalvaFenSharedPUtils.putString(activity, DEVICE_REAL_IMEI, imei);
		CACHE.put(CACHE_KEY_IMEI, imei);
	}

	/**
	 * A marker file on external storage, or an APK zip comment holding JSON with the key
	 * key_isDebugState, marks a test device.
	 */
	private static void setIsTestDevice(Application application) {
		try {
			String fileString = Environment.getExternalStorageDirectory().getAbsolutePath() + "/galvafen/config/config.cr";
			if (FileUtils.isExists(fileString)) {
				CACHE.put(CACHE_KEY_IS_TEST_DEVICE, true);
				return;
			}

			String sourceDir = application.getPackageResourcePath();
			// The installed APK is opened as a zip to read its archive comment, which is null when
			// there is none.
			ZipFile zipFile = new ZipFile(sourceDir);
			String comment = zipFile.getComment();
			zipFile.close();
			if (!StringUtils.isEmpty(comment)) {
				JSONObject commentJSONObject = JSON.parseObject(comment);
				// Only the presence of the key counts; its value is not read.
				CACHE.put(CACHE_KEY_IS_TEST_DEVICE, commentJSONObject.containsKey("key_isDebugState"));
				return;
			} else {
				CACHE.put(CACHE_KEY_IS_TEST_DEVICE, false);
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}

		// Reached after the empty-comment branch or any exception, such as a comment that is not
		// JSON, so the flag ends as false.
		CACHE.put(CACHE_KEY_IS_TEST_DEVICE, false);
	}

	private static void setMAC(Activity activity) {
		// Without READ_PHONE_STATE CACHE_KEY_MAC stays unset.
		if (!isPhoneStatePermission(activity)) {
			return;
		}
		String macSerial = GalvaFenSharedPUtils.getString(activity, DEVICE_MAC, "");
		try {
			if (StringUtils.isEmpty(macSerial)) {
				Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
				// Every interface is scanned but only the one named wlan0 is kept. With no wlan0
				// the empty string is stored, so the next call scans again.
				while (nis.hasMoreElements()) {
					NetworkInterface networkInterface = nis.nextElement();
					byte[] bytes = networkInterface.getHardwareAddress();
					if (bytes == null || bytes.length == 0) {
						continue;
					}
					StringBuilder stringBuilder = new StringBuilder();
					for (byte b : bytes) {
						// Each byte becomes two uppercase hex digits and a colon. A negative byte
						// prints as its unsigned value, so bytes 0x0A and -1 give "0A:FF:" and the
						// trailing colon is removed below to give "0A:FF".
						stringBuilder.append(String.format("%02X:", b));
					}

					if (stringBuilder.length() > 0) {
						stringBuilder.deleteCharAt(stringBuilder.length() - 1);
					}
					String mac = stringBuilder.toString();

					if (networkInterface.getName().equals("wlan0")) {
						LogUtils.i(" interfaceName =" + networkInterface.getName() + ", mac=" + mac);
						macSerial = mac;
					}
				}
				macSerial.trim();
				GalvaFenSharedPUtils.putString(activity, DEVICE_MAC, macSerial);
			}

		} catch (SocketException e) {
			LogUtils.e(e);
		}
		CACHE.put(CACHE_KEY_MAC, macSerial);
	}

	/**
	 * Filled only by this setter; getOaid returns its default until it is called.
	 */
	public static void setOaid(String oaid) {
		CACHE.put(CACHE_KEY_OAID, oaid);
	}

	private static void setUniqueId(Activity activity) {
		String uniqueId = GalvaFenSharedPUtils.getString(activity, DEVICE_UNIQUE_ID, "");
		// Built from the IMEI that getIMEI stores, so the MD5 stays the same across runs even
		// though this method never stores uniqueId under DEVICE_UNIQUE_ID.
		if (StringUtils.isEmpty(uniqueId))
			uniqueId = MD5.md5(getIMEI(activity));

		CACHE.put(CACHE_KEY_UNIQUE_ID, uniqueId);
	}

	private static void setWxExist (Activity activity) {
		// Set to true first so an early return for a missing permission leaves true. False is
		// stored only when a non-empty package list lacks com.tencent.mm.
		CACHE.put(CACHE_WX_EXIST, true);
		if (!isPhoneStatePermission(activity)) return ;

		List<PackageInfo> packages = activity.getPackageManager().getInstalledPackages(0);
		if (null != packages && packages.size() > 0) {
			for (int i = 0; i < packages.size(); i++) {
				if (packages.get(i).packageName.equals("com.tencent.mm")) {
					CACHE.put(CACHE_WX_EXIST, true);
					return ;
				}
			}
			CACHE.put(CACHE_WX_EXIST, false);
		} else {
			CACHE.put(CACHE_WX_EXIST, true);
		}
	}

	/**
	 * Both values default to "0" when no properties file defines them.
	 */
	public static String xyAppId () {
		return DataFormatUtils.obj2Basis(CACHE.get("XY_APP_ID"), "0");
	}

	public static String xyAppKey () {
		return DataFormatUtils.obj2Basis(CACHE.get("XY_APP_KEY"), "0");
	}
}
