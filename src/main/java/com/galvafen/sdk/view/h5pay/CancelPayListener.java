/*
 * Handles the confirm button of the cancel prompt: it closes the prompt, reports PAY_CANCEL with
 * its message to the payment listener, and closes the payment dialog.
 */
package com.galvafen.sdk.view.h5pay;

import android.content.DialogInterface;

/**
 * 取消支付应答监听器
 */
class CancelPayListener implements DialogInterface.OnClickListener {
    final Html5PayDialog dialog;
    CancelPayListener(Html5PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        dialog.notifyResult(H5PayConstants.WhatKeys.PAY_CANCEL_KEY, "取消支付");
        dialog.dismiss();
    }
}
