/*
 * Caches the four views of a leaderboard row, so a reused row does not need to look them up again.
 */
package com.bravivia.sportsonline;

import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;

class RankItemViewHolder {
	final ChallengeRankAdapter owner;
	TextView rankView;
	RoundImageView avatarView;
	TextView nickView, motionView;
	
	RankItemViewHolder(ChallengeRankAdapter wrap) {
		this.owner = wrap;
	}

}
