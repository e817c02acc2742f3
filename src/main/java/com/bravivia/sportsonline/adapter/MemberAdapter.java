/*
 * Shows a list of members held as HashMaps. Each row gets an avatar loaded from head_url through
 * ImageLoader and a nick_name text. MemberHolder tags let reused rows skip view lookups.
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

/**
 * 
 * 人员列表的数据适配器
 *
 */
public class MemberAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items = new ArrayList();
	
	public MemberAdapter(Context apContext){
		context = apContext;
		items = new ArrayList();
	}
	
	/**
	 * 设置人员列表数据
	 * 
	 * @param data
	 */
	public void setItems(ArrayList data) {
		// Non-empty data replaces the held list by reference, with no copy, so the adapter and the
		// caller share that list. Null or empty data clears whatever list is currently held, in
		// place.
		if (data != null && !data.isEmpty()) {
			items = data;
		} else {
			items.clear();
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		return items != null ? items.get(index) : null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberHolder holder = null;
		// A new row is inflated and tagged only when no reusable view carrying a holder is
		// available.
		if (convertView == null || convertView.getTag() == null) {
			holder = new MemberHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_member, null);	
			holder.avatar = (RoundImageView) convertView.findViewById(R.id.row_member_user_avatar);
			holder.nickName = (TextView) convertView.findViewById(R.id.row_member_nick);
			convertView.setTag(holder);
		} else {
			holder = (MemberHolder)convertView.getTag();
		}
		
		HashMap item = new HashMap();
		item = (HashMap)items.get(position);
		
		//从网上下载头像
		ImageLoader.getInstance().displayWithPlaceholder(
				String.valueOf(item.get("head_url")), 
				ImageLoader.tempDir, 720, 480, "62", 
				holder.avatar);
		// A missing nick_name shows as the text 'null', because that is how String.valueOf renders
		// null.
		holder.nickName.setText(String.valueOf(item.get("nick_name")));
		return convertView;
	}
}
