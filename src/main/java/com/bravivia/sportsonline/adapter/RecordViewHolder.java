/*
 * Looks up every view of a motion record row once, in the constructor, so RecordAdapter only
 * inflates and tags the row and then binds through these fields. container holds the month header,
 * which the adapter shows or hides. The other fields hold the title, the distance, the type icon,
 * the value, the date, the duration and the pace. The view passed in must come from the record row
 * layout, or the lookups return null.
 */
package com.bravivia.sportsonline.adapter;

import com.bravivia.sportsonline.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class RecordViewHolder
{

    public RecordViewHolder(RecordAdapter recordadapter, View view)
    {
        super();
        owner = recordadapter;
        container = (LinearLayout)view.findViewById(R.id.record_container);
        titleText = (TextView)view.findViewById(R.id.record_title_text);
        distanceText = (TextView)view.findViewById(R.id.record_distance_text);
        typeIcon = (ImageView)view.findViewById(R.id.record_type_icon);
        valueText = (TextView)view.findViewById(R.id.tv_item_rank_motion);
        dateText = (TextView)view.findViewById(R.id.record_date_text);
        durationText = (TextView)view.findViewById(R.id.record_duration_text);
        paceText = (TextView)view.findViewById(R.id.sport_pace_text);
    }

    LinearLayout container;
    TextView dateText;
    TextView distanceText;
    TextView durationText;
    TextView paceText;
    final RecordAdapter owner;
    TextView titleText;
    ImageView typeIcon;
    TextView valueText;
}
