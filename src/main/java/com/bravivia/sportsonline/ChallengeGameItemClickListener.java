/*
 * Opens a tapped challenge by passing its id and type to the activity. Nothing happens when there
 * is no adapter, no item at that position, or a load is in progress.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ChallengeGameItemClickListener implements AdapterView.OnItemClickListener {
    final ChallengeGameActivity activity;

    ChallengeGameItemClickListener(final ChallengeGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.adapter != null) {
            final HashMap item = (HashMap)activity.adapter.getItem(position);
            if (item != null) {
                // While the activity is loading, taps are dropped rather than queued.
                if (!activity.loading) {
                    final int challengeType = (int)item.get("challenge_type");
                    final int challengeId = (int)item.get("challenge_id");
                    activity.handleItemAction(challengeId, challengeType);
                }
            }
        }
    }
}
