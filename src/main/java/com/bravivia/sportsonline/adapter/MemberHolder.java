/*
 * Caches a member row's avatar and nickname views, which MemberAdapter stores as the row's tag.
 */
package com.bravivia.sportsonline.adapter;

import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;

class MemberHolder {
	final MemberAdapter adapter;
	RoundImageView avatar; // 头像
	TextView nickName;
	MemberHolder(MemberAdapter adapter) {
		this.adapter = adapter;
	}
}
