/*
 * Handles a tap on a ListPopup row: if a listener is set it passes the row map's id and name, then
 * it closes the popup in every case.
 */
package com.bravivia.sportsonline.popup;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ListPopupItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

	ListPopupItemClickListener(ListPopup lp)
    {
		listPopup=lp;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int index, long id)
    {
    	if(listPopup.itemListener!=null)
    	{
    		HashMap item=(HashMap) listPopup.items.get(index);
    		// Unboxing throws if the map holds no Integer under id.
    		int itemId=(Integer)item.get("id");
    		String itemName=(String)item.get("name");
    		listPopup.itemListener.onItemSelected(itemId, itemName);
    	}
    	listPopup.dismiss();
    }

    ListPopup listPopup;
}
