/*
 * Feeds a list of activities, each held as a HashMap. addItems and addItemsAt grow the list,
 * updateEnrollment edits one entry in place, and getView binds each map to a recycled row through
 * ActivityHolder. Timestamps arrive as 'yyyy-MM-dd HH:mm:ss' strings and are reformatted for
 * display. A stamp that fails to parse shows as an empty string instead of throwing. Each mutator
 * ends with notifyDataSetChanged so the list redraws.
 */
package com.bravivia.sportsonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivia.sportsonline.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 活动列表数据适配器
 *
 */
public class ActivityListAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Raw list whose elements getView and updateEnrollment cast to HashMap, so only maps may be
	 * added.
	 */
	private ArrayList items;
	
	public ActivityListAdapter(Context apContext) {
		context = apContext;
		items = new ArrayList();
	}
	
	/**
	 * "yyyy-MM-dd HH:mm:ss"格式的时间戳转换为"yyyy年MM月dd日HH:mm"
	 * 
	 * @param timestamp
	 * @return 
	 */
	private String formatDateTime(String timestamp) {
		String sourceFormat = "yyyy-MM-dd HH:mm:ss";
		String targetFormat = "yyyy年MM月dd日HH:mm";
		SimpleDateFormat sdf = new SimpleDateFormat(sourceFormat);
		SimpleDateFormat date = new SimpleDateFormat(targetFormat);
		String result = "";
		try {
			// A fresh formatter pair is built on each call. A missing field arrives here as the
			// text 'null' from String.valueOf, which fails to parse and gives an empty string.
			result = date.format(sdf.parse(timestamp));
		} catch(ParseException ex) {
			ex.printStackTrace();
			result = "";
		}
		return result;
	}
	
	/**
	 * "yyyy-MM-dd HH:mm:ss"格式的时间戳转换为"yyyy年MM月dd日"
	 * 
	 * @param timestamp
	 * @return 
	 */
	private String formatDate(String timestamp) {
		String sourceFormat = "yyyy-MM-dd HH:mm:ss";
		String targetFormat = "yyyy年MM月dd日";
		SimpleDateFormat sdf = new SimpleDateFormat(sourceFormat);
		SimpleDateFormat date = new SimpleDateFormat(targetFormat);
		String result = "";
		try {
			result = date.format(sdf.parse(timestamp));
		} catch(ParseException ex) {
			ex.printStackTrace();
			result = "";
		}
		return result;
	}
	
	/**
	 * 更新一个活动项的报名状态
	 * 
	 * @param aid
	 * @param enrollState		0：未报名，1：已报名
	 * @param countStr
	 */
	public void updateEnrollment(int aid, int enrollState, String countStr) {
		// Scans in order for the first item whose activity_id matches aid. Each item must hold an
		// Integer there, or the unboxing throws. If nothing matches, nothing changes, but the list
		// still refreshes.
		int size = items.size();
		for (int i = 0; i < size; ++i) {
			HashMap item = new HashMap();
			item = (HashMap)items.get(i);
			int cid = (Integer)item.get("activity_id");
			if (aid == cid) {
				// The map is changed in place, so any other holder of the same map object sees the
				// new state.
				item.put("enroll_state", enrollState);
				item.put("enroll_count", countStr);
				break;
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 插入列表数据
	 * @param index
	 * @param data
	 */
	public void addItemsAt(int index, ArrayList data) {
		if (data != null && !data.isEmpty()) {
			// index must lie in 0..getCount(), or ArrayList.addAll throws
			// IndexOutOfBoundsException. The check is only reached when data is non-empty.
			items.addAll(index, data);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 追加列表数据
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
		return items.size();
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
		ActivityHolder holder = null;
		// A new row is inflated when there is no view to reuse or the reused view has no holder
		// tag.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ActivityHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_activity, null);	
			holder.ongoingLabel = (TextView) convertView.findViewById(R.id.row_activity_ongoing);
			holder.enrolledBadge = (TextView) convertView.findViewById(R.id.row_activity_has_enrolled);
			holder.nameView = (TextView) convertView.findViewById(R.id.row_activity_name);
			holder.placeView = (TextView) convertView.findViewById(R.id.row_activity_place);
			holder.timeView = (TextView) convertView.findViewById(R.id.row_activity_time);
			holder.countView = (TextView) convertView.findViewById(R.id.row_act_has_enrolled_count);
			holder.endedLabel = (TextView) convertView.findViewById(R.id.row_activity_ended);
			holder.publishView = (TextView) convertView.findViewById(R.id.row_act_publish_time);
			convertView.setTag(holder);
		} else {
			holder = (ActivityHolder)convertView.getTag();
		}
		
		HashMap item = new HashMap();
		item = (HashMap)items.get(position);
		
		holder.nameView.setText(String.valueOf(item.get("activity_name")));
		// Start and stop each become 'yyyy年MM月dd日HH:mm', joined by ' - '. An unparsable side is
		// left empty.
		holder.timeView.setText(formatDateTime(String.valueOf(item.get("start_time")))
				+ " - " 
				+ formatDateTime(String.valueOf(item.get("stop_time"))));
		holder.placeView.setText(String.valueOf(item.get("place")));
		holder.countView.setText(item.get("enroll_count") + "人已报名");
		// activity_state 0 shows the ongoing label and any other value shows the ended label. Both
		// labels are set every time because the row may be reused.
		int state = (Integer)item.get("activity_state");
		if (state == 0) { // 进行中
			holder.ongoingLabel.setVisibility(View.VISIBLE);
			holder.endedLabel.setVisibility(View.GONE);
		} else { // 已结束
			holder.endedLabel.setVisibility(View.VISIBLE);
			holder.ongoingLabel.setVisibility(View.GONE);
		}
		// enroll_state must be an Integer. 1 shows the badge and any other value hides it.
		if ((Integer)item.get("enroll_state") == 1) { // 已报名
			holder.enrolledBadge.setVisibility(View.VISIBLE);
		} else {
			holder.enrolledBadge.setVisibility(View.GONE);
		}
		holder.publishView.setText(String.format(context.getString(R.string.act_publish_date), formatDate(String.valueOf(item.get("publish_time")))));
		return convertView;
	}
	
}
