package com.bravivia.sportsonline;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder3 {
    final FoodDetailListAdapter adapter;
    TextView nameView;
    ImageView avatarView;
    TextView valueView;
    ImageView arrowView;

    ViewHolder3(FoodDetailListAdapter foodDetailListAdapter) {
        adapter = foodDetailListAdapter;
    }
}
