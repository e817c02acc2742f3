/*
 * Shows the input that matches the chosen broadcast type, nameInput for distance or phoneInput for
 * time, and the submit handler reads it.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.RadioGroup;

class SpeechTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final SpeechActivity activity;

    SpeechTypeCheckedListener(SpeechActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt) {
        if (paramInt == R.id.rbtn_speech_distance) {
            activity.nameInput.setVisibility(View.VISIBLE);
            activity.phoneInput.setVisibility(View.GONE);
        } else if (paramInt == R.id.rbtn_speech_time) {
            activity.nameInput.setVisibility(View.GONE);
            activity.phoneInput.setVisibility(View.VISIBLE);
        } else {
            activity.nameInput.setVisibility(View.VISIBLE);
            activity.phoneInput.setVisibility(View.VISIBLE);
        }
    }
}
