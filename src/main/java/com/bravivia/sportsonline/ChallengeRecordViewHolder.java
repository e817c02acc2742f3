package com.bravivia.sportsonline;

import android.widget.ImageView;
import android.widget.TextView;

// ListView Item项ViewHolder
class ChallengeRecordViewHolder {
	final ChallengeRecordAdapter2 adapter;
	ImageView statusIcon;
	TextView nameText;
	TextView statusText;
	TextView timeText;
	TextView rewardText;

	ChallengeRecordViewHolder(ChallengeRecordAdapter2 adapt) {
		this.adapter = adapt;
	}
}
