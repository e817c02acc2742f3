/*
 * Positive button of the quit dialog. It opens a progress dialog on the circle activity, reached
 * through the join listener, and then starts CancelConcernCircleThread, whose what=1 reply closes
 * that dialog.
 */
package com.bravivia.sportsonline;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class CircleQuitConfirmListener implements DialogInterface.OnClickListener {
	final CircleJoinClickListener joinListener;
	
	CircleQuitConfirmListener(CircleJoinClickListener ctx)
	{
		this.joinListener = ctx;
	}
    @Override
    public void onClick(DialogInterface dialog, int which) 
    {
        //显示进度框并开始退出圈圈
        joinListener.activity.progressDialog = ProgressDialog.show(joinListener.activity, "", "正在退出圈圈", true);
        CancelConcernCircleThread t = new CancelConcernCircleThread(joinListener.activity);
        t.start();
    }
}
