/*
 * Caches a province row's name view, plus the adapter that created it, so recycled rows skip the
 * lookup.
 */
package com.bravivia.sportsonline.offline;

import android.widget.TextView;

class ProvinceViewHolder {
    final ProvinceAdapter adapter;

    ProvinceViewHolder(ProvinceAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nameView;
}
