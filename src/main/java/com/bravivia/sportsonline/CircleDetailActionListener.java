/*
 * Handles the back and post buttons of the circle detail screen. Back closes the activity. Post
 * needs a signed-in user (a non-empty account); it then either opens the post composer for this
 * circle or uses a dialog to ask whether to join, with the dialog's buttons handled by
 * JoinConfirmListener and JoinCancelListener.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.util2.ToastUtil;

//返回与发帖按钮点击事件
class CircleDetailActionListener implements View.OnClickListener {
	final CircleDetialActivity activity;

	CircleDetailActionListener(CircleDetialActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backward: {
			activity.finish();
		}
		break;
		case R.id.message: {
			// The database is closed right after this single query, on every path through this
			// case.
			boolean isCurrentCircle = activity.database
					.isCircleUnconcerned(activity.circleId);
			activity.database.close();
			
			// 已登录则判断是否为圈员
			if (!activity.currentUser.getAccount().equals("")) {
				//若当前用户已经是圈员，则进入发帖界面，否则弹出申请窗口
				if (!isCurrentCircle) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					LayoutInflater inflater = activity.getLayoutInflater();
					LinearLayout layout = (LinearLayout) inflater
							.inflate(R.layout.dialog_layout, null); // 获取自定义布局
					TextView tv = (TextView) layout.findViewById(R.id.tv);
					tv.setText("加入本圈才能发帖\n是否加入？");
					builder.setView(layout); // 设置对话框布局
					builder.setPositiveButton("是", new JoinConfirmListener(CircleDetailActionListener.this));
					builder.setNegativeButton("否", new JoinCancelListener(CircleDetailActionListener.this));
					builder.show();
				}
				else { // 已经是圈员才可以发帖
					Intent i = new Intent();
					i.setClass(activity, PostCircleActivity.class);
					Bundle b = new Bundle();
					b.putInt("circle_id", activity.circleId);
					i.putExtras(b);
					activity.startActivity(i);
				}
			} 
			// 没登录则进入登录窗口
			else {
				ToastUtil.showToast(activity, "还未登录，请先登录");
				Intent intent = new Intent(activity, com.bravivia.sportsonline.LoginActivity.class);
				activity.startActivity(intent);
			}
		}
		break;
		default:
			break;
		}
	}
}
