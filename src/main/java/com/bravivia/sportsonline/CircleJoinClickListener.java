/*
 * Toggles circle membership from the join button. A selected button means the user already follows
 * the circle, so a quit confirmation dialog is shown. Otherwise a progress dialog opens and
 * ConcernCircleThread starts. The button's selected state is changed only later, by
 * CircleDataHandler, once the server replies.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class CircleJoinClickListener implements View.OnClickListener {
	final CircleDataActivity activity;
	CircleJoinClickListener(CircleDataActivity ctx)
	{
		this.activity = ctx;
	}
    @Override
    public void onClick(View v) 
    {
        if(activity.joinButton.isSelected() == true)
        {
            //弹出对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.dialog_quit_circle, null);
            TextView info = (TextView)layout.findViewById(R.id.dialog_quit_info);
            // A non-zero position gets the stronger warning that leaving drops admin or owner
            // rights; position 0 gets the plain question.
            if(activity.position != 0)
            {
                info.setText("退圈后将失去管理 / 圈主资格\n确定退出？");
            }
            else
            {
                info.setText("是否退出圈圈");
            }
            builder.setView(layout);
            builder.setPositiveButton("是", new CircleQuitConfirmListener(this));
            builder.setNegativeButton("否", new CircleQuitCancelListener(this));
            builder.show();
        }
        else
        {
            // The dialog is indeterminate and stays open until a what=1 message reaches
            // CircleDataHandler.
            activity.progressDialog = ProgressDialog.show(activity, "", "正在加入圈圈", true);
            ConcernCircleThread t = new ConcernCircleThread(activity);
            t.start();
        }
    }
}
