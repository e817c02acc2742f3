/*
 * Applies the circle worker threads' results on the handler's thread. Case 1 shows a toast and
 * closes any progress dialog. Cases 2 and 3 apply a join or quit only if the circle id matches the
 * activity's pendingText. Cases 4 and 5 write the followed and recommended lists through the
 * database helper.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class CircleMessageHandler extends Handler
{
	CircleMessageHandler(MoreCircleActivity activity)
	{
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg)
	{
		// Only the toast case closes the dialog. Join and quit threads send their toast before any
		// result message, so the dialog is closed first.
		if (msg.what == 1)
		{
			ToastUtil.showToast(activity, msg.obj.toString());
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
			{
				activity.progressDialog.dismiss();
			}
		}
		else if (msg.what == 2)
		{
			HashMap<String, Object> circleItem = (HashMap<String, Object>) msg.obj;
			String receiveCircleId = (String) circleItem.get("_id");
			// A reply for any circle other than the last one tapped is dropped, so a late answer
			// from an earlier tap changes nothing.
			if (receiveCircleId.equals(activity.pendingText))
			{
				// 添加到关注圈列表。
				activity.dbHelper.updateCircle(circleItem);
				activity.filterCircles();
			}
		}
		else if (msg.what == 3)
		{
			if (msg.obj.toString().equals(activity.pendingText))
			{
				// 已关注圈列表中删除被选中的项目
				activity.dbHelper.setCircleConcerned((int) msg.obj);
				activity.filterCircles();
			}
		}
		else if (msg.what == 4)
		{
			ArrayList<HashMap<String, Object>> concernItems = (ArrayList<HashMap<String, Object>>) msg.obj;

			// 加载已关注的圈列表。
			activity.dbHelper.updateCircleConcernStatus(concernItems);
			activity.filterCircles();
		}
		else if (msg.what == 5)
		{
			ArrayList<HashMap<String, Object>> recommendItems = (ArrayList<HashMap<String, Object>>) msg.obj;
			// Recommend status is stored without refiltering. LoadCircleListThread sends case 4
			// right after this one, and case 4 refilters.
			activity.dbHelper.updateCircleRecommendStatus(recommendItems);
		}
	}

	final MoreCircleActivity activity;
}
