package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Confirms the height popup: it builds a height from two wheels, shows it, recomputes BMI with the
 * stored weight, closes the popup and uploads the value on a HeightUploadThread.
 */
class PhysicalStatusHeightConfirmListener implements View.OnClickListener {
    final PhysicalStatusActivity activity;
    private final PopupWindow window;

    PhysicalStatusHeightConfirmListener(PhysicalStatusActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.window = popupWindow;
    }

    public void onClick(View v) {
        // whole centimetres from the first wheel (starting at 120) plus tenths from the second
        float heightValue = (float) (activity.heightWheel.getCurrentItem() + 120 + activity.decimalWheel.getCurrentItem() * 0.1);
        activity.heightText.setText(new StringBuilder(String.valueOf(activity.getResources().getString(R.string.height_text))).append(heightValue).append("CM").toString());
        float weightValue = 0.0f;
        try {
            // A missing or unparsable stored weight is caught and left at 0, so the label and BMI
            // level are still updated.
            weightValue = Float.parseFloat(activity.userSettings.getWeight());
        } catch (Exception e) {
        }
        activity.bmiText.setText(activity.calcBmi(heightValue, weightValue));
        activity.updateBmiLevel(activity.computeBmi(heightValue, weightValue));
        this.window.dismiss();
        activity.heightValue = heightValue;
        new HeightUploadThread(activity).start();
    }
}
