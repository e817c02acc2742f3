/*
 * Closes the owning list popup when its cancel button is tapped, which also runs that popup's
 * dismiss listener.
 */
package com.bravivia.sportsonline.popup;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
	final ListSelectPopup popup;

    CancelClickListener(ListSelectPopup listselectpopup)
    {
        popup = listselectpopup;
    }
	
    public void onClick(View view)
    {
        popup.dismiss();
    }
}
