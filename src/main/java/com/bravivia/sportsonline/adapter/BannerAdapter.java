/*
 * Shows banner images in a grid, plus one extra cell at the end that always shows the fixed
 * topic_more drawable. getCount reports one more than the number of banners, and getItem returns
 * null for that trailing position. setItems replaces the contents and refreshes the view. getView
 * reuses inflated cells through a BannerHolder stored in each cell's tag.
 */
package com.bravivia.sportsonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.entity.BannerEntity;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;

public class BannerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList items;

    public BannerAdapter(Context context) {
        this.context = context;
        items = new ArrayList<BannerEntity>();
    }

    /**
     * Returns the real number of banners, without the trailing cell that getCount adds.
     */
    public int getSize() {
        return items.size();
    }

    public void setItems(ArrayList list) {
        items.clear();
        if (list != null && !list.isEmpty())
            items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns one more than the number of banners. For example, 3 banners give 4 cells:
        // positions 0 to 2 are banners and position 3 is the fixed cell.
        return items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        if (position < items.size())
            return items.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BannerHolder holder = null;
        // A recycled cell already carries its holder in its tag, so only null or untagged views
        // are inflated again.
        if (convertView != null && convertView.getTag() != null) {
            holder = (BannerHolder)(convertView.getTag());
        } else {
            holder = new BannerHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_image, null);
            holder.imageView = (ImageView)convertView.findViewById(R.id.logo_img_grid);
            convertView.setTag(holder);
        }

        if (position < items.size()) {
            BannerEntity entity = (BannerEntity)items.get(position);
            // Loads the banner image into the cell at 720 by 300, passing topic_1 as the default
            // drawable.
            ImageLoader.getInstance().displayImage(entity.imageUrl,
                    ImageLoader.tempDir,
                    720, 300,
                    "69",
                    holder.imageView,
                    R.drawable.topic_1);
        } else {
            // The trailing cell must set its image explicitly, because a recycled cell may still
            // show a banner.
            holder.imageView.setImageResource(R.drawable.topic_more_600_300);
        }

        return convertView;
    }
}
