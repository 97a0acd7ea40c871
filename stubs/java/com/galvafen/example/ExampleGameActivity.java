/*
 * Stand-in for the game that embeds the SDK (named by the meta-data XY_GAME_MAIN_ACTIVITY_NAME).
 * It does a game's part and no more: init with a callback that prints every result, buttons for
 * login, role data, the server list, a channel pay, logout and exit, and it forwards
 * onActivityResult and onNewIntent to the SDK.
 */
package com.galvafen.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.entity.PayParams;
import com.galvafen.sdk.i.IGalvaFenSDKCallBack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExampleGameActivity extends Activity {

    /** Every callback the game got, as printed. */
    public static final List<String> RESULTS = new CopyOnWriteArrayList<>();

    static void print(String line) {
        RESULTS.add(line);
        System.out.println("[game] " + line);
    }

    private final IGalvaFenSDKCallBack callBack = new IGalvaFenSDKCallBack() {
        @Override
        public void onInitResult(int status, String data) {
            print("onInitResult(" + status + ", " + data + ")");
        }

        @Override
        public void onLoginResult(int status, String uid, String sid, String data, boolean isSwitchAccount) {
            print("onLoginResult(" + status + ", " + uid + ", " + sid + ", " + data + ", " + isSwitchAccount + ")");
        }

        @Override
        public void onLogoutResult(int status, String msg) {
            print("onLogoutResult(" + status + ", " + msg + ")");
        }

        @Override
        public void onExitResult(int status) {
            print("onExitResult(" + status + ")");
        }

        @Override
        public void onPayResult(int status, String payMessage) {
            print("onPayResult(" + status + ", " + payMessage + ")");
        }

        @Override
        public void onUserAuthResult(int status) {
            print("onUserAuthResult(" + status + ")");
        }

        @Override
        public void onServerListResult(int status, String data, String message) {
            print("onServerListResult(" + status + ", " + data + ", " + message + ")");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        addButton(buttons, "Login", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalvaFenGameSDK.getInstance().login();
            }
        });
        addButton(buttons, "Enter game", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalvaFenGameSDK.getInstance().submitExtraData(role());
            }
        });
        addButton(buttons, "Servers", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalvaFenGameSDK.getInstance().requestAvailableServer();
            }
        });
        addButton(buttons, "Buy 60 gems", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalvaFenGameSDK.getInstance().pay(gems());
            }
        });
        addButton(buttons, "Logout", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalvaFenGameSDK.getInstance().logout();
            }
        });
        addButton(buttons, "Exit", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalvaFenGameSDK.getInstance().exit();
            }
        });
        setContentView(buttons);
        GalvaFenGameSDK.getInstance().init(this, callBack);
    }

    private void addButton(LinearLayout parent, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button);
    }

    /** The role entering the game (data type 2). */
    static UserExtraData role() {
        UserExtraData data = new UserExtraData();
        data.setDataType(2);
        data.setServerID("301");
        data.setServerName("Server 301");
        data.setRoleID("role-7");
        data.setRoleName("Aria");
        data.setRoleLevel("12");
        data.setVip("1");
        data.setMoneyNum("500");
        return data;
    }

    static PayParams gems() {
        PayParams params = new PayParams();
        params.setProductId("gems_60");
        params.setProductName("60 gems");
        params.setProductDesc("A pouch of 60 gems");
        params.setPrice(600);
        params.setBuyNum(1);
        params.setCoinName("gem");
        params.setOrderID("order-" + System.currentTimeMillis());
        params.setExtension("{}");
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GalvaFenGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GalvaFenGameSDK.getInstance().onNewIntent(intent);
    }
}
