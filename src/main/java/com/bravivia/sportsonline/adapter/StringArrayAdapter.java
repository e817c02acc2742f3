/*
 * Shows a String array as single-text rows. setItems keeps the caller's array itself rather than a
 * copy, so changes to that array show after the next refresh.
 */
package com.bravivia.sportsonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivia.sportsonline.R;

public class StringArrayAdapter extends BaseAdapter {

    private Context context;
    private String[] items;

    public StringArrayAdapter(Context context) {
        this.context = context;
    }

    public void setItems(String[] list) {
        // Accepts null, which getCount treats as an empty list.
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty array gives 0 rows, so the adapter can be attached before setItems is
        // called.
        if (items == null || items.length == 0)
            return 0;
        else
            return items.length;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the array directly, so it relies on the list asking only for positions below
        // getCount.
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringArrayHolder holder = null;
        if (convertView != null && convertView.getTag() != null) {
            holder = (StringArrayHolder)(convertView.getTag());
        } else {
            holder = new StringArrayHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_string, null);
            holder.textView = (TextView)convertView.findViewById(R.id.id_textView_string);
            convertView.setTag(holder);
        }

        holder.textView.setText(items[position]);

        return convertView;
    }
}
