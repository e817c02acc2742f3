package com.bravivia.sportsonline;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {

    final MineInfoEditActivity activity;

    RefreshClickListener2(MineInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard();
        activity.showSexDialog();
    }
}
