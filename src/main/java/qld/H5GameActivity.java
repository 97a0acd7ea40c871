package qld;

import android.app.Activity;
import android.os.Bundle;

import qld.android.AndroidCore;
import qld.android.access.BridgeMessageHandler;
import qld.android.access.conf.Setting;
import qld.android.utils.Assets;
import qld.jsbridge.BridgeWebView;
import qld.jsbridge.ResponseActivity;

/**
 * The H5 game shell's screen: a BridgeWebView showing the game page named by galvafen_game_entry,
 * with the bridge's messages going to BridgeMessageHandler. The page's Setting init starts the
 * SDK's services through AndroidCore, which also gets this screen's lifecycle.
 */
public class H5GameActivity extends Activity implements ResponseActivity {

    BridgeWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new BridgeWebView(this);
        setContentView(webView);
        // Set before the page loads, so the page's first messages have a handler.
        webView.setDefaultHandler(new BridgeMessageHandler(webView, this));
        // Registered so that the Setting plugin's SETTING action comes back to immediatelyHandle.
        Setting.getInstance().setResponseActivity(this);
        // The entry URL is read from the developer config in assets, under the game-entry key.
        webView.loadUrl(Assets.assetsLoad(this, Assets._FILE_DEVELOPER_CONFIG).get(Assets._GAME_ENTRY));
    }

    @Override
    public void immediatelyHandle(Action action, String data) {
        // Other actions are ignored.
        if (action == Action.SETTING) {
            AndroidCore.get().initialBySetting(this, data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle call is passed on after super, so AndroidCore sees the activity already
        // in that state.
        AndroidCore.get().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AndroidCore.get().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AndroidCore.get().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AndroidCore.get().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AndroidCore.get().onDestroy();
    }
}
