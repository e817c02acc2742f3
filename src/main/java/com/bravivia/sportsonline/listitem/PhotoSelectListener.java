/*
 * Marks the owning PhotoItemView's selected icon as selected on every tap. It never clears the
 * state, so repeated taps leave the icon selected.
 */
package com.bravivia.sportsonline.listitem;

import android.view.View;

class PhotoSelectListener implements View.OnClickListener {
    final PhotoItemView owner;

    PhotoSelectListener(PhotoItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 选择按钮被选中
        owner.selectedIcon.setSelected(true);
    }
}
