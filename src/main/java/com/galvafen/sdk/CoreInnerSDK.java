/*
 * Singleton core of the SDK; GalvaFenGameSDK builds its public proxy from the interfaces this
 * class implements. init holds the game's activity weakly, wraps the game callback in a result
 * handler and then requests READ_PHONE_STATE. SdkPermissionCallback.onComplete continues from
 * there by running the startup task graph. Remote settings, the logged-in user and the Application
 * are held here and shared with the tasks and the application class. Results flow back to the game
 * through onResult, so init must have run before anything reports a result.
 */
package com.galvafen.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.adatper.SdkAdapter;
import com.galvafen.sdk.common.encryption.Base64;
import com.galvafen.sdk.common.manager.ActivityStack;
import com.galvafen.sdk.common.manager.EventObjectManager;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.common.utils.GeneralUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.component.GameDataSDK;
import com.galvafen.sdk.component.PluginLoader;
import com.galvafen.sdk.entity.VariableSetting;
import com.galvafen.sdk.entity.GalvaFenUserModel;
import com.galvafen.sdk.i.ICoreSDK;
import com.galvafen.sdk.i.ISDK;
import com.galvafen.sdk.i.IGalvaFenSDKCallBack;
import com.galvafen.sdk.i.IGalvaFenTokenListener;
import com.galvafen.sdk.login.SdkResultHandler;
import com.galvafen.sdk.manager.ActivityLifeCycleManager;
import com.galvafen.sdk.manager.PermissionManager;
import com.galvafen.sdk.manager.ServerListManager;

import java.lang.ref.WeakReference;

/**
 * 延伸/代理SDK,用于接收结果后回调游戏
 */
public class CoreInnerSDK extends SdkAdapter implements ICoreSDK, ISDK {

    private static CoreInnerSDK mCoreInnerSDK = null;

    /**
     * The reference is weak so that the SDK does not keep the game activity alive; getContext
     * treats a cleared reference as fatal.
     */
    private WeakReference<Activity> wrActivity = null;

    private SdkResultHandler mResultHandler;

    private Application mApplication;

    private GalvaFenUserModel mGalvaFenUser;


    /**
     * Starts as the default setting and is replaced by InitRemoteConfigTask through
     * setRemoteSetting; CheckUpgradeTask reads this field directly.
     */
    VariableSetting variableSetting = VariableSetting.defaultSetting();

    public static CoreInnerSDK getInstance() {
        if (mCoreInnerSDK == null) {
            synchronized (CoreInnerSDK.class) {
                if (mCoreInnerSDK == null) {
                    mCoreInnerSDK = new CoreInnerSDK();
                }
            }
        }
        return mCoreInnerSDK;
    }

    public Application getApplication() {
        return mApplication;
    }

    /**
     * 客户端信息（Base64编码的JSON）
     */
    @Override
    public String getClientInfo() {
        // Four fields go into the JSON, which is then Base64-encoded from its default-charset
        // bytes; os_flag is fixed at 1.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("version_code", DeviceUtils2.getAppVersionCode());
        jsonObject.put("session_id", GeneralUtils.getSessionId());
        jsonObject.put("package_id", DeviceUtils2.PACKAGE_ID());
        jsonObject.put("os_flag", 1);
        return Base64.encode(jsonObject.toJSONString().getBytes());
    }

    public Activity getContext() {
        // Without a live activity, the SDK logs the current stack trace and ends the process with
        // System.exit(0).
        if (null == wrActivity || null == wrActivity.get()) {
            LogUtils.e("The main actvity was destroyed!");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("xy log out :");
            stringBuilder.append(Log.getStackTraceString(new Throwable()));
            LogUtils.e(stringBuilder.toString());
            System.exit(0);
        }
        return wrActivity.get();
    }


    @Override
    public int getCurrFlag() {
        return DeviceUtils2.PACKAGE_ID();
    }


    public VariableSetting getRemoteSetting() {
        return variableSetting;
    }

    public void setRemoteSetting(VariableSetting variableSetting) {
        this.variableSetting = variableSetting;
    }

    public GalvaFenUserModel getUser() {
        return mGalvaFenUser;
    }

    public void setUser(GalvaFenUserModel value) {
        mGalvaFenUser = value;
        // Each set also publishes the user as a JSON string to IGalvaFenTokenListener subscribers.
        EventObjectManager.getInstance().issue(IGalvaFenTokenListener.class, JSONObject.toJSONString(value));
    }

    public void setApplication(Application application) {
        mApplication = application;
    }

    @Override
    public boolean hasAccountCenter() {
        // These three methods report whether the loaded channel plugin supports the named method,
        // so they depend on the plugin having been loaded.
        return PluginLoader.getChannel().isSupportMethod("showAccountCenter");
    }

    @Override
    public boolean hasLogout() {
        return PluginLoader.getChannel().isSupportMethod("logout");
    }

    @Override
    public boolean hasSwitchLogin() {
        return PluginLoader.getChannel().isSupportMethod("switchLogin");
    }

    @Override
    public void init(Activity activity, IGalvaFenSDKCallBack iGalvaFenSDKCallBack) {
        /*收集存储埋点*/
        GameDataSDK.getInstance().addTag(1050, true);

        if (null == iGalvaFenSDKCallBack) {
            throw new NullPointerException("The IGalvaFenSDKCallBack can not be null!");
        }
        if (null == activity) {
            throw new NullPointerException("The Activity can't be null!");
        }
        /*这里需要判断是否已经初始化完成*/
        if (null != wrActivity && null != wrActivity.get() && wrActivity.get() == activity) {
            LogUtils.e("SDK已经初始化，请勿重复初始化");
            return;
        }
        wrActivity = new WeakReference<>(activity);
        mResultHandler = new SdkResultHandler(iGalvaFenSDKCallBack);
        ActivityLifeCycleManager.getInstance().init(activity);

        // Startup continues in mCallback once the permission request completes, not in this
        // method.
        PermissionManager.getInstance().request(getContext(),
                Manifest.permission.READ_PHONE_STATE, null, mCallback);/*申请权限，读取到权限数据等一系列操作后，再开始发起各种其他请求*/
    }

    @Override
    public void killProcess() {
        ActivityStack.exit();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityLifeCycleManager.getInstance().onActivityResult(getContext(), requestCode, resultCode, data);
    }


    @Override
    public void onNewIntent(Intent intent) {
        ActivityLifeCycleManager.getInstance().onNewIntent(getContext(), intent);
    }


    /**
     * mResultHandler is created in init, so this method needs init to have run first.
     */
    public void onResult(int code, String message) {
        mResultHandler.dispatchResult(code, message);

    }

    /**
     * Field initialisers run when the singleton is constructed, so the callback holds this
     * instance from the start.
     */
    PermissionManager.PermissionCallback mCallback = new SdkPermissionCallback(this);


    @Override
    public void requestAvailableServer() {
        // Without a logged-in user, the game gets CODE_SERVER_FAIL with a please-log-in message
        // and no request is made.
        if (mGalvaFenUser == null) {
            onResult(GalvaFenCode.CODE_SERVER_FAIL, "请先登录");
            return;
        }
        GameDataSDK.getInstance().addTag(3000, true);
        ServerListManager.getInstance().getServerList();
    }
}
