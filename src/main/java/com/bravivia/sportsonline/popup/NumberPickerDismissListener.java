/*
 * Restores the activity window to full opacity whenever the number picker closes, undoing the
 * dimming that NumberPickerPopup.showAt applies, whichever path led to the close.
 */
package com.bravivia.sportsonline.popup;

import android.view.WindowManager;
import android.widget.PopupWindow;

class NumberPickerDismissListener
    implements PopupWindow.OnDismissListener
{

    NumberPickerDismissListener(NumberPickerPopup pp)
    {
        numberPopup=pp;
    }

    @Override
    public void onDismiss()
    {
        WindowManager.LayoutParams lp=numberPopup.activity.getWindow().getAttributes();
        lp.alpha=1.f;
        numberPopup.activity.getWindow().setAttributes(lp);
    }

    NumberPickerPopup numberPopup;
        
}
