/*
 * Handles the keep-paying button of the cancel prompt by closing only the prompt, so the payment
 * page stays open and untouched.
 */
package com.galvafen.sdk.view.h5pay;

import android.content.DialogInterface;

/**
 * 继续支付应答监听器
 */
class ContinuePayListener implements DialogInterface.OnClickListener {
    final Html5PayDialog dialog;
    ContinuePayListener(Html5PayDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
