/*
 * Application subclass that, at process start, reads the Baidu action set id and secret key
 * through DeviceUtils2 and initializes BaiduAction with enableClip set to false.
 */
package com.galvafen.bq.p;

import android.app.Application;

import com.baidu.mobads.action.BaiduAction;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.common.utils.LogUtils;

/**
 * @description：baidu application
 */
public class BaiDuApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// The values -1 and the empty string are the defaults passed to getT for these keys.
		int  appId = DeviceUtils2.getT("BAIDU_DATA_ACTION_SET_ID",-1);
		String appSecret= DeviceUtils2.getT("BAIDU_DATA_APP_SECRET_KEY","");
		LogUtils.d("appId:"+appId);
		BaiduAction.init(this,appId,appSecret);
		BaiduAction.enableClip(false);
	}
}
