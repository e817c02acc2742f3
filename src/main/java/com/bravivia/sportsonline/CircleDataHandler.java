/*
 * Applies the background threads' messages for the circle detail screen on the handler's thread,
 * updating the activity's views and local database. The codes are: 1 shows toast text and closes
 * any open progress dialog, and 2 renders the circle info, members and followers and then binds
 * click listeners. 3 stores the joined circle and selects the join button, 4 marks the circle
 * unfollowed and unselects the button, and 5 and 6 save the concern and recommend lists.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

// 更新UI的Handler
class CircleDataHandler extends Handler {
	final CircleDataActivity activity;
	
	CircleDataHandler(CircleDataActivity ctx)
	{
		this.activity = ctx;
	}
    @Override
    public void handleMessage(Message msg)
    {
        if(msg.what == 1)
        {
            //关闭对话框，弹出简短的提示信息
            if(activity.progressDialog != null && activity.progressDialog.isShowing())
            {
                // Closes the dialog opened before a join or quit thread was started.
                activity.progressDialog.dismiss();
            }
            ToastUtil.showToast(activity, msg.obj.toString());
        }
        else if(msg.what == 2)
        {
            activity.loadCircleInfo();
            activity.renderMembers();
            activity.renderFollowers();
            //设置监听器
            activity.bindClickListeners();
        }
        else if(msg.what == 3)
        {
        	HashMap hm = (HashMap)msg.obj;
        	//只处理当前圈圈
        	if(((String)hm.get("_id")).equals(String.valueOf(CircleDataHandler.this.activity.circleId)))
        	{
        		CircleDataHandler.this.activity.database.updateCircle(hm);
        		CircleDataHandler.this.activity.joinButton.setSelected(true);
        	}
        }
        else if(msg.what == 4)
        {
        	// The check compares text because msg.obj is the boxed Integer from
        	// CancelConcernCircleThread; that same object is then unboxed for the database call.
        	if(msg.obj.toString().equals(String.valueOf(CircleDataHandler.this.activity.circleId)))
        	{
        		CircleDataHandler.this.activity.database.setCircleConcerned((Integer)msg.obj);
        		CircleDataHandler.this.activity.joinButton.setSelected(false);
        	}
        }
        else if(msg.what == 5)
        {
        	ArrayList lst = (ArrayList)msg.obj;
        	CircleDataHandler.this.activity.database.updateCircleConcernStatus(lst);
        }
        else if(msg.what == 6)
        {
        	ArrayList lst = (ArrayList)msg.obj;
        	CircleDataHandler.this.activity.database.updateCircleRecommendStatus(lst);
        }
    }
}
