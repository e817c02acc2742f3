/*
 * Holds the avatar, name and role views plus the steps, distance and total layouts with their
 * value views for one ranking row; RaceMemberAdapter toggles which layout is visible.
 */
package com.bravivia.sportsonline.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;

/** View holder for {@link RaceMemberAdapter} rows. */
class RaceMemberHolder {

	final RaceMemberAdapter owner;

	RaceMemberHolder(RaceMemberAdapter owner) {
		this.owner = owner;
	}

	RoundImageView avatar;
	TextView nameView;
	TextView roleView;
	LinearLayout stepsLayout;
	LinearLayout distanceLayout;
	LinearLayout totalLayout;
	TextView stepsView;
	TextView distanceView;
	TextView totalView;
}
