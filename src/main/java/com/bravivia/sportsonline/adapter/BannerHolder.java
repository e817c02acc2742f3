/*
 * Keeps the image view of one banner cell so that a reused cell skips findViewById.
 */
package com.bravivia.sportsonline.adapter;

import android.widget.ImageView;

/*package*/ class BannerHolder {

    ImageView imageView;

    final BannerAdapter owner;

    BannerHolder(BannerAdapter owner) {
        this.owner = owner;
    }
}
