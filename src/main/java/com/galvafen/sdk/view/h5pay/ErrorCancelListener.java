/*
 * Handles the cancel choice on the open-payment error dialog: closes the dialog, reports a
 * cancelled payment to the page listener, and closes the window.
 */
package com.galvafen.sdk.view.h5pay;

import android.content.DialogInterface;

class ErrorCancelListener implements DialogInterface.OnClickListener {
    final H5PayWindow popup;

    ErrorCancelListener(H5PayWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        popup.sendResult(H5PayConstants.WhatKeys.PAY_CANCEL_KEY, "支付取消");
        popup.backPressFlag = false;
        popup.dismiss();
    }
}
