/*
 * When the city wheel moves, reloads the county wheel (dayWheel) with the counties of the newly
 * chosen city and resets it to the first row. The city is found through the current province row.
 */
package com.bravivia.sportsonline;

import com.bravivia.wheelview.widget.ListWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;

class SecondWheelChangeListener implements OnWheelChangedListener {

    final RegionPickerClickListener outer;

    SecondWheelChangeListener(RegionPickerClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onChanged(WheelView paramWheelView, int paramInt1, int paramInt2) {
        int i = (Integer) outer.activity.provinceIds.get(outer.activity.minuteWheel.getCurrentItem());
        // paramInt2, the new city row, indexes the province's list of city ids. The result is the
        // key into countyNames.
        int j = (Integer) ((ArrayList) outer.activity.cityIds.get(i)).get(paramInt2);
        outer.activity.dayWheel.setAdapter(new ListWheelAdapter((ArrayList) outer.activity.countyNames.get(j)));
        outer.activity.dayWheel.setCurrentItem(0);
    }
}
