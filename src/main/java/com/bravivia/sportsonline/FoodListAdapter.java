/*
 * Binds each food map in the list to a row. It fills the image, name, amount with unit and
 * calories by hand on top of SimpleAdapter's own binding, and sends row taps to the activity's
 * shared click listener.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * 可添加的食物表格: 图片、名称、每份的量和热量; 点击一项由 itemClickListener 处理
 */
class FoodListAdapter extends SimpleAdapter {
	final EatActivity activity;
	private final List foods;

	FoodListAdapter(EatActivity activity, Context context, List data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.activity = activity;
		this.foods = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		HashMap food = (HashMap) foods.get(position);
		int picId = (Integer) food.get("food_pic_ID");
		// A picture id of 0 skips setImageResource, so the row keeps whatever image its view
		// already shows.
		if (picId != 0)
			((ImageView) view.findViewById(R.id.food_add_image)).setImageResource(picId);
		((TextView) view.findViewById(R.id.food_add_name)).setText((String) food.get("food_name"));
		((TextView) view.findViewById(R.id.food_add_unit)).setText(
				food.get("food_weight") + (String) food.get("food_name_type"));
		((TextView) view.findViewById(R.id.food_add_calorie)).setText(
				String.format(activity.getString(R.string.activity_eat_kcal), (Integer) food.get("food_ka")));
		// Tagging the row with its position lets the one shared listener find the tapped food; for
		// example, the third row carries tag 2.
		view.setTag(position);
		view.setOnClickListener(activity.itemClickListener);
		return view;
	}
}
