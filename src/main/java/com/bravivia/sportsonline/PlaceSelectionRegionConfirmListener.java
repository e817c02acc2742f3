/*
 * The three lookups depend on each other: the city name and id lists are keyed by the province id
 * just stored, and the county lists by the city id just stored. The province must therefore be
 * resolved before the city, and the city before the county. The label is then written to
 * resultView and the popup closed.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Confirms the wheel selection, storing province, city and county ids and showing a region label.
 */
class PlaceSelectionRegionConfirmListener implements View.OnClickListener {
    final PlaceSelectionRegionPickerListener picker;
    private final PopupWindow window;

    PlaceSelectionRegionConfirmListener(PlaceSelectionRegionPickerListener p, PopupWindow w) {
        this.picker = p;
        this.window = w;
    }

    @Override
    public void onClick(View v) {
        // Indices come from the wheels and are mapped back through the same lists the adapters
        // were built from.
        int provinceIndex = picker.activity.countyWheel.getCurrentItem();
        String province = picker.activity.provinceNames.get(provinceIndex);
        picker.activity.provinceId = picker.activity.provinceIds.get(provinceIndex);
        int cityIndex = picker.activity.cityWheel.getCurrentItem();
        String city = picker.activity.cityNames.get(picker.activity.provinceId).get(cityIndex);
        picker.activity.cityId = picker.activity.cityIds.get(picker.activity.provinceId).get(
                cityIndex);
        int countyIndex = picker.activity.provinceWheel.getCurrentItem();
        String county = picker.activity.countyNames.get(picker.activity.cityId).get(countyIndex);
        picker.activity.countyId = picker.activity.countyIds.get(picker.activity.cityId).get(
                countyIndex);
        String regionStr = province;
        // Equal province and city names print the name once; county id 62 also drops the county
        // from the label.
        if (province.equals(city)) {
            if (picker.activity.countyId != 62)
                regionStr += " " + county;
        } else {
            if (picker.activity.countyId == 62) {
                regionStr += " " + city;
            } else {
                // Default label is "province city county", each part separated by a single space.
                regionStr += " " + city + " " + county;
            }
        }
        picker.activity.resultView.setText(regionStr);
        this.window.dismiss();
    }
}
