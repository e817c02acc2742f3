/*
 * Click listener that finishes AllPraiseActivity, returning to the previous screen on the back
 * stack.
 */
package com.bravivia.sportsonline;

import android.view.View;

/**
 * 返回：关闭赞的名单
 */
class AllPraiseBackListener implements View.OnClickListener {
	final AllPraiseActivity activity;

	AllPraiseBackListener(AllPraiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
