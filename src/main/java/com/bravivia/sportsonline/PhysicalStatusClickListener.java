/*
 * A single click handler for the physical status screen that dispatches on the clicked view's id.
 * Back finishes the activity, the malaise and fat-rate rows open other screens, two views open the
 * weight or height pickers, and the record button opens the discomfort recorder for the chosen
 * date.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PhysicalStatusClickListener implements View.OnClickListener {
    final PhysicalStatusActivity activity;

    PhysicalStatusClickListener(PhysicalStatusActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Ids not listed fall through to default and are ignored, so any new clickable view needs
        // its own case here.
        switch (v.getId()) {
            case R.id.btn_left_back_physical_status:
                activity.finish();
                return;
            case R.id.layout_body_malaise:
                Intent symptomIntent = new Intent();
                symptomIntent.setClass(activity, SymptomsActivity.class);
                activity.startActivity(symptomIntent);
                return;
            case R.id.layout_fatrate:
                Intent bmiIntent = new Intent();
                bmiIntent.setClass(activity, BMIActivity.class);
                activity.startActivity(bmiIntent);
                return;
            case R.id.layout_metabolism:
                activity.showWeightPicker();
                return;
            // The view with the update-date id opens the height picker, not a date picker; the
            // weight picker sits behind the metabolism row.
            case R.id.physical_status_update_date:
                activity.showHeightPicker();
                return;
            case R.id.btn_right_record_physical_status:
                Intent uncomfortableIntent = new Intent();
                uncomfortableIntent.setClass(activity, RecordUncomfortableActivity.class);
                Bundle uncomfortableParams = new Bundle();
                // The activity's recordYear, recordMonth and recordDay travel as extras, so the
                // recorder receives the same date.
                uncomfortableParams.putInt("UncomfortableYear", activity.recordYear);
                uncomfortableParams.putInt("UncomfortableMonth", activity.recordMonth);
                uncomfortableParams.putInt("UncomfortableDay", activity.recordDay);
                uncomfortableIntent.putExtras(uncomfortableParams);
                // Request code 0 is what identifies this launch when its result comes back to the
                // activity.
                activity.startActivityForResult(uncomfortableIntent, 0);
                return;
            default:
                return;
        }
    }
}
