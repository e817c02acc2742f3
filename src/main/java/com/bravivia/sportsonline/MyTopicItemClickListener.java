/*
 * Handles a tap on one post in MyTopicActivity's list, found by its position in activity.posts. A
 * post whose post_seal_up_status is 1 gets a warning dialog that offers delete or cancel. Any
 * other post opens PostDetailActivity with its post_id and circle_id.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class MyTopicItemClickListener implements View.OnClickListener{

	final MyTopicActivity activity;
	private final int position;
	
	MyTopicItemClickListener(MyTopicActivity activity, int position){
		
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
	
		// The status is unboxed through an Integer cast, so the map value must be an Integer. A
		// null or a value of another type throws here.
		if((Integer) activity.posts.get(position).get("post_seal_up_status") == 1){
			
			//弹出提示
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
			LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.dialog_waring_info, null);
			((TextView) layout.findViewById(R.id.text_info)).setText("该帖子违反圈规");
			alertBuilder.setView(layout);

			//设置对话框内的按钮
			alertBuilder.setPositiveButton("删除帖子", new MyTopicDeleteConfirmListener(this, position));
			alertBuilder.setNegativeButton("取消", new MyTopicCancelListener(this));
			alertBuilder.show(); // 显示对话框
			
		}else{
			
			//帖子没有违反圈规，直接跳转到帖子详情界面
			
			Intent intent = new Intent();
			intent.setClass(activity, PostDetailActivity.class);//跳转到帖子详情界面
			Bundle extras = new Bundle();
			extras.putString("post_id", activity.posts.get(position).get("post_id").toString());//加入帖子的id
			// circle_id is parsed from its string form, so a non-numeric value throws
			// NumberFormatException before any activity starts.
			extras.putInt("circle_id", Integer.parseInt(activity.posts.get(position).get("circle_id").toString()));//加入圈子的id

			intent.putExtras(extras);
			
			activity.startActivity(intent);		
		}
	}
}
