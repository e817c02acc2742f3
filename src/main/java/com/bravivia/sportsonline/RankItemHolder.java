/*
 * Holds the four views found in one inflated rank row; it is stored as the row's tag, so
 * RankListAdapter looks them up only once per row.
 */
package com.bravivia.sportsonline;

import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;

class RankItemHolder {
	TextView rankLabel;
	RoundImageView avatar;
	TextView nickNameText;
	TextView distanceText;
	final RankListAdapter adapter;
	
	RankItemHolder(RankListAdapter adapter){
		this.adapter=adapter;
	}
}
