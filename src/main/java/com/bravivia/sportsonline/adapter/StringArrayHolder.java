/*
 * Keeps the single text view of one string row for reuse by StringArrayAdapter.
 */
package com.bravivia.sportsonline.adapter;

import android.widget.TextView;

/*package*/ class StringArrayHolder {

    TextView textView;

    final StringArrayAdapter owner;

    StringArrayHolder(StringArrayAdapter owner) {
        this.owner = owner;
    }
}
