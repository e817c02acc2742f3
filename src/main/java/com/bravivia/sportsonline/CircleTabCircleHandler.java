/*
 * Applies background-task results to the circle tab on the main thread, dispatching on msg.what.
 * Recommend and concern lists (2, 3) and a single concern result (4) are written to
 * activity.circleDb, which is closed again, before the matching circles are redrawn. Message 5
 * only ends a concern operation, and 6 records that the circle lists have been loaded.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class CircleTabCircleHandler extends Handler
{
	final CircleTabCircleActivity	activity;

	CircleTabCircleHandler(final CircleTabCircleActivity tabCircleActivity)
	{
		activity = tabCircleActivity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(final Message msg)
	{
		switch (msg.what)
		{
		// 显示消息
		case 1:
			ToastUtil.showToast(activity, msg.obj.toString());
			break;
		// 请求推荐列表结果
		case 2:
		{
			// The list is null when the server returned no recommended circles.
			final ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) msg.obj;
			// 存入数据库
			activity.circleDb.updateCircleRecommendStatus(list);
			activity.circleDb.close();

			// 刷新显示
			activity.showRecommendCircles();
			// 刷新完成
			if (activity.isRefreshing)
			{
				// The pull-to-refresh is ended only if a refresh started it, so a plain load
				// leaves the layout alone.
				activity.refreshLayout.finishRefresh(0);
				activity.isRefreshing = false;
			}
			break;
		}
		// 请求关注列表结果
		case 3:
		{
			final ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) msg.obj;
			// 存入数据库
			activity.circleDb.updateCircleConcernStatus(list);
			activity.circleDb.close();

			// 显示
			activity.showConcernCircles();
			break;
		}
		// 关注圈子结果
		case 4:
			final HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
			// 存入数据库
			activity.circleDb.updateCircle(map);
			activity.circleDb.close();

			// 显示
			activity.showConcernCircles();
			activity.showRecommendCircles();

			// If no followed circle is left after the update, both circle lists are requested
			// again.
			if (activity.concernAdapter.getCount() < 1)
			{
				activity.refreshCircles();
			}

			// This is called on success as well, since the task sends message 5 only on its
			// failure paths.
			activity.onConcernFinished();
			break;
		// 刷新完成
		case 5:
			activity.onConcernFinished();
			break;
		// 圈子列表已加载
		case 6:
			activity.userInfo.saveCircleStatus(true);
			break;
		}
	}
}
