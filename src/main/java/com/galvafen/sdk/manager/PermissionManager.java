/*
 * Requests one Android runtime permission at a time, optionally behind a full-screen dialog that
 * shows its description, and records in shared preferences which permissions are settled. init
 * loads descriptions from every top-level asset whose name ends in .permission into one map.
 * request looks up a description there when none is given and skips permissions that already have
 * a stored value. Otherwise it opens a session, shows the dialog if there is text, registers a
 * lifecycle listener and calls ActivityCompat.requestPermissions. The single volatile
 * requestSession blocks overlapping requests, and request itself never resets it;
 * PermissionResumeListener is built with this instance.
 */
package com.galvafen.sdk.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.galvafen.sdk.common.autosize.AutoSize;
import com.galvafen.sdk.common.utils.DensityUtils;
import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;
import com.galvafen.sdk.i.IActivityLifeCycle;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PermissionManager {
    private static PermissionManager mPermissionManager;
    /**
     * Maps a permission name to its HTML description, merged from all .permission assets; a later
     * file's entry for the same key replaces an earlier one.
     */
    private Map<String, String> localPermissionMap = new HashMap<>();
    /**
     * Passed to ActivityCompat.requestPermissions, so this request's result comes back with this
     * code.
     */
    private static final int REQUEST_CODE = 6;
    private final String PERMISSION_SUFFIX = ".permission";

    public static PermissionManager getInstance() {
        if (mPermissionManager == null) {
            synchronized (PermissionManager.class) {
                if (mPermissionManager == null) {
                    mPermissionManager = new PermissionManager();
                }
            }
        }
        return mPermissionManager;
    }

    /**
     * Concatenates every description with no separator, in HashMap iteration order rather than
     * file order. Returns an empty string before init or when no asset matched.
     */
    public String getPermissionDescribe() {
        String[] keys = new String[localPermissionMap.size()];
        localPermissionMap.keySet().toArray(keys);
        StringBuffer stringBuffer = new StringBuffer();
        for (String key : keys) {
            stringBuffer.append(localPermissionMap.get(key));
        }
        return stringBuffer.toString();
    }



    /**
     * 读取 assets 中所有 .permission 文件里的权限说明
     *
     * @param context
     */
    public void init(Context context) {
        try {
            // Lists only the top level of the assets folder, so files inside subfolders are never
            // read.
            String[] names = context.getAssets().list("");
            for (String name : names) {
                if (name.endsWith(PERMISSION_SUFFIX)) {
                    String json = DeviceUtils2.getAssetConfigs(context, name);
                    if (!TextUtils.isEmpty(json)) {
                        // OrderedField keeps the JSON key order in the parsed map, but putAll into
                        // the HashMap does not keep that order.
                        Map<String, String> map = JSON.parseObject(json, new StringMapTypeReference(this), Feature.OrderedField);
                        localPermissionMap.putAll(map);
                    }
                }
            }
        } catch (IOException e) {
            LogUtils.e("读取配置文件异常，请检查配置文件");
            // On devices where isTestDevices is true, a read failure stops the app with a
            // RuntimeException. Elsewhere it is only logged, and the map keeps whatever was read
            // before the failure.
            if (DeviceUtils2.isTestDevices()){
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Writes -1 for every known permission, so each later request for those permissions finds a
     * stored value and completes at once without asking.
     */
    public void refusePrivacyPolicy(Activity activity) {
        Set<String> set = localPermissionMap.keySet();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            GalvaFenSharedPUtils.putInt(activity, key, -1);
        }
    }

    volatile PermissionRequestSession requestSession = null;
    IActivityLifeCycle mActivityLifeCycle = new PermissionResumeListener(this);

    /**
     * callback 只以弱引用保存，调用方需自行持有
     *
     * @param activity
     * @param permission
     * @param permissionDescribe
     * @param callback
     */
    public void request(Activity activity, String permission, String permissionDescribe, PermissionCallback callback) {
        // Refuses a request while another is open, but the callback still gets onComplete, so
        // callers carry on either way.
        if (requestSession != null) {
            LogUtils.e("Can request only one set of permissions at a time");
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        if (TextUtils.isEmpty(permissionDescribe)) {
            permissionDescribe = localPermissionMap.get(permission);
        }
        // -2 is the default and means nothing is stored. Any stored value, including the -1
        // written by refusePrivacyPolicy, skips the system prompt.
        if (GalvaFenSharedPUtils.getInt(activity, permission, -2) != -2) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        requestSession = new PermissionRequestSession();
        requestSession.activityClassName = activity.getClass().getName();
        requestSession.permission = permission;
        if (callback != null) {
            // Kept only weakly, so a callback passed as an otherwise unreferenced anonymous object
            // may be collected before the request finishes.
            requestSession.callbackRef = new WeakReference<>(callback);
        }
        String[] permissions = new String[]{permission};
        if (TextUtils.isEmpty(permissionDescribe)) {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
            ActivityLifeCycleManager.getInstance().register(mActivityLifeCycle);
        } else {
            boolean isLand = DensityUtils.isLand(activity);
            // Screen adaptation is switched on while the dialog is built and shown, then reset
            // with 812; isLand selects the orientation for both calls.
            AutoSize.getInstance().adapter(activity, isLand);
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.setContentView(GalvaFenResourceUtils.getLayout(activity, "xy_fragment_permission"));
            // Not cancelable, so the back key does not close the dialog.
            dialog.setCancelable(false);
            View root = LayoutInflater.from(activity).inflate(GalvaFenResourceUtils.getLayout(activity, "xy_fragment_permission"), null);
            // The description is set through Html.fromHtml, so asset text may use HTML markup.
            dialog.setContentView(root);
            ((TextView) root.findViewById(GalvaFenResourceUtils.getId(activity, "context"))).setText(Html.fromHtml(permissionDescribe));
            dialog.show();
            AutoSize.getInstance().resetAdapter(activity, 812, isLand);
            requestSession.dialogRef = new WeakReference<>(dialog);
            ActivityLifeCycleManager.getInstance().register(mActivityLifeCycle);
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }

    public interface PermissionCallback {
        void onComplete();
    }

    /**
     * State of the one open request. The Activity is recorded by class name only, so the session
     * holds no Activity reference.
     */
    class PermissionRequestSession {
        String activityClassName;
        // Empty until set: there is no dialog when no asset describes the permission.
        WeakReference<Dialog> dialogRef = new WeakReference<>(null);
        String permission;
        WeakReference<PermissionCallback> callbackRef = new WeakReference<>(null);

        /**
         * After release, both reference fields are null rather than empty references.
         */
        public void release() {
            dialogRef = null;
            callbackRef = null;
        }
    }
}
