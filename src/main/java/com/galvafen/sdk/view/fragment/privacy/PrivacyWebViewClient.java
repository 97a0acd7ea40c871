/*
 * Updates PrivacyPolicyFragment's title and back button after each page load, hiding the back
 * button on about:blank, which is the initially loaded HTML, and showing it after navigation
 * elsewhere.
 */
package com.galvafen.sdk.view.fragment.privacy;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvafen.sdk.common.utils.LogUtils;

class PrivacyWebViewClient extends WebViewClient {
    final PrivacyPolicyFragment fragment;

    PrivacyWebViewClient(PrivacyPolicyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        LogUtils.d("加载完成：" + url);
        // The title comes from the loaded document, so it changes as links are followed.
        fragment.titleText.setText(webView.getTitle());
        if (url != null && url.equals("about:blank")) {
            fragment.backButton.setVisibility(View.GONE);
        } else {
            fragment.backButton.setVisibility(View.VISIBLE);
        }
    }
}
