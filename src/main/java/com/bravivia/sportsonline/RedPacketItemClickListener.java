/*
 * Turns a tap on a challenge row into an activity result and closes the screen.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class RedPacketItemClickListener implements AdapterView.OnItemClickListener {
    final RedPacketActivity activity;

    RedPacketItemClickListener(RedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A real challenge returns 1002 with its challenge_id and challenge_type, while a row with
        // challenge_id zero or less returns 1001 with no data. A null item from an out-of-range
        // position is ignored.
        if (this.activity.adapter != null) {
            HashMap item = (HashMap) this.activity.adapter.getItem(position);
            if (item != null) {
                int challengeId = (Integer) item.get("challenge_id");
                if (challengeId > 0) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("challenge_id", challengeId);
                    resultIntent.putExtra("challenge_type", (Integer) item.get("challenge_type"));
                    this.activity.setResult(1002, resultIntent);
                    this.activity.finish();
                } else {
                    this.activity.setResult(1001);
                    this.activity.finish();
                }
            }
        }
    }
}
