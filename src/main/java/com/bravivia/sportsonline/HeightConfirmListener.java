/*
 * Confirm button of the height popup: turns the two wheel positions into centimetres, shows them
 * on the height row, stores the number and closes the popup.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class HeightConfirmListener implements View.OnClickListener {

    final InfoFieldClickListener parent;
    private final PopupWindow popupWindow;

    HeightConfirmListener(InfoFieldClickListener parent, PopupWindow popup) {
        this.parent = parent;
        this.popupWindow = popup;
    }

    @Override
    public void onClick(View view) {
        // Positions start at 0 and the base 120 must match the height wheel's adapter start;
        // positions 45 and 5 give 120 + 45 + 0.5 = 165.5.
        float heightValue = (float) (parent.activity.dayWheel.getCurrentItem() + 120
                + parent.activity.yearWheel.getCurrentItem() * 0.1);
        String displayText = String.valueOf(heightValue) + " CM";
        parent.activity.heightValue.setText(displayText);
        // heightText keeps the bare number without the CM suffix.
        parent.activity.heightText = String.valueOf(heightValue);
        popupWindow.dismiss();
    }
}
