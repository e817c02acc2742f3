/*
 * Adapts ListPopup's item list to its ListView, reading the popup's items field on every call
 * instead of keeping a copy, and shows each map's name string in a freshly inflated row.
 */
package com.bravivia.sportsonline.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivia.sportsonline.R;

import java.util.HashMap;

class ListPopupAdapter
extends BaseAdapter
{

	ListPopupAdapter(ListPopup lp)
    {
		listPopup=lp;
    }

    @Override
    public int getCount()
    {
        int count;
        // A null list counts as zero rows, so the list never asks getView for a row and getView
        // needs no null check.
        if(listPopup.items!=null)
            count = listPopup.items.size();
        else
            count = 0;
        return count;
    }

    @Override
    public Object getItem(int index)
    {
        Object obj;
        if(listPopup.items!=null)
            obj=listPopup.items.get(index);
        else
            obj = null;
        return obj;
    }

    @Override
    public long getItemId(int i)
    {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewgroup)
    {
    	HashMap item=(HashMap) listPopup.items.get(index);
        View itemView=LayoutInflater.from(listPopup.context).inflate(R.layout.list_popup_item, null);
        TextView tv=(TextView)itemView.findViewById(R.id.itemText);
        tv.setText((String)item.get("name"));
        View v = itemView;
        return v;
    }

    ListPopup listPopup;
}
