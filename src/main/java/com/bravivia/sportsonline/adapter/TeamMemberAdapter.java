/*
 * Lists GroupMember entries with an avatar, a sex-based border colour, a nickname and a role
 * label. Taps on each row's action view are routed to an OnMemberSelectListener. One
 * TeamMemberClickListener serves all rows, and getView writes the current position into the action
 * view's tag so a click can find its member. items and listener are package-visible so that
 * listener can read them.
 */
package com.bravivia.sportsonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.entity.GroupMember;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;

/**
 * 团队成员列表数据适配器
 *
 */
public class TeamMemberAdapter extends BaseAdapter {

	private Context context;
	ArrayList items;
	OnMemberSelectListener listener;
	private View.OnClickListener clickListener;
	
	public TeamMemberAdapter(Context apContext, OnMemberSelectListener listener){
		context = apContext;
		items = new ArrayList();
		this.listener = listener;
		// Created once and attached to each newly inflated row, not once per bind.
		clickListener = new TeamMemberClickListener(this);
	}
	
	/**
	 * 设置数据
	 * @param data
	 */
	public void setItems(ArrayList data) {
		// Copies data into the adapter's own list, so later changes to the caller's list are not
		// seen until the next setItems.
		items.clear();
		if (data != null && !data.isEmpty()) {
			items.addAll(data);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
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
		TeamMemberHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			holder = new TeamMemberHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_team_member, null);	
			holder.avatar = (RoundImageView) convertView.findViewById(
					R.id.row_social_user_avatar);
			holder.nameView = (TextView) convertView.findViewById(
					R.id.row_social_user_name);
			holder.roleView = (TextView) convertView.findViewById(
					R.id.row_social_user_role);
			holder.actionView = (TextView) convertView.findViewById(
					R.id.row_social_user_remove);
			holder.actionView.setOnClickListener(clickListener);
			convertView.setTag(holder);
		} else {
			holder = (TeamMemberHolder)convertView.getTag();
		}
		// 复用的行也要更新当前位置
		holder.actionView.setTag(position);
		GroupMember item = new GroupMember();
		item = (GroupMember)items.get(position);
		ImageLoader.getInstance().displayWithPlaceholder(
				item.headUrl, 
				ImageLoader.tempDir, 720, 480, "60", 
				holder.avatar);
		// sex 1 gets the man border colour, and any other value gets the woman one.
		if (item.sex == 1) {
			holder.avatar.setBorderColor(context.getResources().getColor(R.color.color_man_boder));
		} else {
			holder.avatar.setBorderColor(context.getResources().getColor(R.color.color_woman_boder));
		}
		holder.nameView.setText(item.nickName);
		// Role 2 and role 1 show their text. Role 0 hides the label with INVISIBLE, which keeps
		// its layout space.
		switch (item.groupPosition) {
		case 2:	// 团长
			holder.roleView.setText("团长");
			holder.roleView.setVisibility(View.VISIBLE);
			break;
		case 1:	// 副团长
			holder.roleView.setText("副团长");
			holder.roleView.setVisibility(View.VISIBLE);
			break;
		case 0:	// 成员
			holder.roleView.setVisibility(View.INVISIBLE);
			break;
		}
		return convertView;
	}
}
