/*
 * Confirm handler for a dialog: it first passes the popup's phoneNumber to its dial method, then
 * closes the dialog.
 */
package com.bravivia.sportsonline.popup;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener
{
    final ContactActionPopup dialog;

    ConfirmClickListener(ContactActionPopup contactactionpopup)
    {
        dialog = contactactionpopup;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialog.dial(dialog.phoneNumber);
        dialoginterface.dismiss();
    }
}
