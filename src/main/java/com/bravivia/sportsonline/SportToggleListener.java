/*
 * Checkbox handler for the reminder: checking starts drawing only while motionRecord status is 0.
 * Otherwise it shows a toast, unchecks the box and stops drawing, which is also what unchecking
 * does.
 */
package com.bravivia.sportsonline;

import android.widget.CompoundButton;

import com.bravivia.sportsonline.util2.ToastUtil;

class SportToggleListener implements CompoundButton.OnCheckedChangeListener {

	// 锁定父活动
	final SportActivity activity;

	//  构造函数
	SportToggleListener(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked) {
			// 如果未处于使用中状态
			if (activity.motionRecord.getStatus() == 0) {
				// 启动定时任务
				activity.startDrawing();
			} else {
				// 弹出一个提醒
				ToastUtil.showToast(activity,
						activity.getString(R.string.reminder_not_allowed));
				// 把选择框关闭
				activity.reminderCheckBox.setChecked(false);
				// 取消闹钟
				activity.stopDrawing();
			}
		} else {
			// 取消闹钟
			activity.stopDrawing();
		}
	}

}
