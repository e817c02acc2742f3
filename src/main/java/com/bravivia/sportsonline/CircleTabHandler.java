/*
 * Routes messages from RecommendLoader to the recommend activity: what 1 shows msg.obj as a toast,
 * and 2, 3 and 4 replace the hot, star and talent adapters' lists with the ArrayList carried in
 * msg.obj; any other what is ignored.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;

class CircleTabHandler extends Handler
{
	final CircleTabRecommendActivity activity;

	CircleTabHandler(CircleTabRecommendActivity circletabrecommendactivity)
	{
		activity = circletabrecommendactivity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			ToastUtil.showToast(activity, msg.obj.toString());
			break;

		case 2:
			ArrayList arraylist = (ArrayList)msg.obj;
			activity.hotAdapter.setItems(arraylist);
			break;

		case 3:
			ArrayList arraylist1 = (ArrayList)msg.obj;
			activity.starAdapter.setItems(arraylist1);
			break;

		case 4:
			ArrayList arraylist2 = (ArrayList)msg.obj;
			activity.talentAdapter.setItems(arraylist2);
			break;
		}
	}

}
