/*
 * Feeds a list of motion records held as HashMaps. getView picks an icon and distance text from
 * motion_type and a border colour from sex, and shows only the clock time of motion_time. Rows are
 * recycled through MotionRecordHolder tags. addItems appends data and then refreshes.
 */
package com.bravivia.sportsonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 运动记录列表的数据适配器
 *
 */
public class MotionRecordAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items;
	
	public MotionRecordAdapter(Context apContext){
		context = apContext;
		items = new ArrayList();
	}
	
	/**
	 * 将运动距离转换为公里数（保留两位小数，末尾的0去除）
	 * 
	 * @param distance	整数类型的距离，1200相当于1.2公里
	 * @return	公里数
	 */
	private String formatDistance(int distance) {
		// Divides by 1000 to get kilometres with two decimals, then trims trailing zeros. For
		// example, 1200 gives '1.20' then '1.2', 1000 gives '1.00' then '1', and 1234 gives
		// '1.23'. Zero or a negative value returns '0'.
		String dis = "0";
		if (distance > 0) {
			// 保留2位小数
			dis = String.format("%.2f", distance * 0.001f);
			int offset = dis.length();
			// The '.00' case is tested first, so '2.00' loses three characters rather than one.
			if (dis.endsWith(".00")) { //如果小数点后是00，则去除小数部分
				dis = dis.substring(0, offset - 3);
			} else if (dis.endsWith("0")) { //如果末位是0，则去除1位小数
				dis = dis.substring(0, offset - 1);
			}
		}
		return dis;
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss"格式的时间戳转换为"HH:mm"
	 * 
	 * @param timestamp
	 * @return 
	 */
	private String formatTime(String timestamp) {
		// Keeps only the hour and minute. An unparsable stamp is logged and gives an empty string.
		String sourceFormat = "yyyy-MM-dd HH:mm:ss";
		String targetFormat = "HH:mm";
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
	 * 追加运动记录列表数据
	 * @param data
	 */
	public void addItems(ArrayList data) {
		// New data goes at the end. Null or empty data adds nothing but still triggers a refresh.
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
	public Object getItem(int index) {
		return items != null ? items.get(index) : null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MotionRecordHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			holder = new MotionRecordHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_motion_record, null);	
			holder.avatar = (RoundImageView) convertView.findViewById(R.id.row_first_user_avatar);
			holder.nickName = (TextView) convertView.findViewById(R.id.row_first_nick);
			holder.distanceView = (TextView) convertView.findViewById(R.id.row_first_distance);
			holder.iconView = (ImageView) convertView.findViewById(R.id.row_ic_motion);
			holder.timeView = (TextView) convertView.findViewById(R.id.row_first_time);
			convertView.setTag(holder);
		} else {
			holder = (MotionRecordHolder)convertView.getTag();
		}
		
		HashMap item = new HashMap();
		item = (HashMap)items.get(position);
		
		//从网上下载头像
		ImageLoader.getInstance().displayWithPlaceholder(
				String.valueOf(item.get("head_url")), 
				ImageLoader.tempDir, 150, 150, "59", 
				holder.avatar);
		holder.nickName.setText(String.valueOf(item.get("nick_name")));

		/// 1:跑步 2: 骑行，0：步行
		if ((Integer)item.get("motion_type") == 0) {
			holder.iconView.setImageResource(R.drawable.ic_walking);
			holder.distanceView.setText(item.get("motion_distance") + "步");
		} else if ((Integer)item.get("motion_type") == 1) {
			holder.iconView.setImageResource(R.drawable.ic_running);
			holder.distanceView.setText(formatDistance((Integer)item.get("motion_distance")) + "公里");
		} else if ((Integer)item.get("motion_type") == 2) {
			holder.iconView.setImageResource(R.drawable.ic_cycling);
			holder.distanceView.setText(formatDistance((Integer)item.get("motion_distance")) + "公里");
		}
		// sex 1 gets the man border colour, and every other value, including 0, gets the woman
		// one.
		if ((Integer)item.get("sex") == 1) {
			holder.avatar.setBorderColor(context.getResources().getColor(R.color.color_man_boder));
		} else {
			holder.avatar.setBorderColor(context.getResources().getColor(R.color.color_woman_boder));
		}
		// motion_time must be a String, because it is cast directly rather than passed through
		// String.valueOf.
		String postTime = formatTime((String)item.get("motion_time")); // HH:mm
		holder.timeView.setText(postTime);
		return convertView;
	}
}
