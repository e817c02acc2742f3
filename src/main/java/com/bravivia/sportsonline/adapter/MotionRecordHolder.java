/*
 * Caches a motion record row's avatar, nickname, distance, type icon and time views, which
 * MotionRecordAdapter stores as the row's tag.
 */
package com.bravivia.sportsonline.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;

class MotionRecordHolder {
	final MotionRecordAdapter adapter;
	RoundImageView avatar; // 头像
	TextView nickName;
	TextView distanceView;
	ImageView iconView;
	TextView timeView;
	MotionRecordHolder(MotionRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
