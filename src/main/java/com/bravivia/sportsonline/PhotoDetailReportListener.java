package com.bravivia.sportsonline;

import android.view.View;

/**
 * Despite its name, this listener sends a follow request, guarded by followRunning.
 */
class PhotoDetailReportListener implements View.OnClickListener {
	final CirclePhotoDetailActivity activity;

	PhotoDetailReportListener(CirclePhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 关注
		if (!activity.followRunning) {
			activity.followRunning = true;
			// 关注
			Thread followT = new PhotoDetailFollowUserThread(activity);
			followT.start();
		}
	}
}
