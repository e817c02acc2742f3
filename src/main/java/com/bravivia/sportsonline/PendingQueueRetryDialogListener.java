/*
 * Same queue walk as the other pending-queue listener: after dismissing and clearing messageBusy,
 * it skips pendingMessages entries that are null or empty and shows the first non-empty one as a
 * member notice.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class PendingQueueRetryDialogListener implements DialogInterface.OnClickListener {

	// 所属父活动
	final SportActivity activity;

	// 构造函数
	PendingQueueRetryDialogListener(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 确认后首先关闭对话框
		dialog.dismiss();
		// 解开阻断
		activity.messageBusy = false;
		int msgID;
		String data;
		// 搜索队列
		while (activity.pendingMessageIds.size() > 0) {
			// 取得队列第一项
			msgID = (Integer) activity.pendingMessageIds.get(0);
			// 取得对应的消息数据
			data = (String) activity.pendingMessages.get(msgID);
			// Each pass must shrink pendingMessageIds through removePendingNotice, or the loop
			// never ends.
			if (data == null || data.isEmpty()) {
				// 将此项目在队列中删除
				activity.removePendingNotice(msgID);
			} else {
				// 处理该消息
				activity.showMemberNoticeDialog(data);
				// 将此项目在队列中删除
				activity.removePendingNotice(msgID);
				// 退出搜索
				break;
			}
		}
	}

}
