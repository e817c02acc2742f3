package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Confirms the weight popup: it reads kilograms from heightWheel plus tenths from decimalWheel,
 * then shows the value. It recomputes BMI with the stored height, closes the popup and uploads on
 * a WeightUploadThread.
 */
class PhysicalStatusWeightConfirmListener implements View.OnClickListener {
    final PhysicalStatusActivity activity;
    private final PopupWindow window;

    PhysicalStatusWeightConfirmListener(PhysicalStatusActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.window = popupWindow;
    }

    public void onClick(View v) {
        // whole kilograms from the first wheel (starting at 40) plus tenths from the second
        float weightValue = (float) (activity.heightWheel.getCurrentItem() + 40 + activity.decimalWheel.getCurrentItem() * 0.1);
        activity.weightText.setText(new StringBuilder(String.valueOf(activity.getResources().getString(R.string.weight_text))).append(weightValue).append("KG").toString());
        float heightValue = 0.0f;
        try {
            // A missing or unparsable stored height is caught and left at 0, so the weight label
            // and BMI level are still set.
            heightValue = Float.parseFloat(activity.userSettings.getHeight());
        } catch (Exception e) {
        }
        activity.bmiText.setText(activity.calcBmi(heightValue, weightValue));
        activity.updateBmiLevel(activity.computeBmi(heightValue, weightValue));
        this.window.dismiss();
        activity.weightValue = weightValue;
        new WeightUploadThread(activity).start();
    }
}
