/*
 * Runs the Java side of a URL-scheme bridge. init turns on JavaScript and installs the client,
 * which injects the bridge script after each page load and traps the bridge URLs. handleReturnData
 * turns each fetched queue into calls on the default handler, and each answer is written back into
 * the page as a script URL. Messages that arrive before a handler is set are dropped.
 */
package qld.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * A WebView that talks to its page over the quleduo:// URL scheme: the page announces messages
 * with a quleduo:// URL, the view fetches the queue, and the page hands it back as
 * quleduo://return/_fetchQueue/&lt;messages&gt;. Each message's data goes to the default handler,
 * and its answer back through GalvaFenJavascriptBridge._handleMessageFromNative.
 */
public class BridgeWebView extends WebView {

    /** The bridge script injected into each loaded page. */
    public static final String BRIDGE_SCRIPT = "GalvaFenJavascriptBridge.js";

    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient());
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    void handleReturnData(String url) {
        if (!"_fetchQueue".equals(BridgeUtil.getFunctionFromReturnUrl(url))) return;
        String data = BridgeUtil.getDataFromReturnUrl(url);
        if (data == null || data.isEmpty()) return;
        JSONArray messages = JSON.parseArray(data);
        for (int i = 0; i < messages.size(); i++) {
            JSONObject message = messages.getJSONObject(i);
            Object payload = message.get("data");
            final String callbackId = message.getString("callbackId");
            CallBackFunction callBack = new CallBackFunction() {
                @Override
                public void onCallBack(String responseData) {
                    // A message with no callbackId expects no answer, so answering it does
                    // nothing.
                    if (callbackId == null) return;
                    JSONObject response = new JSONObject();
                    response.put("responseId", callbackId);
                    response.put("responseData", responseData);
                    // Backslashes are doubled before quotes are escaped, so the JSON survives
                    // inside a single-quoted script string: it's becomes it\'s, and the added
                    // backslash is not doubled again.
                    String json = response.toJSONString().replace("\\", "\\\\").replace("'", "\\'");
                    loadUrl(String.format(BridgeUtil.JS_HANDLE_MESSAGE_FROM_JAVA, json));
                }
            };
            if (defaultHandler != null) {
                // Data that is not a string is serialised back to JSON, so the handler always gets
                // a string.
                defaultHandler.handler(payload instanceof String ? (String) payload : JSON.toJSONString(payload), callBack);
            }
        }
    }

    class BridgeWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // If decoding fails, the URL is used as it came.
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                LogUtils.e(e);
            }
            // The return URL is checked before the bare scheme, and both are consumed so the
            // WebView never navigates to them.
            if (url.startsWith(BridgeUtil.QLD_RETURN_DATA)) {
                handleReturnData(url);
                return true;
            }
            if (url.startsWith(BridgeUtil.QLD_OVERRIDE_SCHEMA)) {
                loadUrl(BridgeUtil.JS_FETCH_QUEUE_FROM_JAVA);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Injecting after every finished load gives each newly loaded page the bridge again.
            BridgeUtil.webViewLoadLocalJs(view, BRIDGE_SCRIPT);
            BridgeUtil.webViewOverrideFunction(view);
        }
    }
}
