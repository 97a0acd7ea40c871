/*
 * Stores the user's privacy-policy choice as one boolean in shared preferences and opens
 * MainActivity to show the policy page from assets. isShowed reports whether any choice was ever
 * saved, while isAgreePrivacyPolicy reads the choice with false as the default. As a result, a
 * user who was never asked and a user who refused both read false from isAgreePrivacyPolicy.
 */
package com.galvafen.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;
import com.galvafen.sdk.view.MainActivity;

public class PrivacyPolicyManager {
    static final String LOCAL_POLICY_NAME = "xy_privacy_policy.html";
    static final String PRIVACY_POLICY_MARK = "PRIVACY_POLICY_MARK";

    public static boolean isAgreePrivacyPolicy(Context context) {
       return  GalvaFenSharedPUtils.getBoolean(context,PRIVACY_POLICY_MARK,false);
    }

    public static boolean isShowed(Context context){
        return GalvaFenSharedPUtils.contains(context,PRIVACY_POLICY_MARK);
    }

    public static void setAgreePrivacyPolicy(Activity activity, boolean isAgree) {
        GalvaFenSharedPUtils.putBoolean(activity,PRIVACY_POLICY_MARK,isAgree);
    }

    /**
     * Fills the asset's permissiondescribe tag with PermissionManager's descriptions, which stay
     * empty unless PermissionManager.init has run. The outcome comes back through the caller's
     * onActivityResult with requestCode.
     */
    public static boolean show(Activity context,int requestCode){
        String html = DeviceUtils2.getAssetConfigs(context,LOCAL_POLICY_NAME);
        if (TextUtils.isEmpty(html)){
            setAgreePrivacyPolicy(context,false);
        }
        html = html.replace("<permissiondescribe>", PermissionManager.getInstance().getPermissionDescribe());
        Intent data = new Intent(context, MainActivity.class);
        data.putExtra("BUNDLE_PRIVACY_POLICY_HTML", html);
        data.putExtra("MAIN_ACTION_MAKE", 1003);
        context.startActivityForResult(data,requestCode);
        return true;
    }
}
