/*
 * Keeps the header, time, type icon, duration and distance views of one record row, so
 * GroupedRecordAdapter can refill a recycled row.
 */
package com.bravivia.sportsonline.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/*package*/ class GroupedRecordHolder {

    TextView headerView;
    TextView titleView;
    ImageView iconView;
    TextView durationView;
    TextView distanceView;

    final GroupedRecordAdapter owner;

    GroupedRecordHolder(GroupedRecordAdapter owner) {
        this.owner = owner;
    }
}
