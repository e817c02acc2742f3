/*
 * Caches the views of one inflated circle row, kept as the row's tag, so CircleListAdapter.getView
 * can rebind a recycled row without new lookups.
 */
package com.bravivia.sportsonline.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.ImageViewEx;

class CircleHolder {

	final CircleListAdapter adapter;

	CircleHolder(CircleListAdapter adapter) {
		this.adapter = adapter;
	}

	ImageViewEx iconView;
	TextView nameView;
	TextView hotView;
	TextView titleView;
	View divider;
	ImageView actionButton;
}
