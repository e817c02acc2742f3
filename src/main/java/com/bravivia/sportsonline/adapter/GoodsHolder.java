/*
 * Caches the image, name and price views of one goods row for reuse by GoodsAdapter.getView.
 */
package com.bravivia.sportsonline.adapter;

import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.SquareImageView;

class GoodsHolder {
	
	final GoodsAdapter adapter;
	
	GoodsHolder(GoodsAdapter adapter) {
		this.adapter = adapter;
	}

	SquareImageView imageView;
	TextView nameView;
	TextView priceView;
	TextView oldPriceView;
}
