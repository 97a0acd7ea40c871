/*
 * Makes the on-screen back button open the cancel-payment prompt instead of closing the payment
 * dialog directly.
 */
package com.galvafen.sdk.view.h5pay;

import android.view.View;

/**
 * 返回按钮点击监听器
 */
class BackClickListener implements View.OnClickListener {
    final Html5PayDialog.Builder builder;
    BackClickListener(Html5PayDialog.Builder builder) {
        this.builder = builder;
    }
    @Override
    public void onClick(View view) {
        builder.dialog.showCancelConfirm();
    }
}
