/*
 * Shows a race ranking of GroupMember entries, where the type passed to setData decides which of
 * three stat layouts each row shows. A type of 1 shows walking steps, 2 shows run distance, and 0
 * or 3 show ride distance in the total layout. The other two layouts are hidden on every bind, so
 * recycled rows don't keep a stale stat. Each row also gets the avatar with a sex-based border
 * and, for group positions 1 and 2, a role badge.
 */
package com.bravivia.sportsonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.entity.GroupMember;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;

public class RaceMemberAdapter extends BaseAdapter {
	
	private Context context;
	private int type;
	private ArrayList items;
	
	public RaceMemberAdapter(Context context) {
		this.context = context;
		items = new ArrayList();
	}
	
	/**
	 * Scales the integer distance by 0.001 to the figure shown with 公里, rounds it to two decimals,
	 * then trims trailing zeros. For example, 1500 gives 1.50 and then 1.5, 2000 gives 2.00 and
	 * then 2, 1234 stays 1.23, and zero or a negative value gives 0.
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
	
	/**
	 * The entries are copied into the adapter's own list, so later changes to the caller's list
	 * are not seen; type is stored first so the refresh uses it.
	 */
	public void setData(ArrayList list, int type) {
        this.type = type;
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
		RaceMemberHolder holder;
		View view;
		if (contentView != null && contentView.getTag() != null) {
			view = contentView;
			holder = (RaceMemberHolder) view.getTag();
		} else {
			holder = new RaceMemberHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.listitem_race_ranking, null);
			holder.avatar = (RoundImageView) view.findViewById(R.id.avatarView);
			holder.nameView = (TextView) view.findViewById(R.id.groupmemberNameView);
			holder.roleView = (TextView) view.findViewById(R.id.groupmemberRoleView);
			holder.stepsLayout = (LinearLayout) view.findViewById(R.id.groupmemberStepsLayout);
			holder.distanceLayout = (LinearLayout) view.findViewById(R.id.groupmemberDistanceLayout);
			holder.totalLayout = (LinearLayout) view.findViewById(R.id.groupmemberTotalLayout);
			holder.stepsView = (TextView) view.findViewById(R.id.groupmemberStepsView);
			holder.distanceView = (TextView) view.findViewById(R.id.groupmemberDistanceView);
			holder.totalView = (TextView) view.findViewById(R.id.groupmemberTotalView);
			view.setTag(holder);
		}
		GroupMember member = new GroupMember();
		member = (GroupMember) items.get(pos);
		// A type outside 0 to 3 changes no visibility, so a recycled row keeps whatever layouts it
		// showed before.
		if (type == 1) { // STEPS
			holder.stepsLayout.setVisibility(View.VISIBLE);
			holder.stepsView.setText(member.totalWalkStep + "步");
			holder.distanceLayout.setVisibility(View.GONE);
			holder.totalLayout.setVisibility(View.GONE);
		} else if (type == 2) { // DISTANCE
			holder.distanceLayout.setVisibility(View.VISIBLE);
			holder.distanceView.setText(this.formatDistance(member.totalRunDistance) + "公里");
			holder.stepsLayout.setVisibility(View.GONE);
			holder.totalLayout.setVisibility(View.GONE);
		} else if (type == 3) {
			holder.totalLayout.setVisibility(View.VISIBLE);
			holder.totalView.setText(this.formatDistance(member.totalRideDistance) + "公里");
			holder.stepsLayout.setVisibility(View.GONE);
			holder.distanceLayout.setVisibility(View.GONE);
		} else if (type == 0) { // TOTAL
			holder.totalLayout.setVisibility(View.VISIBLE);
			holder.totalView.setText(this.formatDistance(member.totalRideDistance) + "公里");
			holder.stepsLayout.setVisibility(View.GONE);
			holder.distanceLayout.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayWithPlaceholder(member.headUrl, 
			ImageLoader.tempDir, 720, 480, "63", holder.avatar);
		// A sex of 1 selects the male border; anything else selects the female one.
		if (member.sex == 1) {
			holder.avatar.setBorderColor(context.getResources().getColor(R.color.male));// 设置男生的头像外框颜色
		} else {
			holder.avatar.setBorderColor(context.getResources().getColor(R.color.female));// 设置女生的头像外框颜色
		}
		holder.nameView.setText(member.nickName);
		// Only positions 1 and 2 show a badge, and 0 hides it with INVISIBLE, keeping its space;
		// any other value leaves a recycled row's badge as it was.
		switch (member.groupPosition) {
        case 1: // 副团长
        	holder.roleView.setText("副团长");
        	holder.roleView.setVisibility(View.VISIBLE);
    		break;
        case 2: // 团长
        	holder.roleView.setText("团长");
        	holder.roleView.setVisibility(View.VISIBLE);
        	break;
        case 0: // 团员
        	holder.roleView.setVisibility(View.INVISIBLE);
        	break;
        default:
        	break;
		}
		return view;
	}
}
