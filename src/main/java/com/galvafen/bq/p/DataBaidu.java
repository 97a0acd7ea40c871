/*
 * Baidu conversion-tracking plugin behind IBQPlugin. init first reports the READ_PHONE_STATE grant
 * and the OAID to BaiduAction, then sets its privacy status. The register, login, order and
 * payment methods each become one BaiduAction.logAction call. Each builds a JSONObject with
 * outer_action_id, plus purchase_money for orders and payments, and prints any exception instead
 * of throwing it. The resume, pause, custom event and exit hooks are empty. transformConfig builds
 * a ConfigParams from the local config map.
 */
package com.galvafen.bq.p;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.galvafen.bq.common.IBQPlugin;
import com.galvafen.bq.entity.TrackingOrder;
import com.galvafen.bq.entity.TrackingPay;
import com.galvafen.bq.entity.TrackingUser;
import com.galvafen.sdk.common.utils.DataFormatUtils;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * @description：Baidu
 */
public class DataBaidu implements IBQPlugin<ConfigParams> {

	@Override
	public void init(final Activity activity, ConfigParams initConfig) {
		// Baidu SDK log output is on only when DeviceUtils2 reports a test device.
		BaiduAction.setPrintLog(DeviceUtils2.isTestDevices());
		// Reports the current READ_PHONE_STATE state to BaiduAction before the privacy status
		// below is chosen.
		onRequestPermissionsResult(activity);
		// The OAID is forwarded only when DeviceUtils2 returns a non-empty value.
		if(!TextUtils.isEmpty(DeviceUtils2.getOaid())){
			BaiduAction.setOaid(DeviceUtils2.getOaid());
		}
		// Status 1 needs both the stored PRIVACY_POLICY_MARK flag (default false) and a granted
		// READ_PHONE_STATE; if either is missing the status is -1.
		if(GalvaFenSharedPUtils.getBoolean(activity, "PRIVACY_POLICY_MARK",false) &&
				ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
			BaiduAction.setPrivacyStatus(1);
		}else{
			BaiduAction.setPrivacyStatus(-1);
		}

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void setTrackingRegister(TrackingUser tu) {
		try {
			JSONObject actionParam = new JSONObject();
			// The account id is sent as outer_action_id.
			actionParam.put("outer_action_id", tu.getAccountId());
			// 用户行为回传：REGISTER：注册    LOGIN：登录
			BaiduAction.logAction("REGISTER", actionParam);
			LogUtils.d("baidu setTrackingRegister success!");
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void setTrackingLogin(TrackingUser tu) {
		try {
			JSONObject actionParam = new JSONObject();
			actionParam.put("outer_action_id", tu.getAccountId());
			// 用户行为回传：REGISTER：注册    LOGIN：登录
			BaiduAction.logAction("LOGIN", actionParam);
			LogUtils.d("baidu setTrackingLogin success!");
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void setTrackingOrder(TrackingOrder to) {
		try {
			JSONObject actionParam = new JSONObject();
			// The amount is passed as given; ProfessionExceptionDetection treats 100 in these
			// units as 1 yuan, so 2500 would mean 25 yuan.
			actionParam.put("purchase_money", to.getCurrencyAmount());
			actionParam.put("outer_action_id", to.getTransactionId());
			//用户行为回传 SUBMIT_ORDER  ：提交订单   COMPLETE_ORDER 完成订单
			BaiduAction.logAction("SUBMIT_ORDER", actionParam);
			LogUtils.d("baidu setTrackingOrder success!");
		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setTrackingPay(TrackingPay tp) {
		try {
			JSONObject actionParam = new JSONObject();
			// Same payload shape as the order event, but logged under PURCHASE.
			actionParam.put("purchase_money", tp.getCurrencyAmount());
			actionParam.put("outer_action_id", tp.getTransactionId());
			//用户行为回传  PURCHASE 支付
			BaiduAction.logAction("PURCHASE", actionParam);
			LogUtils.d("baidu setTrackingPay success!");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setTrackingEvent(String eventName, String extString) {

	}

	@Override
	public void setTrackingExit() {

	}

	@Override
	public ConfigParams transformConfig(Activity activity, Map<String, String> localConfig, com.alibaba.fastjson.JSONObject serverConfig) {
		ConfigParams configParams = new ConfigParams();
		// Missing keys get the defaults 0 and the empty string passed to obj2Basis.
		configParams.setActionSetId(DataFormatUtils.obj2Basis(localConfig.get("BAIDU_DATA_ACTION_SET_ID"), 0L));
		configParams.setAppSecretKey(DataFormatUtils.obj2Basis(localConfig.get("BAIDU_DATA_APP_SECRET_KEY"), ""));
		return configParams;
	}

	private void onRequestPermissionsResult(Activity activity){
		// Below Android M (API 23) permissions are granted at install, so the grant is reported
		// without a runtime check.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			String[] permissions= {Manifest.permission.READ_PHONE_STATE};
			int[] grantResults = {PermissionChecker.PERMISSION_GRANTED};
			BaiduAction.onRequestPermissionsResult(1024, permissions, grantResults);
		}else{
			String[] permissions= {Manifest.permission.READ_PHONE_STATE};
			// On M and above, each permission's runtime state from checkSelfPermission is
			// forwarded. Both branches use request code 1024.
			int[] grantResults = new int[permissions.length];
			for(int i= 0;i<permissions.length;i++){
				grantResults[i] = ActivityCompat.checkSelfPermission(activity,permissions[i]);
			}
			BaiduAction.onRequestPermissionsResult(1024, permissions, grantResults);
		}
	}

}
