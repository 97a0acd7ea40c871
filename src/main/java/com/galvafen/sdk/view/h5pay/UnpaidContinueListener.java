/*
 * Keeps paying: only closes the unpaid-order prompt, leaving the payment window and its page as
 * they are.
 */
package com.galvafen.sdk.view.h5pay;

import android.content.DialogInterface;

class UnpaidContinueListener implements DialogInterface.OnClickListener {
    final H5PayWindow popup;

    UnpaidContinueListener(H5PayWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
