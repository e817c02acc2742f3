/*
 * Lets the user choose one CustomShoe from a list whose first row means "no shoe". selectedId
 * holds the serialId of the chosen row, and getView compares each row against it. A matching row
 * shows the motion_all_ing_loc mark; otherwise a row with useState 2 shows main_serv_all, and
 * other rows show no mark. setItems always puts the no-shoe row first, while addItems appends
 * without it. Used distance is shown in km via formatKm, with percentage text and colour from
 * ProgressFormatter.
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
import com.bravivia.sportsonline.common.ProgressFormatter;
import com.bravivia.sportsonline.entity.CustomShoe;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;

public class SelectableListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList items;
    /**
     * Compared against serialId in getView; a value of 0 selects the no-shoe row.
     */
    private int selectedId = 0;

    public SelectableListAdapter(Context context, int selectedId) {
        this.context = context;
        items = new ArrayList<CustomShoe>();
        this.selectedId = selectedId;
    }

    /**
     * Converts metres to kilometres with two decimals and trims trailing zeros, without a unit.
     * For example, 12340 gives "12.34", 12300 gives "12.3", 12000 gives "12", and zero or a
     * negative value gives "0".
     */
    private String formatKm(int distance){
        String text = "";
        if (distance <= 0) {
            text = "0";
        } else {
            float km = distance * 0.001f;
            text = String.format("%.2f", km);
            int number = text.length();
            if (text.endsWith(".00")) {
                number -= 3;
                text = text.substring(0, number);
            } else if (text.endsWith("0")) {
                number -= 1;
                text = text.substring(0, number);
            }
        }
        return text;
    }

    /**
     * Refreshes the list only when the selection actually changes.
     */
    public void setSelectedId(int id) {
        if (selectedId != id) {
            selectedId = id;
            notifyDataSetChanged();
        }
    }

    public void setItems(ArrayList list) {
        items.clear();

        // 第一项表示不选择鞋
        CustomShoe entity = new CustomShoe(0, 0, null, null,
                String.valueOf(R.drawable.shoe_default_210_210), null,
                0, 0, null, 1);
        // The no-shoe row is added before the caller's items, so it sits at position 0 even when
        // list is null or empty.
        items.add(entity);

        if (list != null && !list.isEmpty())
            items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Does not add the no-shoe row, so calling this before setItems produces a list without it.
     */
    public void addItems(ArrayList list) {
        if (list != null && !list.isEmpty())
            items.addAll(list);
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
        SelectableListHolder holder = null;
        if (convertView != null && convertView.getTag() != null) {
            holder = (SelectableListHolder)(convertView.getTag());
        } else {
            holder = new SelectableListHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_2, null);
            holder.iconView = (ImageView)convertView.findViewById(R.id.id_imageView_0);
            holder.checkView = (ImageView)convertView.findViewById(R.id.id_imageView_3);
            holder.titleView = (TextView)convertView.findViewById(R.id.id_textView_0);
            holder.countView = (TextView)convertView.findViewById(R.id.id_textView_1);
            holder.levelView = (TextView)convertView.findViewById(R.id.id_textView_2);
            holder.extraView = (TextView)convertView.findViewById(R.id.id_textView_3);
            holder.badgeView = (ImageView)convertView.findViewById(R.id.id_imageView_2);
            convertView.setTag(holder);
        }

        // 准备数据
        CustomShoe entity = (CustomShoe)(items.get(position));
        // Any row with serialId 0 is drawn as the no-shoe row.
        if (entity.serialId == 0) {
            // This item means no shoe, no shoe information shown
            holder.iconView.setImageResource(R.drawable.shoe_default_210_210);
            holder.titleView.setText(context.getString(R.string.current_shoes_no_need_attention));
            // Hides the detail views for this row. The other branch sets them back to VISIBLE,
            // which matters because a recycled row may have been the no-shoe row.
            holder.countView.setVisibility(View.GONE);
            holder.levelView.setVisibility(View.GONE);
            holder.extraView.setVisibility(View.GONE);
            holder.badgeView.setVisibility(View.GONE);
            if (selectedId == entity.serialId) {
                holder.checkView.setImageResource(R.drawable.motion_all_ing_loc);
                if (holder.checkView.getVisibility() != View.VISIBLE)
                    holder.checkView.setVisibility(View.VISIBLE);
            } else {
                if (holder.checkView.getVisibility() == View.VISIBLE)
                    holder.checkView.setVisibility(View.GONE);
            }
        } else {
            holder.countView.setVisibility(View.VISIBLE);
            holder.levelView.setVisibility(View.VISIBLE);
            holder.extraView.setVisibility(View.VISIBLE);
            holder.badgeView.setVisibility(View.VISIBLE);

            // A shoe with a positive shoesId loads its remote icon; any other shoe shows the
            // mine_design drawable.
            if (entity.shoesId > 0) {
                ImageLoader.getInstance().displayWithPlaceholder(
                        entity.shoesIcon,
                        ImageLoader.tempDir,
                        260, 150,
                        "72",
                        holder.iconView);

            } else
                holder.iconView.setImageResource(R.drawable.mine_design);

            // The selection check comes first, so a selected row shows the selection mark even
            // when its useState is 2.
            if (selectedId == entity.serialId) {
                holder.checkView.setImageResource(R.drawable.motion_all_ing_loc);
                if (holder.checkView.getVisibility() != View.VISIBLE)
                    holder.checkView.setVisibility(View.VISIBLE);
            } else if (entity.useState == 2) {
                holder.checkView.setImageResource(R.drawable.main_serv_all);
                if (holder.checkView.getVisibility() != View.VISIBLE)
                    holder.checkView.setVisibility(View.VISIBLE);
            } else {
                if (holder.checkView.getVisibility() == View.VISIBLE)
                    holder.checkView.setVisibility(View.GONE);
            }

            holder.titleView.setText(entity.shoesName);
            // The used-distance text is built by placing formatKm's output into the
            // current_shoes_used_distance format string.
            holder.countView.setText(
                    String.format(context.getString(R.string.current_shoes_used_distance),
                            formatKm(entity.motionDistance)));
            // Both the percentage text and its colour come from ProgressFormatter, based on the
            // same motionDistance.
            holder.levelView.setText(ProgressFormatter.formatPercent(entity.motionDistance));

            // Set text color
            holder.levelView.setTextColor(
                ProgressFormatter.percentColor(entity.motionDistance));
        }

        return convertView;
    }
}
