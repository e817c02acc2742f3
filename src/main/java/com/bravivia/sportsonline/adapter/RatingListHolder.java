/*
 * Keeps the image, title, rating bar and two count views of one rating row for reuse by
 * RatingListAdapter.
 */
package com.bravivia.sportsonline.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/*package*/ class RatingListHolder {

    ImageView imageView;
    TextView titleView;
    RatingBar ratingBar;
    TextView firstCountView;
    TextView secondCountView;

    final RatingListAdapter owner;

    RatingListHolder(RatingListAdapter owner) {
        this.owner = owner;
    }
}
