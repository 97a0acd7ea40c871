/*
 * Routes SDK result codes to the game's IGalvaFenSDKCallBack and drives the second login step. A
 * CODE_LOGIN_SUCCESS message is Base64-encoded and exchanged for a token through CoreServerAPi.
 * The reply flows through LoginResponseCallback and LoginSuccessTask back to this handler's
 * callback. The current user held by CoreInnerSDK is the shared state: logout clears it, a
 * successful login replaces it and isAccountChanged reads it.
 */
package com.galvafen.sdk.login;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.GalvaFenCode;
import com.galvafen.sdk.common.encryption.Base64;
import com.galvafen.sdk.common.http.HttpManager;
import retrofit2.Callback;
import com.galvafen.sdk.common.utils.ApkInstallStateUtils;
import com.galvafen.sdk.common.utils.GalvaFenNativeUtils;
import com.galvafen.sdk.component.GameDataSDK;
import com.galvafen.sdk.entity.GalvaFenUserModel;
import com.galvafen.sdk.http.CoreServerAPi;
import com.galvafen.sdk.i.IGalvaFenSDKCallBack;
import com.galvafen.sdk.view.h5pay.H5PayWindow;

public class SdkResultHandler {

    /**
     * The game's listener. Login success is reported later, from the token request, not during
     * dispatch.
     */
    IGalvaFenSDKCallBack callback;

    public SdkResultHandler(IGalvaFenSDKCallBack callback) {
        this.callback = callback;
    }

    /**
     * One instance per handler, reused for every token request this handler sends.
     */
    Callback<GalvaFenUserModel> loginCallback = new LoginResponseCallback(this);

    /**
     * True only when both a new and a stored user exist and their openids differ. A first login or
     * a null newUser gives false; a stored "a" and a new "b" give true.
     */
    boolean isAccountChanged(GalvaFenUserModel newUser) {
        boolean isNewAccount = false;
        GalvaFenUserModel originalUser = CoreInnerSDK.getInstance().getUser();
        if (newUser != null && originalUser != null) {
            isNewAccount = !newUser.getOpenid().equals(originalUser.getOpenid());
        }
        return isNewAccount;
    }

    /**
     * Looks up the status saved under a fixed key, using the SDK's context; the value is sent with
     * the token request.
     */
    int getApkServerStatus() {
        return ApkInstallStateUtils.getInstallStatusByKey("galvafen:apk:server:status",
                CoreInnerSDK.getInstance().getContext());
    }

    public void dispatchResult(int result, String resultMsg) {
        switch (result) {
            case GalvaFenCode.CODE_INIT_SUCCESS:
                GameDataSDK.getInstance().addTag(1200, true);
                callback.onInitResult(IGalvaFenSDKCallBack.STATUS_SUCCESS, "init success");
                break;
            case GalvaFenCode.CODE_INIT_FAIL:
                callback.onInitResult(IGalvaFenSDKCallBack.STATUS_FAIL, "init final");
                break;
            case GalvaFenCode.CODE_LOGIN_SUCCESS:
                // resultMsg is encoded with the platform default charset before Base64. A null
                // resultMsg throws here.
                requestOauthToken(Base64.encode(resultMsg.getBytes()));
                break;
            case GalvaFenCode.CODE_LOGIN_FAIL:
            case GalvaFenCode.CODE_LOGIN_CANCEL:
                // Both a failed and a cancelled login are reported as a failed login carrying the
                // message; the account is never reported as changed.
                callback.onLoginResult(IGalvaFenSDKCallBack.STATUS_FAIL, "", "", resultMsg, isAccountChanged(null));
                break;
            // Closes any open H5 pay window and sends a websocket event. It clears the stored
            // user, so the next login's isAccountChanged gives false, then reports success.
            case GalvaFenCode.CODE_LOGINOUT: {
                H5PayWindow.getInstance().forceDismiss();
                JSONObject opData = new JSONObject();
                opData.put("op_type", 30200);
                GameDataSDK.getInstance().wsSend(opData.toJSONString());
                CoreInnerSDK.getInstance().setUser(null);
                callback.onLogoutResult(IGalvaFenSDKCallBack.STATUS_SUCCESS, resultMsg);
                break;
            }
            case GalvaFenCode.CODE_EXIT:
                callback.onExitResult(IGalvaFenSDKCallBack.STATUS_SUCCESS);
                break;
            case GalvaFenCode.CODE_PAY_SUCCESS:
            case GalvaFenCode.CODE_PAY_FAIL:
            case GalvaFenCode.CODE_PAY_WAIT:
            case GalvaFenCode.CODE_PAY_CANCEL:
                // The four pay codes pass the raw result code through instead of STATUS_SUCCESS or
                // STATUS_FAIL.
                callback.onPayResult(result, resultMsg);
                break;
            case GalvaFenCode.CODE_SERVER_SUCCESS:
                GameDataSDK.getInstance().addTag(3050, true);
                callback.onServerListResult(IGalvaFenSDKCallBack.STATUS_SUCCESS, "success", resultMsg);
                break;
            case GalvaFenCode.CODE_SERVER_FAIL:
                callback.onServerListResult(IGalvaFenSDKCallBack.STATUS_FAIL, resultMsg, null);
                break;
            case GalvaFenCode.CODE_QUERY_AUTHENTICATION_EXISTENCE:
            case GalvaFenCode.CODE_QUERY_AUTHENTICATION_JUVENILE:
            case GalvaFenCode.CODE_QUERY_AUTHENTICATION_TEENAGERS:
            case GalvaFenCode.CODE_QUERY_AUTHENTICATION_YOUTH:
            case GalvaFenCode.CODE_QUERY_AUTHENTICATION_ADULTHOOD:
                callback.onUserAuthResult(result);
            default:
                break;
        }
    }

    void requestOauthToken(String galvaFenUserToken) {
        GameDataSDK.getInstance().addTag(2100, true);
        // the raw token is sent alongside its AES-encrypted, Base64-encoded form
        byte[] tokenEncode = GalvaFenNativeUtils.encodeByAES(galvaFenUserToken.getBytes());
        String tokenBase64Encode = Base64.encode(tokenEncode);
        int apkInstallStatus = getApkServerStatus();
        // The request is enqueued asynchronously, so this method returns before any login result
        // reaches the game.
        HttpManager.create(CoreServerAPi.class).oauthToken(galvaFenUserToken, tokenBase64Encode, apkInstallStatus).enqueue(loginCallback);
    }

}
