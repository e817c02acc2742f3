/*
 * Adapter for the circle-message list. It always reports 10 rows, and each row's item and id are
 * simply its position. Each row is inflated fresh from activity_circle_message_item and gets its
 * head image styled and its date grayed.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;

class CircleMessageAdapter extends BaseAdapter {
	final CircleMessageActivity activity;
	private LayoutInflater inflater = null;

	public CircleMessageAdapter(CircleMessageActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Fixed count: the list shows ten rows whatever data the activity holds.
		return 10;
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The passed convertView is not reused; a new row is inflated on every call.
		convertView = inflater.inflate(R.layout.activity_circle_message_item,
				null);
		RoundImageView circleHead = (RoundImageView) convertView
				.findViewById(R.id.circleMessageItemHeadImage);
		TextView circleName = (TextView) convertView
				.findViewById(R.id.circleMessageItemName);
		TextView circleInfo = (TextView) convertView
				.findViewById(R.id.circleMessageItemInfo);
		TextView circleDate = (TextView) convertView
				.findViewById(R.id.circleMessageItemDate);

		// 美化
		circleHead.applyStyle();
		circleDate.setTextColor(activity.getResources()
				.getColor(R.color.darkGray));

		// Row 0 opens the system circle info screen; rows 1 to 9 each open PostDetailActivity with
		// no extras.
		if (position == 0) {
			convertView.setOnClickListener(new OpenSysCircleInfoListener(this));
		} else {
			// 单击进入对应的的帖子详情
			convertView.setOnClickListener(new OpenPostDetailListener(this));
		}
		return convertView;
	}
}
