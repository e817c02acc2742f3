/*
 * Closes the number picker without reporting a value when the cancel view is tapped.
 */
package com.bravivia.sportsonline.popup;

import android.view.View;

class NumberPickerCancelListener
    implements View.OnClickListener
{

    NumberPickerCancelListener(NumberPickerPopup pp)
    {
    	numberPopup=pp;
    }

    @Override
    public void onClick(View view)
    {
    	numberPopup.dismiss();
    }

    NumberPickerPopup numberPopup;
        
}
