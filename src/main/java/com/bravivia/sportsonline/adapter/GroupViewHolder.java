/*
 * Caches the icon, the four text views and the operator button of one group row, so GroupAdapter
 * can rebind a recycled row without calling findViewById.
 */
package com.bravivia.sportsonline.adapter;

import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;

public class GroupViewHolder
{

    public GroupViewHolder(GroupAdapter groupAdapter)
    {
        super();
        owner = groupAdapter;
    }

    RoundImageView avatar;
    TextView nameText;
    TextView operatorButton;
    TextView placeText;
    TextView shortNameText;
    TextView typeText;
    final GroupAdapter owner;
}
