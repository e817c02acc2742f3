/*
 * Reacts to the hour wheel. Hour index 0 (unrestricted) puts the placeholder genderOptions on the
 * duration wheel, resets it and sets dataLoaded. Any real hour loads the 1 to 4 hour labels and
 * clears dataLoaded, so ConfirmPickerClickListener then reads a duration.
 */
package com.bravivia.sportsonline;

import com.bravivia.wheelview.widget.ArrayWheelAdapter;
import com.bravivia.wheelview.widget.OnWheelChangedListener;
import com.bravivia.wheelview.widget.WheelView;

class DurationWheelChangeListener implements OnWheelChangedListener {
    /**
     * Used to reach the activity's shared wheels and flags through its picker.
     */
    final DateWheelChangeListener dateWheelListener;
    private final String[] durationLabels;

    DurationWheelChangeListener(DateWheelChangeListener dateWheelListener, String[] durationLabels) {
        this.dateWheelListener = dateWheelListener;
        this.durationLabels = durationLabels;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        if (newValue == 0) {
            dateWheelListener.picker.activity.provinceWheel.setAdapter(new ArrayWheelAdapter(dateWheelListener.picker.activity.genderOptions));
            dateWheelListener.picker.activity.provinceWheel.setCurrentItem(0);
            dateWheelListener.picker.activity.dataLoaded = true;
        } else {
            dateWheelListener.picker.activity.provinceWheel.setAdapter(new ArrayWheelAdapter(durationLabels));
            dateWheelListener.picker.activity.dataLoaded = false;
        }
    }
}
