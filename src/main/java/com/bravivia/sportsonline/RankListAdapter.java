/*
 * Binds a list of rank maps to rank rows, reusing inflated rows through RankItemHolder tags. Each
 * row shows a medal image for ranks 1 to 3 or the number otherwise, an avatar, the nickname, and
 * either a step count or a distance, chosen by activity.motionType. The list is held by reference
 * and may be null, which shows as an empty list.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

class RankListAdapter extends BaseAdapter {

	private ArrayList items;
	private int mode;

	final RankTypeActivity activity;

	RankListAdapter(RankTypeActivity activity, ArrayList items,
			int mode) {
		super();
		this.activity = activity;
		this.items = items;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		if (items != null)
			return items.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankItemHolder itemHolder = null;
		// A recycled row that carries a holder tag is rebound; otherwise a new row is inflated and
		// its views are looked up once and cached in the tag.
		if (convertView != null && convertView.getTag() != null) {
			itemHolder = (RankItemHolder) convertView.getTag();
		} else {
			itemHolder = new RankItemHolder(this);
			convertView = activity.getLayoutInflater().inflate(
					R.layout.activity_run_rank_item, null);

			itemHolder.rankLabel = (TextView) convertView
					.findViewById(R.id.tv_run_rank_label);
			itemHolder.avatar = (RoundImageView) convertView
					.findViewById(R.id.iv_run_rank_avatar);
			itemHolder.nickNameText = (TextView) convertView
					.findViewById(R.id.tv_run_rank_nickname);
			itemHolder.distanceText = (TextView) convertView
					.findViewById(R.id.tv_run_rank_total_distance);
			convertView.setTag(itemHolder);
		}

		// rank must be stored as an Integer, as the rank threads do with getInt; any other type
		// fails the cast below.
		HashMap<String, Object> item = (HashMap<String, Object>) items
				.get(position);

		// 显示排名
		int rank = (Integer) item.get("rank");
		// Medal rows clear the text and other rows clear the background, because a recycled row
		// may still show the other style.
		if (rank == 1) {
			itemHolder.rankLabel.setBackgroundResource(R.drawable.index_1st);
			itemHolder.rankLabel.setText("");
		} else if (rank == 2) {
			itemHolder.rankLabel.setBackgroundResource(R.drawable.index_2nd);
			itemHolder.rankLabel.setText("");
		} else if (rank == 3) {
			itemHolder.rankLabel.setBackgroundResource(R.drawable.index_3rd);
			itemHolder.rankLabel.setText("");
		} else {
			itemHolder.rankLabel.setBackgroundDrawable(null);
			itemHolder.rankLabel.setText(String.valueOf(rank));
		}

		// 显示头像
		String avatorUrl = (String) item.get("head_url");
		// The avatar is requested at 100 by 100 through the shared ImageLoader instance.
		ImageLoader.getInstance().displayWithPlaceholder(avatorUrl,
				ImageLoader.tempDir, 100, 100, "34", itemHolder.avatar);

		// 显示昵称
		String nickName = (String) item.get("nick_name");
		itemHolder.nickNameText.setText(nickName);

		// 显示步数或距离
		if (activity.motionType == 0) {
			// motionType 0 shows motion_data as whole steps, truncated: "1234.7" shows 1234.
			String distance = (String) item.get("motion_data");
			itemHolder.distanceText.setText(
					(int) (Float.parseFloat(distance)) + "步");
		} else {
			// Any other type treats motion_data as metres and formats kilometres: "2500" becomes
			// 2.5, passed to the str_distance pattern.
			String distance = (String) item.get("motion_data");
			distance = String.format(activity.getString(R.string.str_distance),
					Float.parseFloat(distance) * 0.001F);
			itemHolder.distanceText.setText(String.valueOf(distance));
		}

		return convertView;
	}

}
