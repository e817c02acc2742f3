/*
 * Holds the views of one row of DynamicListAdapter, so a row's widgets are looked up once and then
 * reused.
 */
package com.bravivia.sportsonline;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.adapter.UserHeadAdapter;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.uicontrol.SquareImageView;
import com.bravivia.sportsonline.uicontrol.StaticGridView;

class DynamicListViewHolder {

	final DynamicListAdapter owner;

	DynamicListViewHolder(DynamicListAdapter adapter) {
		this.owner = adapter;
	}

	LinearLayout profileLayout;
	RoundImageView avatar;
	TextView nickName;
	TextView daysText;
	TextView functionButton;
	SquareImageView photo;
	TextView contentText;
	TextView addressText;
	TextView commentCountText;
	TextView likeButton;
	TextView dateText;
	LinearLayout likeLayout;
	/**
	 * Grid of users who liked the post; likeAdapter below is that row's own adapter for it.
	 */
	StaticGridView likeGrid;
	UserHeadAdapter likeAdapter;
	TextView commentText;

}
