/*
 * Forwards a click to the FollowerAdapter's callback, passing the position stored in the clicked
 * view's tag.
 */
package com.bravivia.sportsonline.adapter;

import android.view.View;

/*package*/ class PositionClickListener implements View.OnClickListener {

    final FollowerAdapter host;

    PositionClickListener(FollowerAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when the callback, the view or its tag is null.
        if (host.callback != null && v != null) {
            if (v.getTag() != null) {
                // The tag must hold an Integer; any other type throws ClassCastException.
                int position = (Integer)(v.getTag());
                host.callback.onPositionSelected(position);
            }
        }
    }
}
