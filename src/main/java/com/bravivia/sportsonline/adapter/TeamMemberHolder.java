/*
 * Caches a team member row's avatar, name, role and action views, which TeamMemberAdapter stores
 * as the row's tag.
 */
package com.bravivia.sportsonline.adapter;

import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;

class TeamMemberHolder {
	final TeamMemberAdapter adapter;
	RoundImageView avatar; // 头像
	TextView nameView;
	TextView roleView;
	TextView actionView;
	TeamMemberHolder(TeamMemberAdapter adapter) {
		this.adapter = adapter;
	}
}
