/*
 * Caches the views of one inflated favourite-coach row, kept as its tag, so
 * FavoriteCoachAdapter.getView can rebind recycled rows without new lookups.
 */
package com.bravivia.sportsonline.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;

class FavoriteCoachHolder {
	
	final FavoriteCoachAdapter adapter;
	
	FavoriteCoachHolder(FavoriteCoachAdapter adapter) {
		this.adapter = adapter;
	}
	
	RoundImageView avatarView;
	TextView nameView;
	TextView projectView;
	TextView ageView;
	TextView cityView;
	TextView priceView;
	TextView freeView;
	RatingBar ratingBar;
}
