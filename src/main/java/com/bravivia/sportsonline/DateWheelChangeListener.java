/*
 * Keeps the hour and duration wheels consistent with the date wheel. Date index 0 (unrestricted)
 * puts the placeholder genderOptions on both other wheels and resets them. Any real date loads the
 * hour labels and shows durations only when an hour is already chosen. dataLoaded records whether
 * the duration wheel holds the placeholder, and ConfirmPickerClickListener reads it.
 */
package com.bravivia.sportsonline;

import com.bravivia.wheelview.widget.ArrayWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

class DateWheelChangeListener implements OnWheelChangedListener {
    final ShowPickerClickListener picker;
    private final String[] hourLabels;
    private final String[] durationLabels;

    DateWheelChangeListener(ShowPickerClickListener picker, String[] hourLabels, String[] durationLabels) {
        this.picker = picker;
        this.hourLabels = hourLabels;
        this.durationLabels = durationLabels;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        if (newValue == 0) {
            picker.activity.cityWheel.setAdapter(new ArrayWheelAdapter(picker.activity.genderOptions));
            picker.activity.provinceWheel.setAdapter(new ArrayWheelAdapter(picker.activity.genderOptions));
            picker.activity.cityWheel.setCurrentItem(0);
            picker.activity.provinceWheel.setCurrentItem(0);
            picker.activity.dataLoaded = true;
        } else {
            picker.activity.cityWheel.setAdapter(new ArrayWheelAdapter(hourLabels));
            if (picker.activity.cityWheel.getCurrentItem() == 0) {
                picker.activity.provinceWheel.setAdapter(new ArrayWheelAdapter(picker.activity.genderOptions));
                picker.activity.provinceWheel.setCurrentItem(0);
                picker.activity.dataLoaded = true;
            } else {
                picker.activity.provinceWheel.setAdapter(new ArrayWheelAdapter(durationLabels));
                picker.activity.dataLoaded = false;
            }
            // The hour wheel gets a new DurationWheelChangeListener on every change to a non-zero
            // date, so later hour changes also update the duration wheel.
            picker.activity.cityWheel.addChangingListener(new DurationWheelChangeListener(this, durationLabels));
        }
    }
}
