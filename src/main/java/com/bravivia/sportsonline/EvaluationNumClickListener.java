/*
 * Click handler for PlaceServiceInfoActivity that only writes a fixed info line to the Android log
 * and changes no state.
 */
package com.bravivia.sportsonline;

import android.util.Log;
import android.view.View;

class EvaluationNumClickListener implements View.OnClickListener {
    final PlaceServiceInfoActivity activity;

    EvaluationNumClickListener(PlaceServiceInfoActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        Log.i("OnClickTextViewEvaluationNum", "m_txtEvaluationNum");
    }
}
