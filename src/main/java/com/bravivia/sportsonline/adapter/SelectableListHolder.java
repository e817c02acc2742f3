/*
 * Keeps the icon, check mark, title, count, level, extra and badge views of one shoe row for reuse
 * by SelectableListAdapter.
 */
package com.bravivia.sportsonline.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/*package*/ class SelectableListHolder {

    ImageView iconView;
    ImageView checkView;
    TextView titleView;
    TextView countView;
    TextView levelView;
    TextView extraView;
    ImageView badgeView;

    final SelectableListAdapter owner;

    SelectableListHolder(SelectableListAdapter owner) {
        this.owner = owner;
    }
}
