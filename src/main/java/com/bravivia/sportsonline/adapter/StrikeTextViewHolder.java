/*
 * Keeps the struck-through label of one row so StrikeTextAdapter can find it on a recycled view.
 */
package com.bravivia.sportsonline.adapter;

import android.widget.TextView;

class StrikeTextViewHolder
{

    StrikeTextViewHolder(StrikeTextAdapter striketextadapter)
    {
        super();
        owner = striketextadapter;
    }

    TextView label;
    final StrikeTextAdapter owner;
}
