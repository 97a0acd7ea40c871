package com.galvafen.sdk.view.h5pay;

import android.content.DialogInterface;

class UnpaidCancelListener implements DialogInterface.OnClickListener {
    final H5PayWindow popup;

    UnpaidCancelListener(H5PayWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        popup.sendResult("WHAT_PAY_CANCEL", "");
        popup.backPressFlag = false;
        popup.dismiss();
    }
}
