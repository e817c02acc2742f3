/*
 * Opens the region picker as a three-wheel popup at the bottom of the screen, relabelled for
 * province, city and county, with wheel widths taken from the screen width. It preselects the
 * saved selectedCityId, selectedCountyId and defaultCountyId, falling back to the first row at
 * each level. Wheel-change listeners keep the lower wheels in step with the upper ones. The
 * confirm, cancel and backdrop handlers share one PopupWindow, so any of them can dismiss it.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;

import com.bravivia.wheelview.widget.ListWheelAdapter;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;

class RegionPickerClickListener implements View.OnClickListener {

    final SparringSelectionActivity activity;

    RegionPickerClickListener(SparringSelectionActivity paramSparringSelectionActivity) {
        this.activity = paramSparringSelectionActivity;
    }

    public void onClick(View paramView) {
        // The layout is inflated anew on every click. Its views are stored on the activity, where
        // the wheel listeners and the confirm handler read them.
        activity.dayRow = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.time_picker_layout, null);
        // -1 and -2 are MATCH_PARENT for the width and WRAP_CONTENT for the height.
        PopupWindow localPopupWindow = new PopupWindow(activity.dayRow, -1, -2);
        localPopupWindow.showAtLocation(activity.dayRow, Gravity.BOTTOM, 0, 0);
        activity.regionLabel = ((TextView) activity.dayRow.findViewById(R.id.time_label_hour));
        activity.dateLabel = ((TextView) activity.dayRow.findViewById(R.id.time_label_minute));
        activity.timeLabel = ((TextView) activity.dayRow.findViewById(R.id.time_label_day));
        // The layout's confirm and cancel buttons are kept as lengthLabel and sexLabel, and their
        // click handlers are set at the end.
        activity.lengthLabel = ((TextView) activity.dayRow.findViewById(R.id.time_btn_confirm));
        activity.sexLabel = ((TextView) activity.dayRow.findViewById(R.id.time_btn_cancel));
        activity.regionLabel.setText(R.string.sparring_province);
        activity.dateLabel.setText(R.string.sparring_city);
        activity.timeLabel.setText("县/区");
        int i = activity.metrics.widthPixels;
        // The wheels share the screen width minus 32 pixels. With a width of 1080, j is 1048, so
        // the province and city wheels get 349 pixels each and the county wheel gets 524.
        int j = i - 32;
        activity.minuteWheel = ((WheelView) activity.dayRow.findViewById(R.id.time_wheel_minute));
        activity.minuteWheel.setAdapter(new ListWheelAdapter(activity.provinceNames));
        RelativeLayout.LayoutParams localObject1 = (RelativeLayout.LayoutParams) activity.minuteWheel.getLayoutParams();
        ((RelativeLayout.LayoutParams) localObject1).width = (j / 3);
        activity.minuteWheel.setLayoutParams(localObject1);
        activity.minuteWheel.setCurrentItem(0);
        activity.dayWheel = ((WheelView) activity.dayRow.findViewById(R.id.time_wheel_day));
        RelativeLayout.LayoutParams dayParams = (RelativeLayout.LayoutParams) activity.dayWheel.getLayoutParams();
        dayParams.width = (j / 2);
        activity.dayWheel.setLayoutParams(dayParams);
        activity.cityWheel = ((WheelView) activity.dayRow.findViewById(R.id.time_wheel_hour));
        RelativeLayout.LayoutParams hourParams = (RelativeLayout.LayoutParams) activity.cityWheel.getLayoutParams();
        hourParams.width = (j / 3);
        activity.cityWheel.setLayoutParams(hourParams);
        // The province listener reloads the cities and counties, and the city listener reloads the
        // counties.
        activity.minuteWheel.addOnWheelChangedListener(new FirstWheelChangeListener(this));
        activity.cityWheel.addOnWheelChangedListener(new SecondWheelChangeListener(this));
        final ArrayList cityList;
        boolean found = false;
        // Select the saved province, falling back to the first one
        int cid = activity.selectedCityId;
        for (int k = 0; k < activity.provinceIds.size(); k++) {
            if (cid == (Integer) activity.provinceIds.get(k)) {
                activity.minuteWheel.setCurrentItem(k);
                found = true;
                break;
            }
        }
        if (!found) {
            cid = (Integer) activity.provinceIds.get(0);
            activity.minuteWheel.setCurrentItem(0);
        }
        // cid now holds a province id present in provinceIds, and it keys both cityIds and
        // cityNames.
        cityList = (ArrayList) activity.cityIds.get(cid);
        int pid = activity.selectedCountyId;
        found = false;
        // When the province has no city list, the city wheel keeps its adapter and pid stays the
        // saved city id for the county lookup.
        if (cityList != null) {
            activity.cityWheel.setAdapter(new ListWheelAdapter((ArrayList) activity.cityNames.get((Object) cid)));
            for (int l = 0; l < cityList.size(); l++) {
                if (pid == (Integer) cityList.get(l)) {
                    activity.cityWheel.setCurrentItem(l);
                    found = true;
                    break;
                }
            }
            if (!found) {
                // When the saved city is not in this province, the first city is used, so the
                // county wheel matches what the city wheel shows.
                pid = (Integer) cityList.get(0);
                activity.cityWheel.setCurrentItem(0);
            }
        }
        found = false;
        // Counties are looked up by pid, the city id chosen above. countyIds and countyNames hold
        // parallel lists for each city.
        ArrayList<Integer> countyList = (ArrayList<Integer>) activity.countyIds.get(pid);
        int countyId = activity.defaultCountyId;
        if (countyList != null) {
            activity.dayWheel.setAdapter(new ListWheelAdapter((ArrayList) activity.countyNames.get(pid)));
            for (int j1 = 0; j1 < countyList.size(); j1++) {
                if (countyId == (Integer) countyList.get(j1)) {
                    activity.dayWheel.setCurrentItem(j1);
                    found = true;
                    break;
                }
            }
            // A saved county that is not in the list falls back to the first row. defaultCountyId
            // is not changed here; the confirm handler sets it.
            if (!found) {
                activity.dayWheel.setCurrentItem(0);
            }
        }
        // Each handler receives this listener and the popup, so it reaches the activity through
        // the listener and can dismiss the popup.
        activity.lengthLabel.setOnClickListener(new RegionConfirmClickListener(this, localPopupWindow));
        activity.sexLabel.setOnClickListener(new SparringRegionCancelListener(this, localPopupWindow));
        activity.dayRow.setOnClickListener(new SparringRegionBackdropDismissListener(this, localPopupWindow));
    }
}
