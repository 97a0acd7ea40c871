package com.galvafen.sdk.login;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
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

/**
 * Maps numeric SDK result codes onto the game's callback methods; unknown codes are ignored.
 */
public class SdkResultHandler {

    IGalvaFenSDKCallBack callback;

    public SdkResultHandler(IGalvaFenSDKCallBack callback) {
        this.callback = callback;
    }

    Callback<GalvaFenUserModel> loginCallback = new LoginResponseCallback(this);

    /**
     * Returns true only when both the new user and the stored user exist and their openids differ,
     * so passing null always yields false.
     */
    boolean isAccountChanged(GalvaFenUserModel newUser) {
        boolean isNewAccount = false;
        GalvaFenUserModel originalUser = CoreInnerSDK.getInstance().getUser();
        if (newUser != null && originalUser != null) {
            isNewAccount = !newUser.getOpenid().equals(originalUser.getOpenid());
        }
        return isNewAccount;
    }

    int getApkServerStatus() {
        int status = ApkInstallStateUtils.getInstallStatusByKey("galvafen:apk:server:status",
                CoreInnerSDK.getInstance().getContext());
        return status;
    }

    public void dispatchResult(int result, String resultMsg) {
        switch (result) {
            case 100001:
                GameDataSDK.getInstance().addTag(1200, true);
                callback.onInitResult(1, "init success");
                break;
            case 100002:
                callback.onInitResult(0, "init final");
                break;
            case 100003:
                // The result message is Base64 encoded before being used as the user token for the
                // token exchange.
                requestOauthToken(Base64.encode(resultMsg.getBytes()));
                break;
            case 100004:
            case 100005:
                // Both 100004 and 100005 are reported as a failed login carrying the message; the
                // account is never reported as changed.
                callback.onLoginResult(0, "", "", resultMsg, isAccountChanged(null));
                break;
            // Logout closes any open payment window, reports the logout over the socket and clears
            // the stored user before telling the game.
            case 1000016: {
                H5PayWindow.getInstance().forceDismiss();
                JSONObject opData = new JSONObject();
                opData.put("op_type", 30200);
                GameDataSDK.getInstance().wsSend(opData.toJSONString());
                CoreInnerSDK.getInstance().setUser(null);
                callback.onLogoutResult(1, resultMsg);
                break;
            }
            case -1:
                callback.onExitResult(1);
                break;
            case 100009:
            case 1000010:
            case 1000011:
            case 1000012:
                // The raw code is passed on so the game can tell the four payment outcomes apart.
                callback.onPayResult(result, resultMsg);
                break;
            case 1000026:
                GameDataSDK.getInstance().addTag(3050, true);
                callback.onServerListResult(1, "success", resultMsg);
                break;
            case 1000025:
                callback.onServerListResult(0, resultMsg, null);
                break;
            case 1000050:
            case 1000051:
            case 1000052:
            case 1000053:
            case 1000054:
                // There is no break here, so control falls into default, which does nothing.
                callback.onUserAuthResult(result);
            default:
                break;
        }
    }

    /**
     * Tags the token request, then sends the token with its encrypted form and the install status;
     * the reply is handled by loginCallback.
     */
    void requestOauthToken(String galvaFenUserToken) {
        GameDataSDK.getInstance().addTag(2100, true);
        // the raw token is sent alongside its AES-encrypted, Base64-encoded form
        byte[] tokenEncode = GalvaFenNativeUtils.encodeByAES(galvaFenUserToken.getBytes());
        String tokenBase64Encode = Base64.encode(tokenEncode);
        int apkInstallStatus = getApkServerStatus();
        HttpManager.create(CoreServerAPi.class).oauthToken(galvaFenUserToken, tokenBase64Encode, apkInstallStatus).enqueue(loginCallback);
    }

}
