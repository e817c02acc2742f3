/*
 * Backs a list of MotionSummary rows, each with a name line, a calorie line, and an edit and a
 * delete image. The activity can replace the whole list with setItems, or change one row by id
 * with updateById and removeById. Those two refresh the view only when they change something. The
 * two image listeners are built once in the constructor and shared by every row. They find their
 * item through the button id set in getView.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.sportsonline.common.NumberFormatter;
import com.bravivia.sportsonline.entity.MotionSummary;

import java.util.ArrayList;
import java.util.List;

class FoodDetailListAdapter extends BaseAdapter {
    public FoodDetailListAdapter(FoodDetailListActivity activity1, Context context1) {
        activity = activity1;
        context = context1;
        items = new ArrayList();
        increaseClickListener = new PopupItemClickListener(this);
        decreaseClickListener = new ConfirmItemClickListener(this);
    }

    /**
     * Removes the first item whose id matches, then stops; no match or an empty list leaves the
     * data and the view untouched.
     */
    public void removeById(int id) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int i = 0;
        do {
            if (i >= items.size()) {
                break;
            }
            if (((MotionSummary) items.get(i)).id == id) {
                items.remove(i);
                notifyDataSetChanged();
                break;
            }
            i++;
        } while (true);
    }

    /**
     * Overwrites count and distance on the first item with a matching id and refreshes; all other
     * fields keep their values.
     */
    public void updateById(int id, int count, float distance) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int i = 0;
        do {
            if (i >= items.size()) {
                break;
            }
            MotionSummary item = (MotionSummary) items.get(i);
            if (item.id == id) {
                item.count = count;
                item.distance = distance;
                notifyDataSetChanged();
                break;
            }
            i++;
        } while (true);
    }

    /**
     * Clears before copying, so a null or empty argument leaves an empty list, and the view is
     * refreshed in every case. Items are copied into the adapter's own list, so later adds or
     * removes on the argument list do not change it.
     */
    public void setItems(List items2) {
        items.clear();
        if (items2 != null && !items2.isEmpty()) {
            items.addAll(items2);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself, not the item's MotionSummary id.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FoodDetailViewHolder holder = null;
        // A recycled view without a holder tag is inflated afresh, just like a missing view.
        if (convertView == null || convertView.getTag() == null) {
            holder = new FoodDetailViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.view_eat, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.view_eat_name);
            holder.valueView = (TextView) convertView.findViewById(R.id.view_eat_value);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.view_eat_edit);
            // The edit image gets the popup-item listener and the delete image gets the confirm
            // listener; the same two instances serve every row.
            holder.avatarView.setOnClickListener(increaseClickListener);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.view_eat_delete);
            holder.arrowView.setOnClickListener(decreaseClickListener);
            convertView.setTag(holder);
        } else {
            holder = (FoodDetailViewHolder) convertView.getTag();
        }
        MotionSummary item = (MotionSummary) items.get(position);
        // The food string is filled with title, count, label and the NumberFormatter distance, in
        // that order; the calorie string with endIndex, startIndex and label.
        holder.nameView.setText(activity.getString(R.string.fooddetaillist_food, new Object[]{
                item.title, Integer.valueOf(item.count), item.label, NumberFormatter.formatNumber(item.distance)
        }));
        holder.valueView.setText(activity.getString(R.string.fooddetaillist_calorie, new Object[]{
                Integer.valueOf(item.endIndex), Integer.valueOf(item.startIndex), item.label
        }));
        // The row position is stored as the button id so the click listeners can find the item
        holder.avatarView.setId(position);
        holder.arrowView.setId(position);
        return convertView;
    }

    final FoodDetailListActivity activity;
    private Context context;
    List items;
    private android.view.View.OnClickListener increaseClickListener;
    private android.view.View.OnClickListener decreaseClickListener;
}
