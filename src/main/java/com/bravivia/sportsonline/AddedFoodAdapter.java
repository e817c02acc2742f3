/*
 * Extends SimpleAdapter's default row binding for the list of added foods. After the base class
 * fills the mapped views, the name line is rewritten as name, rounded weight and unit, and the
 * value line as rounded kilocalories. Each row's delete button carries its dietary record ID as a
 * tag and passes the click to EatActivity.confirmDelete.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * 已添加的食物列表: 名称、食用量、热量; 点击删除按钮时确认后删除
 */
class AddedFoodAdapter extends SimpleAdapter {
	final EatActivity activity;
	private final List addedFoods;

	AddedFoodAdapter(EatActivity activity, Context context, List data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.activity = activity;
		this.addedFoods = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		HashMap food = (HashMap) addedFoods.get(position);
		((TextView) view.findViewById(R.id.view_eat_name)).setText((String) food.get("food_add_name") + " "
				+ Math.round((Float) food.get("food_add_weight")) + (String) food.get("food_add_name_type"));
		((TextView) view.findViewById(R.id.view_eat_value)).setText(
				String.format(activity.getString(R.string.activity_eat_kcal), Math.round((Float) food.get("food_add_ka"))));
		View deleteButton = view.findViewById(R.id.view_eat_delete);
		// 删除按钮记录该行的饮食记录ID
		deleteButton.setTag(food.get("food_add_dietary_id"));
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.confirmDelete(v);
			}
		});
		return view;
	}
}
