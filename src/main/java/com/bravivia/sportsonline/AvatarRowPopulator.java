/*
 * Fills the activity's avatar strip with at most six round member images, spaces them evenly
 * across the container's current width, and loads each picture through the shared ImageLoader.
 */
package com.bravivia.sportsonline;

import android.widget.LinearLayout;

import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

class AvatarRowPopulator implements Runnable {
	final CircleDetialActivity activity;

	AvatarRowPopulator(CircleDetialActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.avatarAreaWidth = activity.avatarContainer.getWidth();
		int pxSize = (int) activity.getResources().getDimension(
				R.dimen.circle_member_circle_size);
		int maxDisplay = 6; // 显示最大圈员头像数量
		// The leftover width is split into six gaps; for example, a width of 720 and a size of 90
		// give (720 - 540) / 6 = 30 px of right margin per avatar.
		int margin = (activity.avatarAreaWidth - pxSize * maxDisplay)
				/ maxDisplay;

		// One params object is shared by every added view, so all avatars get the same size and
		// margin.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.width = pxSize;
		params.height = pxSize;
		params.rightMargin = margin;

		// Both branches show min(size, 6) avatars: 9 members show the first 6, and 4 members show
		// all 4.
		if (activity.memberAvatars.size() >= maxDisplay) {
			for (int i = 0; i < maxDisplay; i++) {
				RoundImageView imageView = new RoundImageView(activity);
				activity.avatarContainer.addView(imageView, params);
				ImageLoader.getInstance().displayWithPlaceholder(
						activity.memberAvatars.get(i), ImageLoader.tempLevel1Dir,
						100, 100, "23", imageView);
			}
		}
		else {
			for (int i = 0; i < activity.memberAvatars.size(); i++) {
				RoundImageView imageView = new RoundImageView(activity);
				activity.avatarContainer.addView(imageView, params);
				ImageLoader.getInstance().displayWithPlaceholder(
						activity.memberAvatars.get(i), ImageLoader.tempLevel1Dir,
						100, 100, "23", imageView);
			}
		}
	}
}
