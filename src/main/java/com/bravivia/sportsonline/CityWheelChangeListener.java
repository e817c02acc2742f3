/*
 * Runs when cityWheel in the region picker moves: it refills provinceWheel with the names keyed by
 * the chosen city's id and resets it to the first entry.
 */
package com.bravivia.sportsonline;

import com.bravivia.wheelview.widget.ListWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;

class CityWheelChangeListener implements OnWheelChangedListener {
    final PlaceSelectionRegionPickerListener picker;

    CityWheelChangeListener(PlaceSelectionRegionPickerListener p) {
        this.picker = p;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int provinceId = picker.activity.provinceIds.get(
                picker.activity.countyWheel.getCurrentItem());
        // newValue is the new position on cityWheel, and it indexes the id list of the province
        // now selected on countyWheel.
        int cityId = picker.activity.cityIds.get(provinceId).get(newValue);
        ArrayList<String> countyList = picker.activity.countyNames.get(cityId);
        picker.activity.provinceWheel.setAdapter(new ListWheelAdapter(countyList));
        picker.activity.provinceWheel.setCurrentItem(0);
    }
}
