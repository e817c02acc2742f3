/*
 * Applies motion record results to the history screen on the handler's thread. The arg1 of a
 * record message tells the two cases apart. A value greater than 0 means the list is appended to
 * the adapter. Otherwise the list replaces both the cached rows for shoesSerial in the local
 * database and the adapter contents. A null or empty list sets allLoaded, and loading is cleared
 * on every path, errors included.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import com.bravivia.sportsonline.entity.ShoesMotionRecord;
import com.bravivia.sportsonline.util2.ToastUtil;

class HistoryHandler extends Handler {
	public static final int MSG_MOTION_RECORD_LIST = 2;
	public static final int MSG_NETWORK_ERROR = 1;

	final RunShoseHistroyActivity activity;

	HistoryHandler(RunShoseHistroyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// -------------------------------------------------
		// 显示提示消息
		case MSG_NETWORK_ERROR:
			ToastUtil.showToast(activity, msg.obj.toString());
			activity.loading = false;
			break;

		// -------------------------------------------------
		// 添加历史记录列表
		case MSG_MOTION_RECORD_LIST:
			@SuppressWarnings("unchecked")
			ArrayList<ShoesMotionRecord> recordList = (ArrayList<ShoesMotionRecord>) msg.obj;
			// 加载分页数据
			if (msg.arg1 > 0) {
				activity.adapter.addItems(recordList);
				// 如果没有数据则已加载全部数据
				if (recordList == null || recordList.isEmpty()) {
					activity.allLoaded = true;
				}
			// 在数据库中更新表记数据
			} else {
				// 删除数据库中表数据
				activity.database.deleteShoesMotionRecords(
						activity.shoesSerial);
				// 添加数据
				activity.database.saveShoesMotionRecords(
						activity.shoesSerial, recordList);
				activity.database.close();
				// 添加数据到列表
				activity.adapter.setItems(recordList);

				// 如果没有数据则已加载全部数据
				if (recordList == null || recordList.isEmpty()) {
					activity.allLoaded = true;
					// 显示加载全部
					activity.loadingLayout.setVisibility(View.VISIBLE);
				}
			}
			activity.loading = false;
			break;
		}
	}
}
