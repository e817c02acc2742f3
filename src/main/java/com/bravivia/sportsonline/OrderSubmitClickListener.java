/*
 * Handles the two title bar buttons of OrderEvaluateActivity: the left one closes the screen, and
 * the right one checks the rating and comment and stores them on the activity.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;

class OrderSubmitClickListener implements View.OnClickListener {
	private final RatingBar ratingBar;
	final OrderEvaluateActivity orderEvaluateActivity;
	/**
	 * Tag buttons; a button in the selected state counts as a chosen tag.
	 */
	private final Button[] lv2tagButtons;
	private final EditText commentEditText;

	OrderSubmitClickListener(OrderEvaluateActivity activity, RatingBar bar, EditText text, Button[] buttons) {
		super();
		this.orderEvaluateActivity = activity;
		this.ratingBar = bar;
		this.commentEditText = text;
		this.lv2tagButtons = buttons;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.left_button: {
				this.orderEvaluateActivity.finish();
				break;
			}
			case R.id.right_button: {
				// The rating must be above 0 and the comment non-empty; each failed check shows
				// its own toast and stores nothing.
				if (this.ratingBar.getRating() <= 0) {
					ToastUtil.showToast(this.orderEvaluateActivity, this.orderEvaluateActivity.getResources().getString(R.string.select_rating));
				} else if (this.commentEditText.getText().toString().equals("")) {
					ToastUtil.showToast(this.orderEvaluateActivity, this.orderEvaluateActivity.getResources().getString(R.string.input_rating_comment));
				} else {
					// The float rating is truncated, so 3.5 is stored as 3.
					this.orderEvaluateActivity.selectedTag = ((int) this.ratingBar.getRating());
					this.orderEvaluateActivity.comment = this.commentEditText.getText().toString();
					ArrayList tags = new ArrayList();
					Button[] buttons = this.lv2tagButtons;
					int count = buttons.length;
					int i = 0;
					// Collects the text of the selected buttons in array order.
					while (i < count) {
						Button button = buttons[i];
						if (button.isSelected()) {
							tags.add(button.getText().toString());
						}
						++i;
					}

					// The success toast appears only after both checks pass and the values are
					// stored.
					ToastUtil.showToast(this.orderEvaluateActivity, this.orderEvaluateActivity.getResources().getString(R.string.according_to_comment));
				}
				break;
			}
		}
	}
}
