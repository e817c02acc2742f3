/*
 * Forwards a tap on a picker row to the popup's OnItemPickedListener with the AlbumItem at that
 * position.
 */
package com.bravivia.sportsonline.widget;

import android.view.View;
import android.widget.AdapterView;

class PickerItemClickListener
implements android.widget.AdapterView.OnItemClickListener
{
    final PickerPopupWindow owner;

    PickerItemClickListener(PickerPopupWindow popupwindow)
    {
        owner = popupwindow;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Taps are ignored while no listener is set; the position indexes the popup's items list,
        // which is the same list the adapter shows.
        if(owner.listener != null)
            owner.listener.onItemPicked((AlbumItem)owner.items.get(i));
    }
}
