/*
 * Runs on the handler's thread and applies results that the record and track loaders post to
 * MotionRecordActivity. Message 1 carries one page of monthly records for the list adapter.
 * Message 2 carries the track points of the record at list position arg1, and the handler opens
 * MotionStopHallActivity with that record and its points.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bravivia.sportsonline.entity.MonthlyRecord;
import com.bravivia.sportsonline.entity.MotionPointDataBean;

import java.util.ArrayList;

class MotionRecordHandler extends Handler{

	final MotionRecordActivity activity;
	
	MotionRecordHandler(MotionRecordActivity activity){
		
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
		
		switch (msg.what) {
		
		case 1: // 运动记录
			
			ArrayList<MonthlyRecord> monthlyRecordList = (ArrayList<MonthlyRecord>) msg.obj;
			
			// A null or empty page marks the list as fully loaded. progressLayout is made visible
			// only when the adapter held no records before this page arrived.
			if(monthlyRecordList == null || monthlyRecordList.isEmpty()){
				
				//列表的加载已经完了，不进行多余的加载了
				activity.allLoaded = true; 
				
				//如果列表本来是空的，说明用户没有运动过
				if(activity.recordAdapter.getCount() == 0){
					
					activity.progressLayout.setVisibility(View.VISIBLE);
				}
			}else{

				//有需要加载的运动记录
				activity.recordAdapter.addRecords(monthlyRecordList);
			}
			
			break;

		case 2: // 运动过程

			//取到对应的运动记录
			MonthlyRecord record = (MonthlyRecord) activity.recordAdapter.getItem(msg.arg1);
			Intent intent = new Intent(activity, MotionStopHallActivity.class);
			Bundle extras = new Bundle();
			extras.putParcelable("motion_record_data", record.getRecord());
			extras.putParcelableArrayList("motion_point_list", (ArrayList<MotionPointDataBean>) msg.obj);
			
			//跳转到统计界面
			intent.putExtras(extras);
			activity.startActivity(intent);
			// loadingRange is cleared here because MotionTrackLoader clears it itself only on the
			// paths that post no message.
			activity.loadingRange = false;
			break;
		}
	}
	
}
