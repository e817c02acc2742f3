/*
 * Jumps the list to the first row of the picked letter and flashes that letter in an overlay.
 */
package com.bravivia.sportsonline;

import android.view.View;

import com.bravivia.sportsonline.customview.LetterListener;

class LetterSelectListener implements LetterListener {

    final ContactActivity activity;

    LetterSelectListener(ContactActivity contactactivity) {
        activity = contactactivity;
    }

    public void onLetterSelected(String s) {
        // Letters with no contacts have no index entry and are ignored.
        if(activity.letterIndex.get(s) != null) {
            int i = ((Integer)activity.letterIndex.get(s)).intValue();
            activity.listView.setSelection(i);
            // sectionLabels[i] is non-null here because the adapter fills a label at exactly each
            // indexed position.
            activity.letterOverlay.setText(activity.sectionLabels[i]);
            activity.letterOverlay.setVisibility(View.VISIBLE);
            // Cancelling the pending hide first restarts the 1500 ms timer on every pick.
            activity.overlayHandler.removeCallbacks(activity.hideOverlayRunnable);
            activity.overlayHandler.postDelayed(activity.hideOverlayRunnable, 1500L);
        }
    }
}
