/*
 * Supplies rows that each hold one label drawn with a strike-through paint flag. getView only
 * inflates and configures the row and sets no text, so each row shows whatever its layout defines.
 * getItem returns the position itself rather than a stored element.
 */
package com.bravivia.sportsonline.adapter;

import com.bravivia.sportsonline.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class StrikeTextAdapter extends BaseAdapter
{

    public StrikeTextAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * When items is null, the adapter reports six rows.
     */
    public int getCount()
    {
        int i;
        if(items != null)
            i = items.size();
        else
            i = 6;
        return i;
    }

    public Object getItem(int position)
    {
        return Integer.valueOf(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        StrikeTextViewHolder vh;
        if(convertView != null && convertView.getTag() != null)
        {
            vh = (StrikeTextViewHolder)convertView.getTag();
        } else
        {
            vh = new StrikeTextViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_professional, null);
            // The label's paint is changed once, at inflation, so a recycled row keeps the
            // struck-through style without setting it again. setFlags replaces all of the paint's
            // flags with this one value.
            vh.label = (TextView)convertView.findViewById(R.id.professional_label);
            // Flag 16 draws the text struck through
            vh.label.getPaint().setFlags(16);
            convertView.setTag(vh);
        }
        return convertView;
    }

    private Context context;
    private ArrayList items;
}
