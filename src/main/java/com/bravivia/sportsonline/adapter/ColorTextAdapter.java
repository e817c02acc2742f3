/*
 * Backs a popup option list in which each row is one label whose text and colour come from an
 * ActionMenuItem. setItems replaces the whole list and refreshes the view. getView reuses the
 * ColorTextViewHolder stored in a recycled row's tag and inflates a new row only when no tagged
 * view is offered.
 */
package com.bravivia.sportsonline.adapter;

import com.bravivia.sportsonline.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivia.sportsonline.entity.ActionMenuItem;

import java.util.ArrayList;

public class ColorTextAdapter extends BaseAdapter
{

    public ColorTextAdapter(Context context)
    {
        this.context = context;
        colorItems = new ArrayList();
    }

    /**
     * Clears first, so a null or empty argument leaves no rows. Otherwise the elements are copied
     * into the adapter's own list, so later changes to the caller's list only show after another
     * setItems call.
     */
    public void setItems(ArrayList items)
    {
        colorItems.clear();
        if(items != null && !items.isEmpty())
            colorItems.addAll(items);
        notifyDataSetChanged();
    }

    public int getCount()
    {
        int i;
        if(colorItems != null)
            i = colorItems.size();
        else
            i = 0;
        return i;
    }

    public Object getItem(int position)
    {
        Object obj;
        if(colorItems != null)
            obj = colorItems.get(position);
        else
            obj = null;
        return obj;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ColorTextViewHolder vh;
        if(convertView != null && convertView.getTag() != null)
        {
            vh = (ColorTextViewHolder)convertView.getTag();
        } else
        {
            vh = new ColorTextViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.view_option_popupwindow_item, null);
            vh.label = (TextView)convertView.findViewById(R.id.option_item_label);
            convertView.setTag(vh);
        }
        // Every element is cast to ActionMenuItem, so setItems must only be given such items or
        // binding throws ClassCastException.
        ActionMenuItem item = (ActionMenuItem)colorItems.get(position);
        vh.label.setText(item.text);
        vh.label.setTextColor(item.color);
        return convertView;
    }

    private Context context;
    private ArrayList colorItems;
}
