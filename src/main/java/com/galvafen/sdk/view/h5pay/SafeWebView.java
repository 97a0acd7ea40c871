package com.galvafen.sdk.view.h5pay;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The pay page's WebView: it drops the JavaScript interfaces that old system WebViews inject and
 * keeps file access closed unless asked for.
 */
public class SafeWebView extends WebView {

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the page up safely for the activity that shows it.
     *
     * @param allowFileAccess whether the page may read local files
     */
    public void bindActivity(Activity activity, boolean allowFileAccess) {
        // Removed by name; the activity argument is not used.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        WebSettings settings = getSettings();
        // Only file access follows the flag; the other settings stay as they were.
        settings.setAllowFileAccess(allowFileAccess);
    }
}
