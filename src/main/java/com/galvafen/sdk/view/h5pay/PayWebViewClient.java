package com.galvafen.sdk.view.h5pay;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvafen.sdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 重写了webView的webviewclient
 */
class PayWebViewClient extends WebViewClient {
    final Html5PayDialog.Builder builder;

    PayWebViewClient(Html5PayDialog.Builder builder) {
        super();
        this.builder = builder;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtils.d(failingUrl);
        if (failingUrl.contains(H5PayConstants.SCHEME_GALVAFEN + "://" + H5PayConstants.SCHEME_PAY)) {
            return;
        }
        //清空之前加载页面
        view.removeAllViews();
        //通知外层
        builder.showErrorDialog(failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        try {
            Log.d("onReceivedSslError", "onReceivedSslError#" + view.getUrl());
            // 默认处理会取消加载证书有误的页面
            super.onReceivedSslError(view, handler, error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        /**
         * 在加载内容前拦截url判断是否是支付事件
         */
        try {
            if (builder.dialog.filterUrlByJs(url)) {
                return true;
            }

            /**
             * 根据系统版本判断是否使用referer
             */
            LogUtils.d("HTML5RootViewDialog isKitKat :" + builder.isKitKat());
            // Returning false lets the web view load the URL itself, with no custom Referer.
            if (builder.isKitKat()) {
                //只在非kitkat系统中携带referer
                return false;
            }
            LogUtils.d("HTML5RootViewDialog referer :" + Html5PayDialog.referer);
            //自己保存的referer值
            Map<String, String> map = new HashMap<>();
            // Sends the previously stored URL as the Referer, then stores this one: loading A and
            // then B sends A as B's Referer.
            map.put("Referer", Html5PayDialog.referer);
            Html5PayDialog.referer = url;
            view.loadUrl(url, map);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as no app being found for a weixin or alipays URL, cancels the
            // navigation.
            return true;
        }
    }
}
