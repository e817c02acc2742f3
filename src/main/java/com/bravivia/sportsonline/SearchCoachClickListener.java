/*
 * Opens ScreenCoachActivity for a result, passing the current sportId as sport_selected_id, or
 * closes SearchCoachActivity when back is tapped; other ids are ignored.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class SearchCoachClickListener implements OnClickListener {
	
	final SearchCoachActivity activity;
	
	SearchCoachClickListener(SearchCoachActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 点击的时候的响应事件
		switch (v.getId()) {
			case R.id.button_filter:
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("sport_selected_id", activity.sportId);
				intent.putExtras(bundle);
				intent.setClass(activity, ScreenCoachActivity.class);
				// The result comes back to SearchCoachActivity with request code 10012.
				activity.startActivityForResult(intent, 10012);
				break;
			case R.id.button_back:
				// 当前activity结束
				activity.finish();
				break;
		}
		
	}

}
