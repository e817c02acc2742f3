/*
 * Caches one challenge row's name and enroll text views so getView can skip repeated findViewById
 * lookups.
 */
package com.bravivia.sportsonline;

import android.widget.TextView;

class ChallengeViewHolder {
    final ChallengeListAdapter adapter;
    TextView nameView;
    TextView enrollView;

    ChallengeViewHolder(ChallengeListAdapter adapter) {
        this.adapter = adapter;
    }
}
