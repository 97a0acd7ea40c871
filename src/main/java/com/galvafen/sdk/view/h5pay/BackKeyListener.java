/*
 * Consumes every hardware back key event, press and release alike, so the payment dialog ignores
 * back; all other keys pass through to normal handling.
 */
package com.galvafen.sdk.view.h5pay;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Dialog返回键监听器，拦截返回键
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
    final Html5PayDialog dialog;
    BackKeyListener(Html5PayDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK;
    }
}
