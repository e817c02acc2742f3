/*
 * Caches a row's icon and three text views so getView can rebind a recycled row without looking
 * them up again, and keeps a reference to the adapter that created it.
 */
package com.bravivia.sportsonline.offline;

import android.widget.ImageView;
import android.widget.TextView;

class OfflineMapViewHolder {
    final OfflineMapAdapter adapter;

    OfflineMapViewHolder(OfflineMapAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView icon;
    TextView nameView;
    TextView sizeView;
    TextView statusView;
}
