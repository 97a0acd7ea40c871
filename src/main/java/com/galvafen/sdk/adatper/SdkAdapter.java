/*
 * Core-SDK handling of pay and submitExtraData, built on EmptySdkAdapter. pay fills in fixed
 * fields, adds tag 4000 to GameDataSDK, and then takes one of two routes. If the extension JSON
 * carries a url, it opens a web pay page; otherwise it passes the parameters to the channel
 * plugin. submitExtraData caches server and role data in SdkConfig, overwrites the party and
 * profession fields, records the event, and forwards the data to the channel.
 */
package com.galvafen.sdk.adatper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.component.GameDataSDK;
import com.galvafen.sdk.component.PluginLoader;
import com.galvafen.sdk.entity.PayParams;
import com.galvafen.sdk.entity.GalvaFenUserModel;
import com.galvafen.sdk.manager.AgeFloatWindow;
import com.galvafen.sdk.manager.SdkConfig;
import com.galvafen.sdk.view.h5pay.H5PayLauncher;

import java.lang.reflect.Method;

public class SdkAdapter extends EmptySdkAdapter {

    /**
     * Looks for a method with the same name and parameter types declared directly on SdkAdapter. A
     * miss throws NoSuchMethodException, which is logged and yields false. Example: pay(PayParams)
     * gives true, while login() gives false because only EmptySdkAdapter declares it.
     */
    public static boolean isImplMethod(Method method) {
        try {
            Method coreMethod = SdkAdapter.class.getDeclaredMethod(method.getName(), method.getParameterTypes());
            if (coreMethod != null) {
                return true;
            }
        } catch (Exception e) {
            LogUtils.i("core sdk not support " + method.getName() + " method");
        }
        return false;
    }

    /**
     * 从支付扩展参数中取出网页支付地址
     *
     * @return 网页支付地址，没有时为空串
     */
    private String getWebPayUrl(String payExtra) {
        try {
            // Null and empty input skip parsing and fall through to the empty string.
            if (!"".equals(payExtra) && payExtra != null) {
                JSONObject jsonObject = JSON.parseObject(payExtra);
                // A url key with an empty value also gives the empty string, which pay treats as
                // no web payment.
                if (jsonObject.containsKey("url") && !"".equals(jsonObject.getString("url"))) {
                    return jsonObject.getString("url");
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
            // A parse failure is rethrown as IllegalArgumentException carrying the raw extension
            // text, so the error reaches pay's caller.
            throw new IllegalArgumentException("Pay param [setExtension] format error! It's should be a json string, " +
                    "But now# \u201c" + payExtra + "\u201d");
        }
        return "";
    }

    @Override
    public void pay(PayParams params) {
        // The vip level cached from the last role data is written into the parameters before they
        // are logged and sent.
        params.setVip(SdkConfig.getInstance().getVip());
        // Party name and coin count are overwritten with fixed values on every call, whatever the
        // caller set.
        params.setPartyName("\u65e0");
        params.setCoinNum(1);
        LogUtils.i("pay#" + JSON.toJSONString(params));
        GameDataSDK.getInstance().addTag(4000);
        // Parsing happens after logging and tagging, so a malformed extension throws only after
        // both have run.
        String webPayUrl = getWebPayUrl(params.getExtension());
        if (!StringUtils.isEmpty(webPayUrl)) {
            H5PayLauncher.LaunchOptions options = H5PayLauncher.newOptions();
            options.setActivity(CoreInnerSDK.getInstance().getContext());
            // The extension's url is appended to a fixed base address, so it must be a relative
            // path; for example, "order/123" ends up directly after the base's trailing slash.
            options.setUrl("https://pay-api.example/" + webPayUrl);
            new H5PayLauncher(options).show();
        } else {
            // With no url, the channel plugin handles payment with the parameters as filled in
            // above.
            PluginLoader.getChannel().pay(params);
        }
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        // This cache is what supplies the vip that pay later reads from SdkConfig.
        SdkConfig.getInstance().configure(data.getServerID(), data.getServerName(), data.getRoleID(), data.getRoleName(), data.getRoleLevel(), data.getVip());
        data.setPartyID("1");
        data.setPartyName("\u65e0");
        data.setProfessionID("0");
        data.setProfession("\u65e0");
        data.setGender("\u65e0");
        data.setPartyRoleID("0");
        data.setPartyRoleName("\u65e0");
        data.setFriendList("\u65e0");
        // openId is set only when CoreInnerSDK holds a user; otherwise the field keeps whatever
        // the caller passed.
        GalvaFenUserModel user = CoreInnerSDK.getInstance().getUser();
        if (user != null) {
            data.setOpenId(user.getOpenid());
        }
        // 记录上报内容
        GameDataSDK.getInstance().addGameDataEvent(data);
        // Data type 1 hides the age icon that AgeRatingTask may have shown; other types leave it
        // on screen.
        if (data.getDataType() == 1) {
            AgeFloatWindow.getInstance().dismiss();
        }
        // The channel receives the data after all the overwrites above, not the caller's original
        // values.
        PluginLoader.getChannel().submitExtraData(data);
    }

}
