/*
 * Handles the refresh button of the load-error prompt: it closes the prompt and reloads, in the
 * Builder's web view, the URL that had failed when the prompt was shown.
 */
package com.galvafen.sdk.view.h5pay;

import android.content.DialogInterface;

/**
 * 刷新页面监听器
 */
class RefreshPageListener implements DialogInterface.OnClickListener {
    final Html5PayDialog.Builder builder;
    final String url;
    RefreshPageListener(Html5PayDialog.Builder builder,String url) {
        this.builder = builder;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        builder.webView.loadUrl(url);
    }
}
