/*
 * Main-thread handler for the results of the weight and height upload threads; it refreshes the
 * physical status screen. A message with what 1 is a weight result and what 2 a height result.
 * arg1 0 means success, with the confirmed value in obj; any other arg1 is a failure, with text to
 * toast. Whatever the outcome, weight and height are then re-read from userSettings, so the
 * labels, BMI text and BMI level always show the stored values.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import com.bravivia.sportsonline.util2.ToastUtil;

class PhysicalStatusHandler extends Handler {
    final PhysicalStatusActivity activity;

    PhysicalStatusHandler(PhysicalStatusActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        float weightValue;
        float heightValue;
        if (msg.what == 1) {
            if (msg.arg1 == 0) {
                // The weight the server confirmed, not the picked value, is what gets stored.
                String weightStr = msg.obj.toString();
                HashMap<String, String> datas = new HashMap();
                datas.put("weight", weightStr);
                // Saving must come before the reads below: the labels and BMI are rebuilt from
                // userSettings, so reversing the order would show the old weight.
                activity.userSettings.saveUserDataMaps(datas, null);
                try {
                    // A missing or non-numeric stored value falls back to 0.0, which then goes
                    // into the BMI calculation unchanged.
                    weightValue = Float.parseFloat(activity.userSettings.getWeight());
                } catch (Exception e) {
                    weightValue = 0.0f;
                }
                try {
                    heightValue = Float.parseFloat(activity.userSettings.getHeight());
                } catch (Exception e2) {
                    heightValue = 0.0f;
                }
                // Example: with a stored weight of "65" the label becomes the weight_text prefix
                // followed by 65.0KG, because a float is appended.
                activity.weightText.setText(new StringBuilder(String.valueOf(activity.getResources().getString(R.string.weight_text))).append(weightValue).append("KG").toString());
                activity.bmiText.setText(activity.calcBmi(heightValue, weightValue));
                activity.updateBmiLevel(activity.computeBmi(heightValue, weightValue));
                return;
            }
            // On failure nothing is saved; the error is toasted and the screen is redrawn from the
            // last saved weight and height.
            ToastUtil.showToast(activity, msg.obj.toString());
            try {
                weightValue = Float.parseFloat(activity.userSettings.getWeight());
            } catch (Exception e3) {
                weightValue = 0.0f;
            }
            try {
                heightValue = Float.parseFloat(activity.userSettings.getHeight());
            } catch (Exception e4) {
                heightValue = 0.0f;
            }
            activity.weightText.setText(new StringBuilder(String.valueOf(activity.getResources().getString(R.string.weight_text))).append(weightValue).append("KG").toString());
            activity.bmiText.setText(activity.calcBmi(heightValue, weightValue));
            activity.updateBmiLevel(activity.computeBmi(heightValue, weightValue));
        } else if (msg.what == 2) {
            if (msg.arg1 == 0) {
                String heightStr = msg.obj.toString();
                HashMap<String, String> datas = new HashMap();
                datas.put("height", heightStr);
                activity.userSettings.saveUserDataMaps(datas, null);
                try {
                    weightValue = Float.parseFloat(activity.userSettings.getWeight());
                } catch (Exception e5) {
                    weightValue = 0.0f;
                }
                try {
                    heightValue = Float.parseFloat(activity.userSettings.getHeight());
                } catch (Exception e6) {
                    heightValue = 0.0f;
                }
                activity.heightText.setText(new StringBuilder(String.valueOf(activity.getResources().getString(R.string.height_text))).append(heightValue).append("CM").toString());
                activity.bmiText.setText(activity.calcBmi(heightValue, weightValue));
                activity.updateBmiLevel(activity.computeBmi(heightValue, weightValue));
                return;
            }
            // Failed height upload: the message is toasted and the screen redrawn from the stored
            // values, with nothing saved.
            ToastUtil.showToast(activity, msg.obj.toString());
            try {
                weightValue = Float.parseFloat(activity.userSettings.getWeight());
            } catch (Exception e7) {
                weightValue = 0.0f;
            }
            try {
                heightValue = Float.parseFloat(activity.userSettings.getHeight());
            } catch (Exception e8) {
                heightValue = 0.0f;
            }
            activity.heightText.setText(new StringBuilder(String.valueOf(activity.getResources().getString(R.string.height_text))).append(heightValue).append("CM").toString());
            activity.bmiText.setText(activity.calcBmi(heightValue, weightValue));
            activity.updateBmiLevel(activity.computeBmi(heightValue, weightValue));
        }
    }
}
