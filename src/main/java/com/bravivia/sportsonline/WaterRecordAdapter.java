/*
 * List adapter for water intake records that fills each row's time and amount texts from the
 * water_record_item layout. It keeps the data list given to the constructor and reads rows from it
 * directly in getView rather than through SimpleAdapter's own binding.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class WaterRecordAdapter extends SimpleAdapter {

	private ArrayList records;
	private LayoutInflater inflater;
	
	final WaterRecordActivity activity;
	
	@SuppressWarnings("unchecked")
	public WaterRecordAdapter(WaterRecordActivity activity, Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		
		this.activity = activity;
	
		records = null;
		
		// The data must be an ArrayList or this cast fails; it is the caller's list itself, so
		// rows follow later changes to it.
		records = (ArrayList<Map<String, String>>) data;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, and both texts are rewritten each time, so nothing from an
		// earlier row remains.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.water_record_item, null);
		}
		
		TextView timeText = (TextView) convertView.findViewById(R.id.water_record_time);
		TextView numText = (TextView) convertView.findViewById(R.id.water_record_num);
		
		// Each row must be a HashMap, with time and waterNum as string values.
		HashMap<String, String> item = (HashMap<String, String>) records.get(position);
		
		timeText.setText(item.get("time"));
		numText.setText(item.get("waterNum"));
		
		return convertView;
	}
}
