/*
 * Opens AllPraiseActivity to list who liked the item. The activity's dynamicId is passed as the
 * string extra like_list_dynamic_id, which the praise list uses to know which item to show.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PhotoDetailPraiseListClickListener implements View.OnClickListener {
	final CirclePhotoDetailActivity activity;

	PhotoDetailPraiseListClickListener(CirclePhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 进入赞列表
		Intent intent = new Intent();
		intent.setClass(activity, AllPraiseActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("like_list_dynamic_id", activity.dynamicId);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
