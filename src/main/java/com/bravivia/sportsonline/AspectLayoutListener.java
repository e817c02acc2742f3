/*
 * Sizes the banner to a 720:300 aspect once its width is known, and removes itself after the first
 * nonzero width.
 */
package com.bravivia.sportsonline;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class AspectLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final CircleTabRecommendActivity activity;

	AspectLayoutListener(CircleTabRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		int w = activity.bannerView.getWidth();

		if (w > 0) {
			activity.bannerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			// For example, a width of 1080 gives a height of 450; zero widths reported before
			// layout are skipped.
			int h = (w * 300) / 720;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
			activity.bannerView.setLayoutParams(params);
		}
	}

}
