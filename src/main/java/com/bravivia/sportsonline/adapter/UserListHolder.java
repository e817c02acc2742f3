/*
 * Keeps the avatar, name, rating, date and content views of one comment row for reuse by
 * UserListAdapter.
 */
package com.bravivia.sportsonline.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;

/*package*/ class UserListHolder {

    RoundImageView avatarView;
    TextView nameView;
    RatingBar ratingBar;
    TextView dateView;
    TextView tagView;

    final UserListAdapter owner;

    UserListHolder(UserListAdapter owner) {
        this.owner = owner;
    }
}
