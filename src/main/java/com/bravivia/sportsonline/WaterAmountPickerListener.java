package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.wheelview.widget.WheelView;
import com.bravivia.wheelview.widget.NumericWheelAdapter;

class WaterAmountPickerListener implements View.OnClickListener {
	final WaterActivity activity;

	WaterAmountPickerListener(final WaterActivity wateractivity) {
		activity = wateractivity;
	}
	
	public void onClick(View view) {
		RelativeLayout relativelayout = (RelativeLayout) view;
		RelativeLayout relativelayout1 = (RelativeLayout) activity.getLayoutInflater()
				.inflate(R.layout.datetime_picker, null);
		PopupWindow popupwindow = new PopupWindow(relativelayout1, -1, -2);
		popupwindow.showAtLocation(relativelayout1, 80, 0, 0);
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
		activity.thousandsWheel = (WheelView) relativelayout1.findViewById(R.id.daysWv);
		activity.hundredsWheel = (WheelView) relativelayout1.findViewById(R.id.monthsWv);
		activity.tensWheel = (WheelView) relativelayout1.findViewById(R.id.yearsWv);
		activity.unitsWheel = (WheelView) relativelayout1
				.findViewById(R.id.hoursWv);
		int i = (activity.displayMetrics.widthPixels) - 32;
		int j = i / 4;
		if (relativelayout.equals(activity.customAmountLayout)) {
			relativelayout2.setVisibility(View.VISIBLE);
			relativelayout3.setVisibility(View.VISIBLE);
			relativelayout4.setVisibility(View.VISIBLE);
			relativelayout5.setVisibility(View.VISIBLE);
			textview.setText("千");
			textview1.setText("百");
			textview2.setText("十");
			textview3.setText("个");
			NumericWheelAdapter numericwheeladapter = new NumericWheelAdapter(0,
					9);
			activity.thousandsWheel.setAdapter(numericwheeladapter);
			activity.thousandsWheel.setCyclic(true);
			android.widget.RelativeLayout.LayoutParams layoutparams2 = (android.widget.RelativeLayout.LayoutParams) activity.thousandsWheel
					.getLayoutParams();
			layoutparams2.width = j;
			activity.thousandsWheel.setLayoutParams(layoutparams2);
			activity.thousandsWheel.setCurrentItem(0);
			activity.hundredsWheel.setAdapter(numericwheeladapter);
			activity.hundredsWheel.setCyclic(true);
			android.widget.RelativeLayout.LayoutParams layoutparams3 = (android.widget.RelativeLayout.LayoutParams) activity.hundredsWheel
					.getLayoutParams();
			layoutparams3.width = j;
			activity.hundredsWheel.setLayoutParams(layoutparams3);
			activity.hundredsWheel.setCurrentItem(0);
			activity.tensWheel.setAdapter(numericwheeladapter);
			activity.tensWheel.setCyclic(true);
			android.widget.RelativeLayout.LayoutParams layoutparams4 = (android.widget.RelativeLayout.LayoutParams) activity.tensWheel
					.getLayoutParams();
			layoutparams4.width = j;
			activity.tensWheel.setLayoutParams(layoutparams4);
			activity.tensWheel.setCurrentItem(0);
			activity.unitsWheel.setAdapter(numericwheeladapter);
			activity.unitsWheel.setCyclic(true);
			android.widget.RelativeLayout.LayoutParams layoutparams5 = (android.widget.RelativeLayout.LayoutParams) activity.unitsWheel
					.getLayoutParams();
			layoutparams5.width = j;
			activity.unitsWheel.setLayoutParams(layoutparams5);
			activity.unitsWheel.setCurrentItem(0);
			textview4.setOnClickListener(new PickerConfirmListener(this,
					popupwindow));
		}

		textview5.setOnClickListener(new PickerCancelListener(this, popupwindow));
		relativelayout1.setOnClickListener(new PopupLayoutDismissListener(this,
				popupwindow));
	}
}
