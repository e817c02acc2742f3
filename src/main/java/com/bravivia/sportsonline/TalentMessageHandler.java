/*
 * Applies the talent tasks' results to TalentActivity on its handler's thread. Code 1 shows a
 * toast. Code 2 replaces rankingData on a reload or a plain load, appends to it on load-more, and
 * ends the matching pull state. Codes 3 and 4 set follow_status to "1" or "0" on the row matching
 * pendingText, save the follow count from msg.obj and clear pendingText. Every list change ends
 * with notifyDataSetChanged.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class TalentMessageHandler extends Handler {
	final TalentActivity activity;

	TalentMessageHandler(final TalentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (msg.what == 1) {
			ToastUtil.showToast(this.activity, msg.obj
					.toString());
		} else if (msg.what == 2) {
			// The flags are checked in the same order TalentListLoadTask uses, so the reply is
			// merged the way its request was built.
			if (this.activity.loadingFlag) {
				this.activity.loadingFlag = false;
				this.activity.rankingData = (ArrayList<HashMap<String, String>>) msg.obj;
				this.activity.refreshLayout.finishRefresh(0);
			} else if (this.activity.refreshingFlag) {
				this.activity.refreshingFlag = false;
				final ArrayList<HashMap<String, String>> moreData = (ArrayList<HashMap<String, String>>) msg.obj;
				// 跳过当前用户信息
				for (int i = 0; i < moreData.size(); i++) {
					// Each reply starts with the current user's row, which is skipped when
					// appending so it stays only at index 0.
					if (moreData.get(i).get("account_id").equals(
							String.valueOf(this.activity.userManager
									.getAccountId()))) {
						continue;
					}
					this.activity.rankingData.add(moreData.get(i));
				}
				this.activity.refreshLayout.finishLoadMore(0);
			} else {
				this.activity.rankingData = (ArrayList<HashMap<String, String>>) msg.obj;
			}
			this.activity.adapter.notifyDataSetChanged();
		} else if (msg.what == 3) {
			// Only the first row with that account id is updated, because break ends the search.
			for (int i = 0; i < this.activity.rankingData.size(); i++) {
				if (((HashMap<String, String>) this.activity.rankingData.get(i)).get("account_id")
						.equals(this.activity.pendingText)) {
					((HashMap<String, String>) this.activity.rankingData.get(i)).put(
							"follow_status", String.valueOf(1));
					break;
				}
			}

			// 保存关注数
			this.activity.userManager.saveFollowCount((Integer) msg.obj);

			this.activity.adapter.notifyDataSetChanged();
			// 重置关注的悬空值
			this.activity.pendingText = "";
		} else if (msg.what == 4) {
			for (int i = 0; i < this.activity.rankingData.size(); i++) {
				if (((HashMap<String, String>) this.activity.rankingData.get(i)).get("account_id")
						.equals(this.activity.pendingText)) {
					((HashMap<String, String>) this.activity.rankingData.get(i)).put(
							"follow_status", String.valueOf(0));
					break;
				}
			}

			// 保存关注数
			this.activity.userManager.saveFollowCount((Integer) msg.obj);

			this.activity.adapter.notifyDataSetChanged();
			// 重置取消关注的悬空值
			this.activity.pendingText = "";
		}
	}
}
