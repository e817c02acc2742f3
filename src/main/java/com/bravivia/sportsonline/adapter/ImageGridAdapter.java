/*
 * Backs an image grid from a growing list of HashMaps and reports one cell more than the data. The
 * last cell is the upload entry, drawn with a fixed icon. getView reuses ImageGridHolder tags and
 * loads each data cell's head_url through the shared ImageLoader.
 */
package com.bravivia.sportsonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 图片网格数据适配器，末尾一项为上传入口
 *
 */
public class ImageGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items;
	
	public ImageGridAdapter(Context apContext){
		context = apContext;
		items = new ArrayList();
	}
	
	/**
	 * 追加图片列表数据
	 * @param data
	 */
	public void addItems(ArrayList data) {
		if (data != null && !data.isEmpty()) {
			items.addAll(data);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Three images give four cells. An empty list still gives one cell, the upload cell.
		return items != null ? items.size() + 1 : 0;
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
		ImageGridHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			holder = new ImageGridHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_avatar, null);	
			holder.image = (RoundImageView) convertView.findViewById(R.id.row_avatar);
			convertView.setTag(holder);
		} else {
			holder = (ImageGridHolder)convertView.getTag();
		}
		HashMap item = new HashMap();
		// Positions below the data size show images; position == items.size() is the extra upload
		// cell.
		if (position < items.size()) {
			item = (HashMap)items.get(position);
			
			ImageLoader.getInstance().displayWithPlaceholder(
					String.valueOf(item.get("head_url")), 
					ImageLoader.tempDir, 720, 480, "61", 
					holder.image);
		} else {
			// Set explicitly, since a reused cell may still show an earlier image.
			holder.image.setImageResource(R.drawable.ic_dungeons_upload);
		}
		return convertView;
	}
}
