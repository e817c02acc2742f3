/*
 * Confirm button of the weight popup: turns the two wheel positions into kilograms, shows them
 * with a KG suffix, stores the bare number in weightText and closes the popup.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class WeightConfirmListener implements View.OnClickListener {

    final InfoFieldClickListener parent;
    private final PopupWindow popupWindow;

    WeightConfirmListener(InfoFieldClickListener parent, PopupWindow popup) {
        this.parent = parent;
        this.popupWindow = popup;
    }

    @Override
    public void onClick(View view) {
        // Base 40 must match the weight wheel's adapter start; positions 10 and 5 give 40 + 10 +
        // 0.5 = 50.5.
        float weightValue = (float) (parent.activity.dayWheel.getCurrentItem() + 40
                + parent.activity.yearWheel.getCurrentItem() * 0.1);
        String displayText = String.valueOf(weightValue) + " KG";
        parent.activity.weightValue.setText(displayText);
        parent.activity.weightText = String.valueOf(weightValue);
        popupWindow.dismiss();
    }
}
