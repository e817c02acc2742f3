/*
 * Click handler that closes the BMI screen by finishing its activity.
 */
package com.bravivia.sportsonline;

import android.view.View;

class BMICloseClickListener implements View.OnClickListener
{
    final BMIActivity activity;

    BMICloseClickListener(final BMIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
