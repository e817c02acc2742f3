/*
 * Holds the five views of one ranking row, so that a recycled row can be filled again without
 * looking each view up by id.
 */
package com.bravivia.sportsonline;

import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;

class RankViewHolder {
	
	TextView rank;
	RoundImageView avatar;
	TextView nickName;
	TextView score;
	TextView date;
	
	
	final MarathonRankAdapter adapter;
	
	RankViewHolder(MarathonRankAdapter adapter){
		this.adapter = adapter;
	}
}
