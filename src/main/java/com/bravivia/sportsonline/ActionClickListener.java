/*
 * Click handler whose only action is to have the owning SportActivity dismiss its countdown.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

	// 锁定SportActivity
	final SportActivity activity;

	// 构造函数
	ActionClickListener(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(View v) {
		// 显示服务菜单
		activity.dismissCountdown();
	}

}
