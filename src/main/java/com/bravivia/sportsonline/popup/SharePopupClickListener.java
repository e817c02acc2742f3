/*
 * Closes the share popup when its cancel view is tapped, without reporting any share choice.
 */
package com.bravivia.sportsonline.popup;

import android.view.View;

class SharePopupClickListener
    implements View.OnClickListener
{

    SharePopupClickListener(SharePopup sp)
    {
      sharePopup=sp;
    }

    @Override
    public void onClick(View view)
    {
    	sharePopup.dismiss();
    }

    SharePopup sharePopup;
}
