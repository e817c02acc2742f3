/*
 * Caches the name, image, value and arrow views of one FoodDetailListAdapter row.
 */
package com.bravivia.sportsonline;

import android.widget.ImageView;
import android.widget.TextView;

class FoodDetailViewHolder {
    final FoodDetailListAdapter adapter;
    TextView nameView;
    ImageView avatarView;
    TextView valueView;
    ImageView arrowView;

    FoodDetailViewHolder(FoodDetailListAdapter foodDetailListAdapter) {
        adapter = foodDetailListAdapter;
    }
}
