/*
 * Reaches the popup through host.activity, so the activity's menuPopup must already be assigned
 * when the backdrop is tapped, or the click throws.
 */
package com.bravivia.sportsonline;

import android.view.View;

/**
 * Dismisses the activity's menu popup when its backdrop is tapped.
 */
class PostMenuPopupDismissListener implements View.OnClickListener{
    final PostMoreMenuClickListener host;
    PostMenuPopupDismissListener(PostMoreMenuClickListener postmoremenuclicklistener) {
        host = postmoremenuclicklistener;
    }

    public void onClick(View view) {
        host.activity.menuPopup.dismiss();
    }
}
