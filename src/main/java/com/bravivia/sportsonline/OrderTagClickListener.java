/*
 * Toggles a tag button's selected state and keeps a count of selected tags in the activity's
 * rating field.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.Button;

import com.bravivia.sportsonline.util2.ToastUtil;

class OrderTagClickListener implements View.OnClickListener {
	final OrderEvaluateActivity orderEvaluateActivity;
	OrderTagClickListener(OrderEvaluateActivity activity) {
		super();
		this.orderEvaluateActivity = activity;
	}

	@Override
	public void onClick(View view) {
		Button button = (Button)view;
		// At most five tags may be selected
		if (this.orderEvaluateActivity.rating == 5 && !button.isSelected()) {
			ToastUtil.showToast(this.orderEvaluateActivity, this.orderEvaluateActivity.getResources().getString(R.string.rating_error));
		} else {
			// Deselecting is always allowed, so with five tags selected one must be removed before
			// another can be added.
			button.setSelected(!button.isSelected());
			if (button.isSelected()) {
				++this.orderEvaluateActivity.rating;
			} else {
				--this.orderEvaluateActivity.rating;
			}

		}
	}
}
