/*
 * Applies results from the background order loader on the thread that owns this handler, so the
 * activity's orders list is only changed there.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;

/**
 * 0：订单加载完成，重新分页并显示第一页；1：显示错误信息
 */
class OrderListHandler extends Handler {
	final MineAccountOrderListActivity activity;

	OrderListHandler(MineAccountOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Clearing before addAll replaces the list instead of appending, so a reload never
			// duplicates orders. Pagination must be reset before the first page is drawn from the
			// new contents.
			activity.orders.clear();
			activity.orders.addAll((ArrayList) msg.obj);
			activity.resetPagination();
			activity.loadFirstPage();
			break;
		case 1:
			ToastUtil.showToast(activity, msg.obj.toString());
			break;
		}
	}
}
