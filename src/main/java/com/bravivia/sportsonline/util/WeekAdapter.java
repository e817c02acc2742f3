/*
 * Adapter that shows the seven days of one week as date cells. A WeekCalendar holds the week and
 * maps a position to a date string. getView prints the day part of each date and highlights the
 * cell whose string equals the one passed to setSelected. Callers change the week with
 * setStartDate and read dates from nearby weeks with the previous-week and next-week getters.
 */
package com.bravivia.sportsonline.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.util2.WeekCalendar;

public class WeekAdapter extends BaseAdapter {

	private WeekCalendar dates;
	/**
	 * Empty until setSelected is called, so at first no cell is highlighted.
	 */
	private String selected = "";
	private Context context;

	public WeekAdapter(Context context,  int firstDayOfWeek){
		this.context = context;
		dates = new WeekCalendar(firstDayOfWeek);
	}

	public String getDate(int position){
		return dates.getDateInThisWeek(position);
	}

	public void setSelected(String date){
		selected = date;
	}

	public String getDateInPreviousWeek(int index){
		return dates.getDateInPreviousWeek(index);
	}

	public void setStartDate(String date){
		dates.setDate(date);
	}

	public String getDateInNextWeek(int index){
		return dates.getDateInNextWeek(index);
	}

	@Override
	public int getCount() {
		return 7;
	}

	@Override
	public Object getItem(int position) {
		// Items are their positions. The date comes from getDate.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// A view without a holder tag is inflated afresh rather than reused.
		if(convertView == null || convertView.getTag() == null){
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.date_view, null);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.date_container);
			holder.label = (TextView) convertView.findViewById(R.id.date_label);
			// Only cells first built at position 0 get a fixed height and side margins. A reused
			// cell keeps the params it was created with.
			if(position == 0) {
				android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.height = (int) context.getResources().getDimension(R.dimen.date_height);
				params.leftMargin = (int) context.getResources().getDimension(R.dimen.date_margin);
				params.rightMargin = (int) context.getResources().getDimension(R.dimen.date_margin);
				holder.container.setLayoutParams(params);
			}
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// The date string is split on '-' and its third part shown, so a YYYY-MM-DD string shows
		// DD.
		String date = dates.getDateInThisWeek(position);
		String day[] = date.split("-");
		holder.label.setText(day[2]);
		// Both branches set selection, text colour and background, so a reused cell never keeps an
		// old highlight.
		if(date.equals(selected)){
			holder.label.setSelected(true);
			holder.label.setTextColor(Color.WHITE);
			holder.container.setBackgroundResource(R.drawable.date_bg_solid);
		}else{
			holder.label.setSelected(false);
			holder.label.setTextColor(Color.BLACK);
			holder.container.setBackgroundResource(R.drawable.date_bg);
		}

		return convertView;
	}	

}
