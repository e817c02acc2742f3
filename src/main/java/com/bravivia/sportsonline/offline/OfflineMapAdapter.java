/*
 * Feeds a list view with the offline-map download rows for one AMap province. When the province
 * has more than one city, row 0 shows the province itself and the rows after it show its cities;
 * with one city or none, rows map straight onto the city list. setProvince swaps the data and asks
 * for a redraw. getView recycles row views through OfflineMapViewHolder, then bindProvince or
 * bindCity turns each item's download state and completion code into an icon and status text.
 */
package com.bravivia.sportsonline.offline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.bravivia.sportsonline.R;

public class OfflineMapAdapter extends BaseAdapter {
    /**
     * Null until setProvince is called; getCount, getItem and getView all check it, and the
     * adapter reports zero rows while it is null.
     */
    private OfflineMapProvince province = null;
    private Context context;

    public OfflineMapAdapter(Context context) {
        this.context = context;
        this.province = null;
    }

    // Size in bytes as megabytes, truncated to two decimals
    private String formatSize(long size) {
        double sizeMB = size / 1024.0 / 1024.0;
        // Scaling by 100 and casting drops the fraction, so values round toward zero. For example,
        // 1,572,864 bytes is 1.5 MB, which becomes 150 and shows as "1.5 M". 1,000,000 bytes is
        // about 0.9537 MB, which becomes 95 and shows as "0.95 M".
        int num = (int)(sizeMB * 100);
        String result = String.valueOf(num / 100.0) + " M";
        return result;
    }

    private void bindCity(final OfflineMapCity city, final OfflineMapViewHolder holder) {
        holder.nameView.setText(city.getCity());
        holder.sizeView.setText(formatSize(city.getSize()));

        // Both values come from the SDK; completeCode is the integer substituted into the loading,
        // waiting and unzip strings through String.format.
        int state = city.getState();
        int completeCode = city.getcompleteCode();
        switch (state) {
            // All five of these codes show the network-error text with the disabled icon.
            case -1:
            case 101:
            case 102:
            case 103:
            case 1002:
                holder.icon.setImageResource(R.drawable.download_disabled);
                holder.statusView.setText(context.getString(R.string.status_network_error));
                break;
            case 0:
                holder.icon.setImageResource(R.drawable.download_disabled);
                holder.statusView.setText(String.format(context.getString(R.string.status_loading), completeCode));
                break;
            case 1:
                holder.icon.setImageResource(R.drawable.download_disabled);
                holder.statusView.setText(String.format(context.getString(R.string.status_waiting), completeCode));
                break;
            case 2:
                holder.icon.setImageResource(R.drawable.download_disabled);
                holder.statusView.setText(context.getString(R.string.status_pause));
                break;
            case 3:
                holder.icon.setImageResource(R.drawable.download_disabled);
                holder.statusView.setText(String.format(context.getString(R.string.status_unzip), completeCode));
                break;
            // Only states 4 and 7 show the enabled icon with the download text; states 5 and 6
            // blank the status text.
            case 4:
                holder.icon.setImageResource(R.drawable.download_enabled);
                holder.statusView.setText(context.getString(R.string.status_download));
                break;
            case 5:
                holder.icon.setImageResource(R.drawable.download_disabled);
                holder.statusView.setText("");
                break;
            case 6:
                holder.icon.setImageResource(R.drawable.download_disabled);
                holder.statusView.setText("");
                break;
            case 7:
                holder.icon.setImageResource(R.drawable.download_enabled);
                holder.statusView.setText(context.getString(R.string.status_download));
                break;
            // An unlisted state changes nothing, so a recycled row keeps the icon and text it
            // showed last.
            default:
                break;
        }
        return;
    }

    /**
     * Applies the same state-to-view mapping as bindCity to the province's own name, size, state
     * and completion code. A change to one switch usually needs the same change in the other.
     */
    private void bindProvince(final OfflineMapProvince province, final OfflineMapViewHolder holder) {
        holder.nameView.setText(province.getProvinceName());
        holder.sizeView.setText(formatSize(province.getSize()));

        int state = province.getState();
        int completeCode = province.getcompleteCode();
        switch (state) {
            case -1:
            case 101:
            case 102:
            case 103:
            case 1002:
                holder.icon.setImageResource(R.drawable.download_disabled);
                holder.statusView.setText(context.getString(R.string.status_network_error));
                break;
            case 0:
                holder.icon.setImageResource(R.drawable.download_disabled);
                holder.statusView.setText(String.format(context.getString(R.string.status_loading), completeCode));
                break;
            case 1:
                holder.icon.setImageResource(R.drawable.download_disabled);
                holder.statusView.setText(String.format(context.getString(R.string.status_waiting), completeCode));
                break;
            case 2:
                holder.icon.setImageResource(R.drawable.download_disabled);
                holder.statusView.setText(context.getString(R.string.status_pause));
                break;
            case 3:
                holder.icon.setImageResource(R.drawable.download_disabled);
                holder.statusView.setText(String.format(context.getString(R.string.status_unzip), completeCode));
                break;
            case 4:
                holder.icon.setImageResource(R.drawable.download_enabled);
                holder.statusView.setText(context.getString(R.string.status_download));
                break;
            case 5:
                holder.icon.setImageResource(R.drawable.download_disabled);
                holder.statusView.setText("");
                break;
            case 6:
                holder.icon.setImageResource(R.drawable.download_disabled);
                holder.statusView.setText("");
                break;
            case 7:
                holder.icon.setImageResource(R.drawable.download_enabled);
                holder.statusView.setText(context.getString(R.string.status_download));
                break;
            default:
                break;
        }
        return;
    }

    public OfflineMapProvince getProvince() {
        return province;
    }

    public void setProvince(OfflineMapProvince province) {
        // notifyDataSetChanged makes the list query getCount and getView again for the new
        // province.
        this.province = province;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (province != null) {
            // Adds a header row for the province only when it has at least two cities: 3 cities
            // give 4 rows, 1 city gives 1 row, 0 cities give 0 rows.
            return (province.getCityList().size() > 1) ? (province.getCityList().size() + 1) : province.getCityList().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (province != null) {
            if (province.getCityList().size() > 1) {
                // Position 0 is the province; later positions shift back by one, so position 2
                // returns city index 1.
                return (0 == position) ? province : province.getCityList().get(position - 1);
            } else {
                return province.getCityList().get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow row order and change when the province
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OfflineMapViewHolder holder;

        // Inflates a new row when there is no view to recycle or the recycled view carries no
        // holder; otherwise it reuses the holder's cached child views and skips the findViewById
        // calls.
        if ((null == convertView) || (null == convertView.getTag())) {
            holder = new OfflineMapViewHolder(this);
            // Inflating with a null parent means layout params on the root element of
            // offline_listitem are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.offline_listitem,
                    null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.sizeView = (TextView) convertView.findViewById(R.id.size);
            holder.statusView = (TextView) convertView
                    .findViewById(R.id.download_status);
            holder.icon = (ImageView) convertView.findViewById(R.id.download_image);
            convertView.setTag(holder);
        } else {
            holder = (OfflineMapViewHolder) convertView.getTag();
        }

        // Picks the same item getItem would return but binds it directly; with a null province the
        // row is returned without being bound.
        if (province != null) {
            if (province.getCityList().size() > 1) {
                if (0 == position) {
                    bindProvince(province, holder);
                } else {
                    bindCity(province.getCityList().get(position - 1), holder);
                }
            } else {
                bindCity(province.getCityList().get(position), holder);
            }
        }

        return convertView;
    }

}
