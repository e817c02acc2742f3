package com.bravivia.sportsonline;

import android.view.View;

class NoOpClickListener3 implements View.OnClickListener {

    final CirclePhotoDetailActivity activity;

    NoOpClickListener3(CirclePhotoDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {}

}
