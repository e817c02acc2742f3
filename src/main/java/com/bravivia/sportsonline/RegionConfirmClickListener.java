/*
 * Confirm button of the region picker popup. It reads the three wheel positions and stores the
 * chosen ids back on SparringSelectionActivity. It then writes a region summary into summaryView
 * and closes the popup.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;

class RegionConfirmClickListener implements View.OnClickListener {

    final RegionPickerClickListener activity;
    private final PopupWindow popupWindow;

    RegionConfirmClickListener(RegionPickerClickListener paramRegionPickerClickListener, PopupWindow paramPopupWindow) {
        this.activity = paramRegionPickerClickListener;
        popupWindow = paramPopupWindow;
    }

    public void onClick(View paramView) {

        // In this picker minuteWheel holds province names, cityWheel holds city names and dayWheel
        // holds county names. Each row index maps to an id through the parallel id lists.
        int i = activity.activity.minuteWheel.getCurrentItem();
        String provinceText = (String) activity.activity.provinceNames.get(i);
        // selectedCityId receives the province id and selectedCountyId receives the city id. Each
        // id then keys the lookup for the next level down, and defaultCountyId receives the county
        // id.
        this.activity.activity.selectedCityId = (Integer) activity.activity.provinceIds.get(i);
        int j = activity.activity.cityWheel.getCurrentItem();
        String city = (String) ((ArrayList) activity.activity.cityNames.get(activity.activity.selectedCityId)).get(j);
        this.activity.activity.selectedCountyId = (Integer) ((ArrayList) activity.activity.cityIds.get(activity.activity.selectedCityId)).get(j);
        int k = activity.activity.dayWheel.getCurrentItem();
        String localObject = (String) ((ArrayList) activity.activity.countyNames.get(activity.activity.selectedCountyId)).get(k);
        activity.activity.defaultCountyId = (Integer) ((ArrayList) activity.activity.countyIds.get(activity.activity.selectedCountyId)).get(k);
        StringBuilder localStringBuilder = new StringBuilder(String.valueOf(provinceText));
        // Take province "A", city "B" and county "C" with id 5: the summary is "A B C". Equal
        // province and city names drop the city, giving "A C". A county id of 62 drops the county,
        // giving "A B", or just "A" when the names are equal.
        if (provinceText.equals(city)) {
            if (activity.activity.defaultCountyId != 62) {
                provinceText = localStringBuilder.append(" ").append((String) localObject).toString();
            }
        } else if (activity.activity.defaultCountyId == 62) {
            provinceText = localStringBuilder.append(" ").append(city).toString();
        } else {
            provinceText = localStringBuilder.append(" ").append(city).append(" ").append((String) localObject).toString();
        }
        activity.activity.summaryView.setText(provinceText);
        popupWindow.dismiss();
    }
}
