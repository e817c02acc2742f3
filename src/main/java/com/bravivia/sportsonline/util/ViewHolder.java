/*
 * Caches the label and container of one WeekAdapter date cell. It is stored as the cell's tag so
 * that reused cells skip findViewById.
 */
package com.bravivia.sportsonline.util;

import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {

	final WeekAdapter adapter;
	TextView label;
	RelativeLayout container;

	ViewHolder(WeekAdapter adapter){
		this.adapter = adapter;
	}

}
