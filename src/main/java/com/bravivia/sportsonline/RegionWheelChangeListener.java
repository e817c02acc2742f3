/*
 * Runs when countyWheel moves: it reloads cityWheel with the cities of the province at the new
 * position and provinceWheel with the counties of that province's first city, then resets both to
 * index 0.
 */
package com.bravivia.sportsonline;

import com.bravivia.wheelview.widget.ListWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;

class RegionWheelChangeListener implements OnWheelChangedListener {
    final PlaceSelectionRegionPickerListener picker;

    RegionWheelChangeListener(PlaceSelectionRegionPickerListener p) {
        this.picker = p;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue indexes provinceIds, and the resulting id keys both cityNames and cityIds. An
        // empty city list for that province makes get(0) below throw.
        int provinceId = picker.activity.provinceIds.get(newValue);
        ArrayList<String> cityNames = picker.activity.cityNames.get(provinceId);
        ListWheelAdapter adapter = new ListWheelAdapter(cityNames);
        picker.activity.cityWheel.setAdapter(adapter);
        // select the first city
        picker.activity.cityWheel.setCurrentItem(0);
        // select the first county
        int cityId = picker.activity.cityIds.get(provinceId).get(0);
        ArrayList<String> countyNames = picker.activity.countyNames.get(cityId);
        adapter = new ListWheelAdapter(countyNames);
        picker.activity.provinceWheel.setAdapter(adapter);
        picker.activity.provinceWheel.setCurrentItem(0);
    }
}
