/*
 * Builds the picked number from the four digit wheels, reports it with a scaled sum to any value
 * listener, then closes the picker.
 */
package com.bravivia.sportsonline.popup;

import android.view.View;

class NumberPickerConfirmListener
    implements View.OnClickListener
{

    NumberPickerConfirmListener(NumberPickerPopup pp)
    {
    	numberPopup=pp;
    }

    @Override
    public void onClick(View view)
    {
        int amount;
        if(numberPopup.valueListener!=null)
        {
            amount = (numberPopup.thousandsWheel.getCurrentItem() * 1000 + numberPopup.hundredsWheel.getCurrentItem() * 100 + numberPopup.tensWheel.getCurrentItem() * 10 + numberPopup.unitsWheel.getCurrentItem());
            float sum=0;
            if(numberPopup.numerator!=0&&numberPopup.denominator!=0){
            	if(amount!=0)
                   sum=(float)(amount*numberPopup.numerator)/numberPopup.denominator;
            }
            numberPopup.valueListener.onValueConfirmed(numberPopup.itemType,amount,sum);
        }
        numberPopup.dismiss();
    }

    NumberPickerPopup numberPopup;
        
}
