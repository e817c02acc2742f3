/*
 * Holds the child views of one friend search row, so that SearchFriendAdapter can rebind a
 * recycled row without looking them up again.
 */
package com.bravivia.sportsonline;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;

class ViewHolder
{
	final SearchFriendAdapter adapter;
	TextView nickName;
	ImageView sexIcon;
	RoundImageView avatar;
	TextView location;
	TextView motionDays;
	Button concernButton;
	
	ViewHolder(SearchFriendAdapter adapter) {
		this.adapter = adapter;
	}
}
