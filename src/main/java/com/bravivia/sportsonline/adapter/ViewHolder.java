/*
 * Keeps the avatar, title, subtitle, value and action button views of one row, with owner pointing
 * back to the FollowerAdapter that created the holder.
 */
package com.bravivia.sportsonline.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;

/*package*/ class ViewHolder {

    RoundImageView avatarView;
    TextView titleView;
    TextView subtitleView;
    TextView valueView;
    Button actionButton;

    final FollowerAdapter owner;

    ViewHolder(FollowerAdapter owner) {
        this.owner = owner;
    }
}
