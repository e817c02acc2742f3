/*
 * Holds the km label, marker, progress bar, summary and time views of one split row;
 * SplitAdapter.getView fills them after inflation.
 */
package com.bravivia.sportsonline.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class SplitViewHolder
{

    SplitViewHolder(SplitAdapter splitadapter)
    {
        super();
        owner = splitadapter;
    }

    TextView kmText;
    ImageView marker;
    final SplitAdapter owner;
    ProgressBar progressBar;
    TextView summaryText;
    TextView timeText;
}
