package qld.jsbridge;

import android.webkit.WebView;

import com.galvafen.sdk.common.utils.LogUtils;

import qld.android.utils.Assets;

public class BridgeUtil {
    static final String UNDERLINE_STR = "_";
    static final String SPLIT_MARK = "/";
    public static final String JAVASCRIPT_STR = "javascript:";
    static final String CALLBACK_ID_FORMAT = "JAVA_CB_%s";
    static final String EMPTY_STR = "";


    static final String QLD_RETURN_DATA = "quleduo://return/";//格式为   quleduo://return/{function}/returncontent
    static final String QLD_FETCH_QUEUE = "quleduo://return/_fetchQueue/";
    static final String QLD_OVERRIDE_SCHEMA = "quleduo://";

    /**
     * The %s is filled with String.format and sits inside single quotes in the generated call.
     */
    static final String JS_HANDLE_MESSAGE_FROM_JAVA = "javascript:GalvaFenJavascriptBridge._handleMessageFromNative('%s');";
    static final String JS_FETCH_QUEUE_FROM_JAVA = "javascript:GalvaFenJavascriptBridge._fetchQueue();";

    public static final String URL_QQ_AUTH = "https://ssl.ptlogin2.qq.com/jump";

    public static String getDataFromReturnUrl(String url) {
        if (url.startsWith(QLD_FETCH_QUEUE)) {
            return url.replace(QLD_FETCH_QUEUE, EMPTY_STR);
        }

        String temp = url.replace(QLD_RETURN_DATA, EMPTY_STR);
        String[] functionAndData = temp.split(SPLIT_MARK);

        if (functionAndData.length >= 2) {
            StringBuilder sb = new StringBuilder();
            for (int i = 1; i < functionAndData.length; i++) {
                sb.append(functionAndData[i]);
            }
            return sb.toString();
        }
        return null;
    }

    public static String getFunctionFromReturnUrl(String url) {
        String temp = url.replace(QLD_RETURN_DATA, EMPTY_STR);
        String[] functionAndData = temp.split(SPLIT_MARK);
        if (functionAndData.length >= 1) {
            return functionAndData[0];
        }
        return null;
    }

    // 从 js 调用语句中取出函数名
    public static String parseFunctionName(String jsUrl) {
        // For "javascript:GalvaFenJavascriptBridge._fetchQueue();" this gives "_fetchQueue".
        // Everything from the first "(" to the last ");" is removed.
        return jsUrl.replace("javascript:GalvaFenJavascriptBridge.", "").replaceAll("\\(.*\\);", "");
    }

    // 在页面中插入远程 js 脚本
    public static void webViewLoadJs(WebView view, String url) {
        // The new script is inserted before the page's first script element, so
        // document.scripts[0] must exist.
        String js = "var newscript = document.createElement(\"script\");";
        js += "newscript.src=\"" + url + "\";";
        js += "document.scripts[0].parentNode.insertBefore(newscript,document.scripts[0]);";
        view.loadUrl(JAVASCRIPT_STR + js);
    }

    public static void webViewLoadLocalJs(WebView view, String path) {
        // Comment lines are stripped and lines are joined without breaks. If the asset cannot be
        // read, the loaded URL becomes "javascript:null".
        String jsContent = Assets.assetFile2Str(view.getContext(), path);
        view.loadUrl(JAVASCRIPT_STR + jsContent);
        LogUtils.d("onPageFinished:webViewLoadLocalJs");
    }

    // 将 GalvaFenPlugins.postEvent 转发到 GalvaFenJavascriptBridge
    public static void webViewOverrideFunction(WebView view) {
        // Assigns onto window.GalvaFenPlugins, so that object must already exist in the page.
        String js = "window.GalvaFenPlugins.postEvent = function(data, response) {";
        js += "\t\tconsole.log(\"window.GalvaFenPlugins.android\", JSON.stringify(data), response);";
        js += "\t\tif (window.GalvaFenJavascriptBridge) {";
        js += "\t\t\twindow.GalvaFenJavascriptBridge.sendMsg(data, response)";
        js += "\t\t} else {";
        js += "\t\t\tconsole.error(\"Error! window.GalvaFenJavascriptBridge is Null\");";
        js += "\t\t}";
        js += "}";
        view.loadUrl(JAVASCRIPT_STR + js);
    }

    // 移除 src 包含指定路径的 script 标签
    public static void webViewRemoveLocalJs(WebView view, String path) {
        // Scripts are matched by a substring of src, so path can be just a file name. Removal is
        // done through the first head element.
        String js = "var scripts = document.getElementsByTagName(\"script\");";
        js += "for (var script of scripts) {";
        js += "\t\tif (script.src.indexOf(\"" + path + "\") > -1) {";
        js += "\t\t\tdocument.getElementsByTagName('head')[0].removeChild(script);";
        js += "\t\t}";
        js += "}";
        view.loadUrl(JAVASCRIPT_STR + js);
    }
}
