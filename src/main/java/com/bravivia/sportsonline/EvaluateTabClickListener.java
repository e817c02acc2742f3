/*
 * Handles the four tab headers and the publish button of EvaluateActivity. A tab click shows its
 * panel and hides the other three, so exactly one panel is visible. Every click then asks the
 * activity to repopulate comments.
 */
package com.bravivia.sportsonline;

import android.view.View;

class EvaluateTabClickListener implements android.view.View.OnClickListener {

    final EvaluateActivity activity;
    private final View fourthPanel;
    private final View secondPanel;
    private final View thirdPanel;
    private final View firstPanel;

    /**
     * Panels map by argument order: view to tab1, view1 to tab2, view2 to tab3, view3 to tab4.
     */
    EvaluateTabClickListener(EvaluateActivity evaluateactivity, View view, View view1, View view2, View view3) {
        activity = evaluateactivity;
        firstPanel = view;
        secondPanel = view1;
        thirdPanel = view2;
        fourthPanel = view3;
    }

    public void onClick(View view) {
        switch(view.getId()) {
        // Publishing only finishes the activity here; populateComments below still runs after
        // finish is called.
        case R.id.button_evaluation_publish: 
            activity.finish();
            break;

        // Any other view id leaves the panels as they are but still reaches populateComments.
        default:
            break;

        case R.id.relativelayout_evaluation_tab1: 
            firstPanel.setVisibility(View.VISIBLE);
            secondPanel.setVisibility(View.GONE);
            thirdPanel.setVisibility(View.GONE);
            fourthPanel.setVisibility(View.GONE);
            break;

        case R.id.relativelayout_evaluation_tab2: 
            firstPanel.setVisibility(View.GONE);
            secondPanel.setVisibility(View.VISIBLE);
            thirdPanel.setVisibility(View.GONE);
            fourthPanel.setVisibility(View.GONE);
            break;

        case R.id.relativelayout_evaluation_tab3: 
            firstPanel.setVisibility(View.GONE);
            secondPanel.setVisibility(View.GONE);
            thirdPanel.setVisibility(View.VISIBLE);
            fourthPanel.setVisibility(View.GONE);
            break;

        case R.id.relativelayout_evaluation_tab4: 
            firstPanel.setVisibility(View.GONE);
            secondPanel.setVisibility(View.GONE);
            thirdPanel.setVisibility(View.GONE);
            fourthPanel.setVisibility(View.VISIBLE);
            break;
        }
        // Runs after every branch, including publish and unknown ids.
        activity.populateComments();
    }
}
