/*
 * Turns a back-button tap into the unpaid-order prompt rather than closing the payment window.
 */
package com.galvafen.sdk.view.h5pay;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final H5PayWindow popup;

    BackButtonListener(H5PayWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.showUnpaidDialog();
    }
}
