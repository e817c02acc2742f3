/*
 * Keeps the city wheel in step with the province wheel. When the province position changes, that
 * province's city names replace yearWheel's adapter and the selection resets to the first city.
 */
package com.bravivia.sportsonline;

import com.bravivia.wheelview.widget.ListWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;

// ============================================================
// 省→城 级联 ChangedListener
// ============================================================

class CityWheelChangedListener implements OnWheelChangedListener {

    final InfoFieldClickListener parent;

    CityWheelChangedListener(InfoFieldClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
        // newIndex is a position in provinceIds, which must stay parallel to the provinceNames
        // list shown on the wheel.
        int provinceId = parent.activity.provinceIds.get(newIndex);
        ArrayList<String> cityNames = parent.activity.cityNamesByProvince.get(provinceId);
        parent.activity.yearWheel.setAdapter(new ListWheelAdapter(cityNames));
        parent.activity.yearWheel.setCurrentItem(0);
    }
}
