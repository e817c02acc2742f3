/*
 * Lists RatedItemEntity rows, each with an image, a name, a star rating and two counts filled from
 * format strings. setItems replaces the rows and addItems appends further pages; both refresh the
 * list. getView reuses each row through a RatingListHolder stored in the view's tag.
 */
package com.bravivia.sportsonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.entity.RatedItemEntity;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;

/**
 * 评分列表
 */
public class RatingListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList items;

    public RatingListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<RatedItemEntity>();
    }

    public void setItems(ArrayList list) {
        items.clear();
        // Clears before adding, so a null or empty list leaves the adapter empty while still
        // notifying the list.
        if (list != null && !list.isEmpty())
            items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, so an extra page follows the rows already shown. With a null or
     * empty list, only a refresh happens.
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
        RatingListHolder holder = null;
        if (convertView != null && convertView.getTag() != null) {
            holder = (RatingListHolder)(convertView.getTag());
        } else {
            holder = new RatingListHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_rating_list, null);
            holder.imageView = (ImageView)convertView.findViewById(R.id.logo_img_rating);
            holder.titleView = (TextView)convertView.findViewById(R.id.text_title_rating);
            holder.ratingBar = (RatingBar)convertView.findViewById(R.id.id_subRatingBar);
            holder.firstCountView = (TextView)convertView.findViewById(R.id.text_count_9_rating);
            holder.secondCountView = (TextView)convertView.findViewById(R.id.text_count_1_rating);
            convertView.setTag(holder);
        }

        // The list must hold RatedItemEntity objects; the cast fails for anything else.
        RatedItemEntity entity = (RatedItemEntity)(items.get(position));

        // Loads the item icon at 260 by 150 through the shared ImageLoader, using its placeholder
        // variant.
        ImageLoader.getInstance().displayWithPlaceholder(
                entity.icon,
                ImageLoader.tempDir,
                260, 150,
                "70",
                holder.imageView);

        holder.titleView.setText(entity.shoesName);
        holder.ratingBar.setRating(entity.evaluateScore);
        // firstCountView gets evaluateCount through string_rating_count_2, and secondCountView
        // gets usedCount through string_rating_count_1. Each string needs a placeholder that
        // matches its argument's type, or String.format throws.
        holder.firstCountView.setText(String.format(context.getString(R.string.string_rating_count_2), entity.evaluateCount));
        holder.secondCountView.setText(String.format(context.getString(R.string.string_rating_count_1), entity.usedCount));

        return convertView;
    }
}
