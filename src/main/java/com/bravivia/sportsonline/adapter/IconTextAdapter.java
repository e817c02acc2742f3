/*
 * Binds IconTextEntity items, each a text plus a drawable resource id, to dropdown rows. setItems
 * replaces the contents and refreshes the view. getView reuses each row through an IconTextHolder
 * stored in the row's tag.
 */
package com.bravivia.sportsonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.entity.IconTextEntity;

import java.util.ArrayList;

public class IconTextAdapter extends BaseAdapter {

    private Context context;
    private ArrayList items;

    public IconTextAdapter(Context context) {
        this.context = context;
        items = new ArrayList<IconTextEntity>();
    }

    public void setItems(ArrayList list) {
        // The list is cleared before adding, so passing null or an empty list leaves the adapter
        // with no rows.
        items.clear();
        if (list != null && !list.isEmpty())
            items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IconTextHolder holder = null;
        // Only a null or untagged view is inflated; a tagged view is reused with its cached child
        // views.
        if (convertView != null && convertView.getTag() != null) {
            holder = (IconTextHolder)(convertView.getTag());
        } else {
            holder = new IconTextHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_dropdown, null);
            holder.textView = (TextView)convertView.findViewById(R.id.id_textView_name_list);
            holder.iconView = (ImageView)convertView.findViewById(R.id.id_imageView_list);
            convertView.setTag(holder);
        }

        IconTextEntity entity = (IconTextEntity)(items.get(position));
        holder.textView.setText(entity.text);
        // entity.icon is passed straight to setImageResource, so it must be a drawable resource
        // id.
        holder.iconView.setImageResource(entity.icon);

        return convertView;
    }
}
