/*
 * Shows user avatars from HashMaps plus one trailing extra cell drawn with the upload icon, but
 * only when there is at least one user. Avatars load through ImageLoader with the sourceTag given
 * at construction. Entries with no head_url key get a default head.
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
 * 用户头像列表数据适配器
 *
 */
public class UserHeadAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items;
	private String sourceTag = "";
	public UserHeadAdapter(Context apContext, String sourceTag){
		context = apContext;
		items = new ArrayList();
		this.sourceTag = sourceTag;
	}
	
	/**
	 * 设置数据
	 * @param data
	 */
	public void setItems(ArrayList data) {
		// Clears and refills the adapter's own list, so the caller's list reference is not kept.
		items.clear();
		if (data != null && !data.isEmpty()) {
			items.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty list gives zero cells, with no extra cell. Three users give four cells.
		if (items == null || items.isEmpty()) {
			return 0;
		}
		return items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The extra cell has no data, so positions at or past items.size() return null.
		if (items == null || position >= items.size()) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserHeadHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			holder = new UserHeadHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_avatar, null);	
			holder.avatar = (RoundImageView) convertView.findViewById(R.id.row_avatar);
			convertView.setTag(holder);
		} else {
			holder = (UserHeadHolder)convertView.getTag();
		}
		
		if (items != null && position < items.size()) {
			HashMap item = (HashMap) items.get(position);
			// 当无头像信息的情况下，设置一个默认的图标
			if (item.containsKey("head_url")) {
				ImageLoader.getInstance().displayWithPlaceholder(
						(String) item.get("head_url"),
						ImageLoader.tempDir, 50, 50,
						sourceTag, holder.avatar);
			} else {
				holder.avatar.setImageResource(R.drawable.head_default);
			}
		} else {
			// 列表末尾的附加项
			holder.avatar.setImageResource(R.drawable.ic_dungeons_upload);
		}
		return convertView;
	}
}
