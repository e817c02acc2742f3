/*
 * When the red packet is opened, shows the envelope in the activity's popup and starts loading the
 * record in the background, passing on the money amount it received.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.popup.RedPacketListener;

class ChallengeDetailCallback implements RedPacketListener {
    final ChallengeDetailActivity activity;

    ChallengeDetailCallback(final ChallengeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen(int money) {
        activity.popupWindow.showEnvelope();
        activity.loadRecordInBackground(money);
    }
}
