/*
 * Keeps the region picker's wheels in step. When the province wheel (minuteWheel) moves, the city
 * wheel is reloaded with that province's cities and the county wheel with the first city's
 * counties, and both are reset to their first row.
 */
package com.bravivia.sportsonline;

import com.bravivia.wheelview.widget.ListWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;

class FirstWheelChangeListener implements OnWheelChangedListener {

    final RegionPickerClickListener outer;

    FirstWheelChangeListener(RegionPickerClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onChanged(WheelView paramWheelView, int paramInt1, int paramInt2) {
        // paramInt2 is the new province row. provinceIds maps it to the id that keys both
        // cityNames and cityIds.
        int provinceId = (Integer) outer.activity.provinceIds.get(paramInt2);
        outer.activity.cityWheel.setAdapter(new ListWheelAdapter((ArrayList) outer.activity.cityNames.get(provinceId)));
        outer.activity.cityWheel.setCurrentItem(0);
        // The county wheel follows the first city, which matches the city wheel's reset to row 0.
        int cityId = (Integer) ((ArrayList) outer.activity.cityIds.get(provinceId)).get(0);
        outer.activity.dayWheel.setAdapter(new ListWheelAdapter((ArrayList) outer.activity.countyNames.get(cityId)));
        outer.activity.dayWheel.setCurrentItem(0);
    }
}
