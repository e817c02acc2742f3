/*
 * Holds the avatar, name, type and time views of one news row, so getView can skip repeated
 * lookups.
 */
package com.bravivia.sportsonline.adapter;

import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;

/** View holder for {@link NewsAdapter} rows. */
class NewsHolder {

	final NewsAdapter owner;

	NewsHolder(NewsAdapter owner) {
		this.owner = owner;
	}

	RoundImageView avatar;
	TextView nameView;
	TextView typeView;
	TextView timeView;
}
