/*
 * Reads the province and city wheels, stores the chosen province and city ids on the activity,
 * writes the place name into the location label and closes the popup.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;

class TeamSelectConfirmListener implements View.OnClickListener {
    TeamSelectConfirmListener(FamousTeamSearchByTypeActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        // One province wheel position indexes provinceNames and provinceIds alike.
        int provinceSelectedIndex = activity.provinceWheel.getCurrentItem();
        String provinceText = (String) activity.provinceNames.get(provinceSelectedIndex);
        activity.selectedProvinceId = ((Integer) activity.provinceIds.get(provinceSelectedIndex)).intValue();
        int citySelectedIndex = activity.cityWheel.getCurrentItem();
        // City names and city ids are parallel lists keyed by province id, so one wheel index
        // picks both.
        String cityText = (String) ((ArrayList) activity.cityNamesByProvince.get(Integer.valueOf(activity.selectedProvinceId))).get(citySelectedIndex);
        activity.selectedCityId = ((Integer) ((ArrayList) activity.cityIdsByProvince.get(Integer.valueOf(activity.selectedProvinceId))).get(citySelectedIndex)).intValue();
        String displayText;
        // A city with the same name as its province shows once; otherwise the label reads the
        // province, a space, then the city.
        if (provinceText.equals(cityText)) {
            displayText = provinceText;
        } else {
            displayText = (new StringBuilder(String.valueOf(provinceText))).append(" ").append(cityText).toString();
        }
        activity.locationLabel.setText(displayText);
        window.dismiss();
    }

    final FamousTeamSearchByTypeActivity activity;
    private final PopupWindow window;
}
