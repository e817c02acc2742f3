package com.bravivia.sportsonline;

import android.view.View;

/**
 * Dismisses the activity's menu popup when its backdrop is tapped.
 */
class PopupDismissListener9 implements View.OnClickListener{
    final PostMoreMenuClickListener host;
    PopupDismissListener9(PostMoreMenuClickListener postmoremenuclicklistener) {
        host = postmoremenuclicklistener;
    }

    public void onClick(View view) {
        host.activity.menuPopup.dismiss();
    }
}
