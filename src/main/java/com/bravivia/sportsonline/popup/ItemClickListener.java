/*
 * Handles taps in the list popup by reading the ActionMenuItem at the tapped position, reporting
 * its id to the popup's listener and then closing the popup. If the item is null or no listener is
 * set, the tap does nothing and the popup stays open.
 */
package com.bravivia.sportsonline.popup;

import android.view.View;
import android.widget.AdapterView;

import com.bravivia.sportsonline.entity.ActionMenuItem;

class ItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final ListSelectPopup popup;

    ItemClickListener(ListSelectPopup listselectpopup)
    {
        popup = listselectpopup;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        ActionMenuItem actionmenuitem = (ActionMenuItem)popup.listView.getItemAtPosition(i);
        if(actionmenuitem != null && popup.listener != null)
        {
            popup.listener.onSelect(actionmenuitem.id);
            popup.dismiss();
        }
    }
}
