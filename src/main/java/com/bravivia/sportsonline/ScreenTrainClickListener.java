/*
 * Handles the two text buttons of ScreenTrainActivity. date_btn closes the screen. filter2_btn
 * packs the chosen times, course and location ids into an Intent, returns it with result code 1000
 * and then closes.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class ScreenTrainClickListener implements OnClickListener {
	
	final ScreenTrainActivity activity;
	
	ScreenTrainClickListener(ScreenTrainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 点击文字的时候的响应事件
		switch (((TextView)v).getId()) {
			case R.id.date_btn:
					// 当前activity结束
					activity.finish();
					break;
				case R.id.filter2_btn:
					// The extras are set and setResult is called before finish, so the calling
					// activity receives the data in its result.
					Intent intent = new Intent();
					intent.putExtra("starttime", activity.startDate);
					intent.putExtra("endtime", activity.endTime);
					intent.putExtra("projectid", activity.courseId);
					intent.putExtra("province_id", activity.provinceId);
					intent.putExtra("city_id", activity.cityId);
					intent.putExtra("county_id", activity.countyId);
					intent.putExtra("county_endtime_index", activity.endIndex);
					// 设置返回值
					activity.setResult(1000, intent);
					// 当前activity结束
					activity.finish();
					break;
			default:
				break;
		}
	}

}
