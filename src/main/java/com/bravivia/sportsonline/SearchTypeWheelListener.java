/*
 * When the wheel moves, maps its new position to a province id through provinceIds, loads that
 * province's city names into the city wheel and resets it to the first city.
 */
package com.bravivia.sportsonline;

import com.bravivia.wheelview.widget.ListWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;

class SearchTypeWheelListener implements OnWheelChangedListener {
    SearchTypeWheelListener(FamousTeamSearchByTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int selectedProvinceIndex = (Integer) activity.provinceIds.get(newValue);
        activity.cityWheel.setAdapter(new ListWheelAdapter((ArrayList) activity.cityNamesByProvince.get(Integer.valueOf(selectedProvinceIndex))));
        // Resetting to 0 keeps the city index within the new and possibly shorter list.
        activity.cityWheel.setCurrentItem(0);
    }

    final FamousTeamSearchByTypeActivity activity;
}
