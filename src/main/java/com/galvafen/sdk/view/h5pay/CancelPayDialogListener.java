/*
 * Handles the cancel button of the load-error prompt: it closes that prompt, reports a cancelled
 * payment to the listener, then closes the payment dialog.
 */
package com.galvafen.sdk.view.h5pay;

import android.content.DialogInterface;

/**
 * 取消支付对话框监听器
 */
class CancelPayDialogListener implements DialogInterface.OnClickListener {
    final Html5PayDialog.Builder builder;

    CancelPayDialogListener(Html5PayDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Closes only the error prompt; the payment dialog is a separate window closed below.
        dialogInterface.dismiss();
        //通知外层
        builder.dialog.notifyResult(H5PayConstants.WhatKeys.PAY_CANCEL_KEY, "支付取消");
        //关闭支付对话框
        builder.dialog.dismiss();
    }
}
