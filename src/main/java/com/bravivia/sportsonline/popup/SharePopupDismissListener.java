/*
 * Restores the activity window to full opacity whenever the share popup closes, undoing the
 * dimming applied by SharePopup.showAt.
 */
package com.bravivia.sportsonline.popup;

import android.view.WindowManager;

class SharePopupDismissListener
    implements android.widget.PopupWindow.OnDismissListener
{

    SharePopupDismissListener(SharePopup pPopup)
    {
        sharePopup = pPopup;
    }

    @Override
    public void onDismiss()
    {
        WindowManager.LayoutParams lp=sharePopup.activity.getWindow().getAttributes();
        lp.alpha=1.f;
        sharePopup.activity.getWindow().setAttributes(lp);
    }

    SharePopup sharePopup;
}
