package com.bravivia.sportsonline.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Looks up all the row views once, when the row is inflated.
 */
class RecordViewHolder
{

    public RecordViewHolder(RecordAdapter recordadapter, View view)
    {
        super();
        owner = recordadapter;
        container = (LinearLayout)view.findViewById(0x7f0a0650);
        titleText = (TextView)view.findViewById(0x7f0a0651);
        distanceText = (TextView)view.findViewById(0x7f0a0652);
        typeIcon = (ImageView)view.findViewById(0x7f0a0653);
        valueText = (TextView)view.findViewById(0x7f0a0654);
        dateText = (TextView)view.findViewById(0x7f0a03c7);
        durationText = (TextView)view.findViewById(0x7f0a0655);
        paceText = (TextView)view.findViewById(0x7f0a0299);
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
