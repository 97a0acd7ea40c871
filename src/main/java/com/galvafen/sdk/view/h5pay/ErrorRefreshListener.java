/*
 * Handles the refresh choice on the open-payment error dialog by reloading, in the same web view,
 * the URL this listener was created with.
 */
package com.galvafen.sdk.view.h5pay;

import android.content.DialogInterface;

class ErrorRefreshListener implements DialogInterface.OnClickListener {
    final H5PayWindow popup;
    final String url;

    ErrorRefreshListener(H5PayWindow popup, String url) {
        this.popup = popup;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        popup.webView.loadUrl(url);
    }
}
