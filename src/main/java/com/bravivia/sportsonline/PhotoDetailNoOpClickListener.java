/*
 * Click listener whose onClick is empty, so a view using it consumes taps with no effect.
 */
package com.bravivia.sportsonline;

import android.view.View;

class PhotoDetailNoOpClickListener implements View.OnClickListener {

    final CirclePhotoDetailActivity activity;

    PhotoDetailNoOpClickListener(CirclePhotoDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {}

}
