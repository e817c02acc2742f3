/*
 * Holds the label of one popup row so ColorTextAdapter can rebind a recycled row without looking
 * the view up again.
 */
package com.bravivia.sportsonline.adapter;

import android.widget.TextView;

class ColorTextViewHolder
{

    ColorTextViewHolder(ColorTextAdapter colortextadapter)
    {
        super();
        owner = colortextadapter;
    }

    public TextView label;
    final ColorTextAdapter owner;
}
