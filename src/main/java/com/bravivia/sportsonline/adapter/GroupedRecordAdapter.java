/*
 * Lists motion records grouped by month. Each ShoesMotionRecord becomes a RecordItem whose
 * groupKey is its year and month. An item shows a header only when its key differs from the key of
 * the item added just before it. lastGroupKey carries that key between calls, so setItems starts
 * fresh while addItems continues the grouping of the rows already shown. A month that reappears
 * after a different month gets a second header.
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
import com.bravivia.sportsonline.entity.ShoesMotionRecord;

import java.util.ArrayList;

/**
 * 运动记录，按月分组
 */
public class GroupedRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds RecordItem objects built from the records, never the raw records themselves.
     */
    private ArrayList items;

    public GroupedRecordAdapter(Context context) {
        this.context = context;
        items = new ArrayList<RecordItem>();
        lastGroupKey = "";
    }

    /**
     * Month key of the most recently added item. Each new item is compared against it to decide
     * whether a header is needed.
     */
    private String lastGroupKey = "";

    public void setItems(ArrayList list) {
        // Resetting first makes the first item of the new list get a header, unless its own key is
        // also empty.
        lastGroupKey = "";
        items.clear();

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Every element must be a ShoesMotionRecord; any other type throws
                // ClassCastException here.
                ShoesMotionRecord obj = (ShoesMotionRecord) list.get(i);
                RecordItem item = new RecordItem(obj);
                // For keys A, A, B, A the headers come out as shown, hidden, shown, shown, because
                // only the previous key is compared.
                if (lastGroupKey.equals(item.groupKey))
                    item.showHeader = false;
                else {
                    item.showHeader = true;
                    lastGroupKey = item.groupKey;
                }
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page without resetting lastGroupKey. If the first appended record has the same
     * month as the last existing row, it gets no header and continues that group.
     */
    public void addItems(ArrayList list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ShoesMotionRecord obj = (ShoesMotionRecord) list.get(i);
                RecordItem item = new RecordItem(obj);
                if (lastGroupKey.equals(item.groupKey))
                    item.showHeader = false;
                else {
                    item.showHeader = true;
                    lastGroupKey = item.groupKey;
                }
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupedRecordHolder holder = null;
        if (convertView != null && convertView.getTag() != null) {
            holder = (GroupedRecordHolder)(convertView.getTag());
        } else {
            holder = new GroupedRecordHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_record, null);
            holder.headerView = (TextView)convertView.findViewById(R.id.row_header);
            holder.titleView = (TextView)convertView.findViewById(R.id.text_time_record_list);
            holder.iconView = (ImageView)convertView.findViewById(R.id.type_img_record_list);
            holder.durationView = (TextView)convertView.findViewById(R.id.text_time_count_record_list);
            holder.distanceView = (TextView)convertView.findViewById(R.id.text_distance_count_record_list);
            convertView.setTag(holder);
        }

        RecordItem item = (RecordItem)(items.get(position));
        holder.titleView.setText(item.time);

        // Type 1 (run) and 2 (ride) have their own icons; any other value falls back to the walk icon.
        if (item.type == 1)
            holder.iconView.setImageResource(R.drawable.motion_icon_run_red);
        else if (item.type == 2)
            holder.iconView.setImageResource(R.drawable.motion_icon_bicycle);
        else
            holder.iconView.setImageResource(R.drawable.motion_icon_walk_yellow);

        holder.durationView.setText(item.duration);
        holder.distanceView.setText(item.distance);

        // Both branches are needed because rows are recycled: a row that showed a header at one
        // position may be reused for a row without one. GONE also removes the space the header
        // took.
        if (item.showHeader) {
            holder.headerView.setText(item.groupKey);
            if (holder.headerView.getVisibility() != View.VISIBLE)
                holder.headerView.setVisibility(View.VISIBLE);

        } else if (holder.headerView.getVisibility() == View.VISIBLE)
            holder.headerView.setVisibility(View.GONE);

        return convertView;
    }
}
