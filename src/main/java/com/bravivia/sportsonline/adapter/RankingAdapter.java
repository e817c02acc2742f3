/*
 * Shows a group ranking from HashMaps with head_url, sex, nick_name, ranking and motion_distance,
 * one row each with avatar, name, rank text and distance. setData replaces the whole list, copying
 * the entries into the adapter's own list.
 */
package com.bravivia.sportsonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class RankingAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList items;

	public RankingAdapter(Context context) {
		this.context = context;
		items = new ArrayList();
	}
	
	/**
	 * Same conversion as the race member list: the value times 0.001 is rounded to two decimals
	 * and loses a .00 or one trailing zero. For example, 3040 shows 3.04, 3400 shows 3.4, and 0 or
	 * less shows 0.
	 */
	private String formatDistance(int mDistance) {
		if (mDistance <= 0) {
			return "0";
		} else {
			String _distance = String.format("%.2f", mDistance * 0.001f);
			int inx = _distance.length();
			if (_distance.endsWith(".00")) {
				inx -= 3;
				_distance = _distance.substring(0, inx);
			} else if (_distance.endsWith("0")) {
				inx--;
				_distance = _distance.substring(0, inx);
			}
			return _distance;
		}
	}
	
	public void setData(ArrayList list) {
        // Clearing first means a null or empty list empties the ranking instead of keeping the old
        // rows.
        items.clear();
		if (list != null && !list.isEmpty()) {
			items.addAll(list);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return items != null ? 	items.get(pos) : null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View contentView, ViewGroup parent) {
		RankingHolder holder;
		View view;
		if (contentView != null && contentView.getTag() != null) {
			view = contentView;
			holder = (RankingHolder) view.getTag();
		} else {
			holder = new RankingHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.listitem_group_ranking, null);
			holder.avatar = (RoundImageView) view.findViewById(R.id.avatarView);
			holder.nickView = (TextView) view.findViewById(R.id.nickView);
			holder.rankView = (TextView) view.findViewById(R.id.rankView);
			holder.distanceView = (TextView) view.findViewById(R.id.distanceView);
			view.setTag(holder);
		}
		HashMap map = (HashMap) items.get(pos);
		
		ImageLoader.getInstance().displayWithPlaceholder(String.valueOf(map.get("head_url")), 
			ImageLoader.tempDir, 720, 480, "64", holder.avatar);
		if (((Integer) map.get("sex")).intValue() == 1) {
			holder.avatar.setBorderColor(context.getResources().getColor(R.color.male));// 设置男生的头像外框颜色
		} else {
			holder.avatar.setBorderColor(context.getResources().getColor(R.color.female));// 设置女生的头像外框颜色
		}
		holder.nickView.setText(String.valueOf(map.get("nick_name")));
		// The rank is placed between 第 and 名 as it is, so a ranking of 3 reads 第3名, and a missing
		// key shows null.
		holder.rankView.setText("第" + (map.get("ranking")) + "名");
		// motion_distance must be an Integer; it goes through formatDistance and then gets the 公里
		// suffix.
		holder.distanceView.setText(this.formatDistance(((Integer)map.get("motion_distance")).intValue()) + "公里");
		return view;
	}
}
