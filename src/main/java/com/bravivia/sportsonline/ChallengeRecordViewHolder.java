/*
 * Plain holder for the icon and four text views of one list row, tied to the
 * JoinedChallengeRecordAdapter that created it. It has no behaviour of its own.
 */
package com.bravivia.sportsonline;

import android.widget.ImageView;
import android.widget.TextView;

// ListView Item项ViewHolder
class ChallengeRecordViewHolder {
	final JoinedChallengeRecordAdapter adapter;
	ImageView statusIcon;
	TextView nameText;
	TextView statusText;
	TextView timeText;
	TextView rewardText;

	ChallengeRecordViewHolder(JoinedChallengeRecordAdapter adapt) {
		this.adapter = adapt;
	}
}
