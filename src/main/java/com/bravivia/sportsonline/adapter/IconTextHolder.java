/*
 * Keeps the text and icon views of one dropdown row for reuse by IconTextAdapter.
 */
package com.bravivia.sportsonline.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/*package*/ class IconTextHolder {

    public TextView textView;
    public ImageView iconView;

    final IconTextAdapter owner;

    IconTextHolder(IconTextAdapter owner) {
        this.owner = owner;
    }
}
