/*
 * Applies background results to the dynamic tab on the main thread, dispatching on msg.what.
 * Message 2 replaces the list and 3 appends to it; both store the last item's id in
 * activity.lastDynamicId and clear the loading and pull states. Message 4 removes a deleted
 * dynamic from the adapter and from IndexedTextStore, 5 marks one as reported, and 6 and 7 apply a
 * like or a cancelled like. Each result clears the busy flag its task set.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.IndexedTextStore;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class DynamicHandler extends Handler
{
	final CircleTabDynamicActivity	activity;

	DynamicHandler(final CircleTabDynamicActivity tabDynamicActivity)
	{
		activity = tabDynamicActivity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(final Message msg)
	{
		switch (msg.what)
		{
		// 显示提示信息
		case 1:
			ToastUtil.showToast(activity, msg.obj.toString());
			break;
		// 刷新动态
		case 2:
			// The list may be null or empty when nothing came back, and setDynamicList receives it
			// either way.
			final ArrayList<HashMap<String, Object>> dynamic_list = (ArrayList<HashMap<String, Object>>) msg.obj;

			// 插入列表
			activity.dynamicAdapter.setDynamicList(dynamic_list);

			// 有数据
			if (dynamic_list != null && !dynamic_list.isEmpty())
			{
				// 获取最小id
				final HashMap<String, Object> item = dynamic_list.get(dynamic_list.size() - 1);
				// The id comes from the last item, so the server's list order decides which id is
				// kept. The cast requires dynamic_id to be stored as an Integer.
				activity.lastDynamicId = (Integer) item.get("dynamic_id");
			}
			// 无数据
			else
			{
				// 下次从第一页刷新
				activity.lastDynamicId = 0;
			}

			// 更新操作状态
			activity.hasLoaded = true;
			activity.isLoading = false;

			// 刷新完成
			if (activity.isRefreshing)
			{
				activity.refreshLayout.finishRefresh(0);
				activity.isRefreshing = false;
			}
			break;

		case 3:
			// Unlike message 2, an empty batch leaves lastDynamicId at the value from the previous
			// batch.
			final ArrayList<HashMap<String, Object>> to_add_list = (ArrayList<HashMap<String, Object>>) msg.obj;

			// 插入列表
			activity.dynamicAdapter.appendDynamicList(to_add_list);

			// 有数据
			if (to_add_list != null && !to_add_list.isEmpty())
			{
				// 获取最小id
				final HashMap<String, Object> item = to_add_list.get(to_add_list.size() - 1);
				activity.lastDynamicId = (Integer) item.get("dynamic_id");
			}
			// 加载完成
			activity.hasLoaded = true;
			activity.isLoading = false;

			// 刷新完成
			if (activity.isLoadingMore)
			{
				// The load-more indicator is closed only when a pull started the load.
				activity.refreshLayout.finishLoadMore(0);
				activity.isLoadingMore = false;
			}
			break;
		// 删除动态
		case 4:
			// obj carries the id boxed as an Integer, and any other type throws ClassCastException
			// here.
			final int dynamicId = (Integer) msg.obj;

			// The adapter is checked for null, but the store entry is removed regardless.
			if (activity.dynamicAdapter != null)
			{
				// 从列表中移除动态
				activity.dynamicAdapter.removeDynamic(dynamicId);
			}
			// 从数据库中删除该动态
			final IndexedTextStore it = IndexedTextStore.getInstance();
			it.removeEntry(dynamicId);

			// 解锁
			activity.isDeleting = false;

			// isDeleting is already cleared when onDeleteFinished runs.
			activity.onDeleteFinished();
			break;
		case 5:
			final int dynamic_id = (Integer) msg.obj;
			if (activity.dynamicAdapter != null)
			{
				activity.dynamicAdapter.markReported(dynamic_id);
			}
			// 解锁
			activity.isUpdatingDynamic = false;
			break;
		// 更新喜欢数量
		case 6:
			final int like_dynamic_id = (Integer) msg.obj;
			// The new likes count arrives in arg1; for example, arg1 = 13 after the thirteenth
			// like.
			final int likes_count = msg.arg1;

			if (activity.dynamicAdapter != null)
			{
				// 更新在列表中的喜欢数量
				activity.dynamicAdapter.likeDynamic(activity.accountId, activity.userInfo.getHeadPicUrl(), like_dynamic_id, likes_count);
			}
			// 解锁
			activity.isLiking = false;
			break;
		case 7:
			// Sent by CancelLikeDynamicTask, with the dynamic id in obj and the remaining count in
			// arg1.
			final int cancel_like_dynamic_id = (Integer) msg.obj;
			final int cancel_likes_count = msg.arg1;

			if (activity.dynamicAdapter != null)
			{
				// 更新在列表中的喜欢数量
				activity.dynamicAdapter.unlikeDynamic(activity.accountId, cancel_like_dynamic_id, cancel_likes_count);
			}
			// 解锁
			activity.isLiking = false;
			break;
		}
	}
}
