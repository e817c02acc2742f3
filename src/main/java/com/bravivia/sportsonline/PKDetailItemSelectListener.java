/*
 * Starts a PK match when a value is picked, passing the invite popup's currently selected index
 * and the picked item index to PKDetailActivity.startMatch.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.popup.ValueSelectedListener;

/**
 * 弹出窗体的选值监听器，选中后发起PK
 */
class PKDetailItemSelectListener implements ValueSelectedListener {
    final PKDetailActivity activity;

    PKDetailItemSelectListener(PKDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(int itemIndex) {
        activity.startMatch(activity.invitePopup.getSelectedIndex(),
                itemIndex);
    }
}
