/*
 * Keeps one grid cell's square image and label views together with the FoodImageAdapter it belongs
 * to.
 */
package com.bravivia.sportsonline;

import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.SquareImageView;

class GridItemHolder {
	SquareImageView image; // 正方形控件
	TextView label;
	final FoodImageAdapter owner;

	GridItemHolder(FoodImageAdapter owner) {
		this.owner = owner;
	}
}
