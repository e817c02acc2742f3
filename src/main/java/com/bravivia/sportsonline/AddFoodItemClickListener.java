/*
 * Opens a number picker when a food grid cell is tapped, so the user can enter an amount for that
 * food; the chosen value goes to the activity's dataLoader.
 */
package com.bravivia.sportsonline;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.bravivia.sportsonline.popup.NumberPickerPopup;

class AddFoodItemClickListener implements AdapterView.OnItemClickListener {
	final AddFoodActivity activity;
		
	AddFoodItemClickListener(AddFoodActivity wrap) {
		this.activity = wrap;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(activity.adapter!=null){
			FoodItem item = (FoodItem) activity.adapter.getItem(position);
			if(item!=null){
				String title = String.format(activity.getString(R.string.input_food_unit), item.unit);
				// The picker starts at the item's default value and is capped at its maximum; it
				// is built on the parent activity rather than this one.
				NumberPickerPopup mPop = NumberPickerPopup.create(activity.getParent(),title,item.id,item.defaultValue,item.maxValue,0);
				mPop.setValueListener(activity.dataLoader);
				mPop.showAt(activity.foodGridView, Gravity.BOTTOM, 0, 0);
			}
		}
	}

}
