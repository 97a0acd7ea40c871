/*
 * Reports the current account to the game-data channel. The shared instance handles bridge
 * messages. When a message carries an accountId that differs from the last one stored, it keeps
 * that id and sends a JSON text with op_type 10200 and user_id through GalvaFenGameData.wsSend.
 */
package qld.android.access.conf;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.gamedata.GalvaFenGameData;

import qld.android.access.IPluginBase;
import qld.jsbridge.BridgeWebView;

public class BQSDK implements IPluginBase {

    private static BQSDK mBQSDK;
    private String accountId;

    public static BQSDK getInstance() {

        if (mBQSDK == null) {
            synchronized(BQSDK.class) {
                if (mBQSDK == null) {
                    mBQSDK = new BQSDK();
                }
            }
        }

        return mBQSDK;
    }

    @Override
    public IPluginBase get() {
        return getInstance();
    }

    @Override
    public void handleMessage(String responseFunction, JSONObject data, BridgeWebView webView, Activity activity) {

        if (data.containsKey("accountId")) {

            // The first id, or any changed id, sends one message. Repeating the same id sends
            // nothing, and a message without accountId leaves the stored id as it was.
            if (accountId == null || (accountId != null && !accountId.equals(data.getString("accountId")))) {

                accountId = data.getString("accountId");
                JSONObject wsData = new JSONObject();
                wsData.put("op_type", 10200);
                wsData.put("user_id", accountId);
                GalvaFenGameData.getInstance().wsSend(wsData.toJSONString());

            }
        }
    }

}
