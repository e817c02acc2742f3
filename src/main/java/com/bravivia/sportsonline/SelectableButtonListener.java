/*
 * Flips a tip button's selected state on each click and recolors its text to match: the main color
 * when selected, the hint color otherwise. These are the same colors PostCircleGridAdapter uses
 * when it builds the button.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.Button;

class SelectableButtonListener implements View.OnClickListener{
    private final Button button;

    final PostCircleGridAdapter adapter;

    SelectableButtonListener(PostCircleGridAdapter postcirclegridadapter, Button button1) {
        adapter = postcirclegridadapter;
        button = button1;
    }

    public void onClick(View view) {
        button.setSelected(!button.isSelected());
        if (button.isSelected())
            button.setTextColor(adapter.activity.getResources().getColor(R.color.font_color_main));
        else
            button.setTextColor(adapter.activity.getResources().getColor(R.color.font_color_hint));
    }
}
