/*
 * Opens a bottom popup with four wheels for entering a custom drink amount digit by digit. The
 * wheels are stored on the activity, where PickerConfirmListener later reads them to build the
 * amount. The confirm, cancel and background listeners each get this listener and the popup so
 * they can dismiss it. Only a tap on soundPanel sets up the wheels and wires confirm; from any
 * other view the popup can only be dismissed.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;

import com.bravivia.wheelview.widget.WheelView;
import com.bravivia.wheelview.widget.NumericWheelAdapter;

class WaterAmountPickerListener implements View.OnClickListener {
	final WaterActivity activity;

	WaterAmountPickerListener(final WaterActivity wateractivity) {
		activity = wateractivity;
	}
	
	public void onClick(View view) {
		// The tapped view must be a RelativeLayout, and it is compared with soundPanel to choose
		// the setup.
		RelativeLayout relativelayout = (RelativeLayout) view;
		RelativeLayout relativelayout1 = (RelativeLayout) activity.getLayoutInflater()
				.inflate(R.layout.datetime_picker, null);
		// Width -1 and height -2 are the MATCH_PARENT and WRAP_CONTENT layout constants, so the
		// popup spans the screen width and wraps its content.
		PopupWindow popupwindow = new PopupWindow(relativelayout1, -1, -2);
		// The popup is shown before its contents are configured, so the setup below applies to a
		// view already on screen.
		popupwindow.showAtLocation(relativelayout1, Gravity.BOTTOM, 0, 0);
		TextView textview = (TextView) relativelayout1.findViewById(R.id.tv_1);
		TextView textview1 = (TextView) relativelayout1.findViewById(R.id.tv_2);
		TextView textview2 = (TextView) relativelayout1.findViewById(R.id.tv_3);
		TextView textview3 = (TextView) relativelayout1.findViewById(R.id.tv_4);
		TextView textview4 = (TextView) relativelayout1.findViewById(R.id.tv_ok);
		TextView textview5 = (TextView) relativelayout1.findViewById(R.id.tv_cancel);
		RelativeLayout relativelayout2 = (RelativeLayout) relativelayout1
				.findViewById(R.id.rl_1);
		RelativeLayout relativelayout3 = (RelativeLayout) relativelayout1
				.findViewById(R.id.rl_2);
		RelativeLayout relativelayout4 = (RelativeLayout) relativelayout1
				.findViewById(R.id.rl_3);
		RelativeLayout relativelayout5 = (RelativeLayout) relativelayout1
				.findViewById(R.id.rl_4);
		// All four wheels serve as digit wheels here; PickerConfirmListener weights wheelDay by
		// 1000 down to wheelTime by 1.
		activity.wheelDay = (WheelView) relativelayout1.findViewById(R.id.daysWv);
		activity.wheelMonth = (WheelView) relativelayout1.findViewById(R.id.monthsWv);
		activity.wheelYear = (WheelView) relativelayout1.findViewById(R.id.yearsWv);
		activity.wheelTime = (WheelView) relativelayout1
				.findViewById(R.id.hoursWv);
		// Each wheel gets a quarter of the screen width less 32 pixels, so a 1080-pixel screen
		// gives (1080 - 32) / 4 = 262.
		int i = (activity.displayMetrics.widthPixels) - 32;
		int j = i / 4;
		if (relativelayout.equals(activity.soundPanel)) {
			relativelayout2.setVisibility(View.VISIBLE);
			relativelayout3.setVisibility(View.VISIBLE);
			relativelayout4.setVisibility(View.VISIBLE);
			relativelayout5.setVisibility(View.VISIBLE);
			// Column captions are the Chinese words for thousands, hundreds, tens and ones,
			// matching the weights applied on confirm.
			textview.setText("千");
			textview1.setText("百");
			textview2.setText("十");
			textview3.setText("个");
			// One adapter for digits 0 to 9 is shared by all four wheels, and cyclic scrolling
			// lets 9 wrap around to 0.
			NumericWheelAdapter numericwheeladapter = new NumericWheelAdapter(0,
					9);
			activity.wheelDay.setAdapter(numericwheeladapter);
			activity.wheelDay.setCyclic(true);
			android.widget.RelativeLayout.LayoutParams layoutparams2 = (android.widget.RelativeLayout.LayoutParams) activity.wheelDay
					.getLayoutParams();
			layoutparams2.width = j;
			activity.wheelDay.setLayoutParams(layoutparams2);
			// Every wheel starts at 0, so confirming without scrolling records an amount of 0.
			activity.wheelDay.setCurrentItem(0);
			activity.wheelMonth.setAdapter(numericwheeladapter);
			activity.wheelMonth.setCyclic(true);
			android.widget.RelativeLayout.LayoutParams layoutparams3 = (android.widget.RelativeLayout.LayoutParams) activity.wheelMonth
					.getLayoutParams();
			layoutparams3.width = j;
			activity.wheelMonth.setLayoutParams(layoutparams3);
			activity.wheelMonth.setCurrentItem(0);
			activity.wheelYear.setAdapter(numericwheeladapter);
			activity.wheelYear.setCyclic(true);
			android.widget.RelativeLayout.LayoutParams layoutparams4 = (android.widget.RelativeLayout.LayoutParams) activity.wheelYear
					.getLayoutParams();
			layoutparams4.width = j;
			activity.wheelYear.setLayoutParams(layoutparams4);
			activity.wheelYear.setCurrentItem(0);
			activity.wheelTime.setAdapter(numericwheeladapter);
			activity.wheelTime.setCyclic(true);
			android.widget.RelativeLayout.LayoutParams layoutparams5 = (android.widget.RelativeLayout.LayoutParams) activity.wheelTime
					.getLayoutParams();
			layoutparams5.width = j;
			activity.wheelTime.setLayoutParams(layoutparams5);
			activity.wheelTime.setCurrentItem(0);
			// Confirm is wired only inside this branch.
			textview4.setOnClickListener(new PickerConfirmListener(this,
					popupwindow));
		}

		// Cancel and background taps are wired for every popup, whichever view opened it.
		textview5.setOnClickListener(new PickerCancelListener(this, popupwindow));
		relativelayout1.setOnClickListener(new PopupLayoutDismissListener(this,
				popupwindow));
	}
}
