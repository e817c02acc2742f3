/*
 * Handles a red packet being opened in the detail screen's popup: it calls showEnvelope on the
 * popup first, then loadRankRecords with the chosen challenge record id.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.popup.RedPacketListener;

class MarathonChallengeSelectListener implements RedPacketListener {
   final MarathonDetailActivity activity;

   MarathonChallengeSelectListener(MarathonDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onOpen(int challengeRecordId) {
      this.activity.popup.showEnvelope();
      this.activity.loadRankRecords(challengeRecordId);
   }
}
