/*
 * Shows one row per AMap province with its name, keeping its own copy of the province list. Row
 * views are reused through ProvinceViewHolder.
 */
package com.bravivia.sportsonline.offline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.bravivia.sportsonline.R;

import java.util.ArrayList;

public class ProvinceAdapter extends BaseAdapter {
    /**
     * Raw list; getView casts each element to OfflineMapProvince, so any other element type fails
     * there when its row is displayed.
     */
    private ArrayList provinces;
    private Context context;

    public ProvinceAdapter(Context context) {
        this.context = context;
        this.provinces = new ArrayList();
    }

    public void setProvinces(ArrayList provinces) {
        // Copies the elements instead of keeping the caller's list, so later changes to the
        // argument appear only after setProvinces runs again. Passing null leaves the list empty.
        this.provinces.clear();
        if (provinces != null) {
            this.provinces.addAll(provinces);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (provinces != null) ? provinces.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return provinces != null ? provinces.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProvinceViewHolder holder;
        if ((null == convertView) || (null == convertView.getTag())) {
            holder = new ProvinceViewHolder(this);
            // As in the city list, a null parent means the root layout params of
            // offline_listitem_province are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.offline_listitem_province,
                    null);
            holder.nameView = (TextView) convertView.findViewById(R.id.province_name);
            convertView.setTag(holder);
        } else {
            holder = (ProvinceViewHolder) convertView.getTag();
        }

        OfflineMapProvince province = (OfflineMapProvince) provinces.get(position);
        holder.nameView.setText(province.getProvinceName());
        return convertView;
    }
}
