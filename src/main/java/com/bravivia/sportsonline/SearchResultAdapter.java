/*
 * Lists users found on the add-friend page from HashMap rows with account_id, nick_name, sex,
 * head_url, province_id, city_id, motion_days and concern_already. A tap on a row's avatar opens
 * that user's home page, and a tap on its follow button starts a FollowFriendTask on a new thread.
 * Both read the target account id from the tapped view's tag, which getView sets on every bind.
 * setConcerned changes a row's flag in place and redraws, and the redraw hides that row's button.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 添加好友页面的用户列表
 */
class SearchResultAdapter extends BaseAdapter {
	final AddFriendActivity activity;
	/**
	 * Kept by reference, so setConcerned changes the caller's rows in place.
	 */
	private final ArrayList users;

	SearchResultAdapter(AddFriendActivity activity, ArrayList users) {
		this.activity = activity;
		this.users = users;
	}

	/** 标记某用户已关注 */
	void setConcerned(int accountId, boolean concerned) {
		for (int i = 0; i < users.size(); i++) {
			HashMap item = (HashMap) users.get(i);
			// Unboxes account_id, so a row without that key throws; only the first matching row is
			// changed before the loop stops.
			if ((Integer) item.get("account_id") == accountId) {
				item.put("concern_already", concerned);
				notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Listeners are attached once per inflated view and read the id from the tag at tap time,
		// so a recycled view stays correct once its tags are rebound below.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.adapter_search_friend, null);
			convertView.findViewById(R.id.search_friend_avatar).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.openUserHomePage((Integer) v.getTag());
				}
			});
			convertView.findViewById(R.id.search_friend_concern_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The follow runs on its own thread with the activity's dataLoader, the
					// viewer's userId and the target id taken from the button's tag.
					new Thread(new FollowFriendTask(activity, activity.dataLoader, activity.userId, (Integer) v.getTag())).start();
				}
			});
		}
		HashMap item = (HashMap) users.get(position);
		int accountId = (Integer) item.get("account_id");
		((TextView) convertView.findViewById(R.id.search_friend_nick_name)).setText((String) item.get("nick_name"));
		((ImageView) convertView.findViewById(R.id.search_friend_sex_icon)).setImageResource(
				(Integer) item.get("sex") == 0 ? R.drawable.female_icon : R.drawable.male_icon);
		ImageView avatar = (ImageView) convertView.findViewById(R.id.search_friend_avatar);
		ImageLoader.getInstance().displayWithPlaceholder((String) item.get("head_url"), ImageLoader.tempDir, 100, 100, "35", avatar);
		// 图片加载会占用 tag, 之后再放用户 id
		avatar.setTag(accountId);
		// An empty location string means the city is unknown and selects the fallback text instead
		// of the formatted label.
		String location = activity.formatLocation((Integer) item.get("province_id"), (Integer) item.get("city_id"));
		((TextView) convertView.findViewById(R.id.search_friend_location)).setText(location.isEmpty()
				? activity.getString(R.string.add_friend_city_unknow)
				: String.format(activity.getString(R.string.add_friend_label_city), location));
		((TextView) convertView.findViewById(R.id.search_friend_motion_days)).setText(
				String.format(activity.getString(R.string.add_friend_label_motion_days), (Integer) item.get("motion_days")));
		Button concernButton = (Button) convertView.findViewById(R.id.search_friend_concern_button);
		concernButton.setTag(accountId);
		// 自己和已关注的用户不显示关注按钮
		boolean concerned = (Boolean) item.get("concern_already");
		// INVISIBLE keeps the button's space, so rows keep one layout; e.g. the viewer's own row,
		// or a row with concern_already true, hides the button.
		concernButton.setVisibility(accountId == activity.userId || concerned ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}
}
