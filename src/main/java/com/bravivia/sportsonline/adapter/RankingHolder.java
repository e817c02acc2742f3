/*
 * Holds the avatar, nickname, rank and distance views of one ranking row, kept as the row view's
 * tag.
 */
package com.bravivia.sportsonline.adapter;

import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;

/** View holder for {@link RankingAdapter} rows. */
class RankingHolder {

	final RankingAdapter owner;

	RankingHolder(RankingAdapter owner) {
		this.owner = owner;
	}

	RoundImageView avatar;
	TextView nickView;
	TextView rankView;
	TextView distanceView;
}
