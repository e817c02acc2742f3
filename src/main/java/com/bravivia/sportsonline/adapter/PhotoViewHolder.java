package com.bravivia.sportsonline.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the thumbnail, badge and duration views of one medal cell.
 */
class PhotoViewHolder
{

    PhotoViewHolder(PhotoAdapter photoadapter)
    {
        super();
        owner = photoadapter;
    }

    ImageView badge;
    TextView durationText;
    final PhotoAdapter owner;
    ImageView thumbnail;
}
