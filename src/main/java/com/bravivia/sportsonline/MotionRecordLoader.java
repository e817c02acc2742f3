/*
 * Fetches one page of motion records for an account on a worker thread and hands the page to the
 * activity's handler as message 1. The request posts account_id and last_time as a form. The JSON
 * reply has a month_list that gives a total distance per month, and a record_list whose entries
 * become MotionRecordDataBean objects, each wrapped in a MonthlyRecord along with its month's
 * total. activity.loadingPage is cleared when the request ends, whether or not anything was
 * parsed.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.entity.MonthlyRecord;
import com.bravivia.sportsonline.entity.MotionRecordDataBean;
import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MotionRecordLoader implements Runnable{

	final MotionRecordActivity activity;
	
	private int accountId = 0; // 用户的帐号id
	private String lastTime = ""; // 上次加载到的记录时间
	
	
	public MotionRecordLoader(MotionRecordActivity activity, int accountId, String lastTime){
		
		this.activity = activity;
		this.accountId = accountId;
		this.lastTime = lastTime;
		
	}
	
	
	/**
	 * Posts the parsed page as message 1, even when the page is empty. The handler takes an empty
	 * list to mean that every record has been loaded.
	 */
	private void sendRecordMessage(ArrayList<MonthlyRecord> monthlyRecordList){
		
		Message message = Message.obtain(activity.handler, 1);
		message.obj = monthlyRecordList;
		
		message.sendToTarget();
		
	}
	
	
	@Override
	public void run(){
		
		String url = "http://www.sports-server.example/SportsOnline/Main/GetMotionRecord.php";
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("account_id", String.valueOf(accountId));
		map.put("last_time", String.valueOf(lastTime));
		
		String responseResult = HttpUtils.postForm(map, "utf-8", url);
		
		// An empty reply sends no message, so the list keeps what it already shows.
		if(responseResult.isEmpty()){
			
			//服务器没有返回数据
			activity.loadingPage = false;
		}else{
			
			//把返回来的结果解析为JSONObject
			try{
				
				JSONObject json = new JSONObject(responseResult);
				
				JSONArray monthArray = json.getJSONArray("month_list");
				int monthListSize = monthArray.length();
				
				//封装每个月的总跑步距离
				HashMap<String, Float> monthHashMap = new HashMap<String, Float>();
				
				// Month totals are keyed by the month string so that each record can look up its
				// own total by stop_month. If a month appears twice, the last entry's distance
				// wins.
				if(monthListSize > 0){
					
					for(int i = 0; i < monthListSize; i++){
						
						JSONObject month = monthArray.getJSONObject(i);
						monthHashMap.put(month.getString("month"), (float) month.getDouble("total_distance"));
					}
				}
				
				JSONArray recordhArray = json.getJSONArray("record_list");//运动记录
				int recordListSize = recordhArray.length();
				
				ArrayList<MonthlyRecord> monthlyRecordList = new ArrayList<MonthlyRecord>();//当前加载的运动记录
				
				if(recordListSize > 0){
					
					for(int i = 0; i < recordListSize; i++){
						
						JSONObject record = recordhArray.getJSONObject(i);
						MotionRecordDataBean motionRecord = new MotionRecordDataBean(record.getInt("account_id"));
						motionRecord.setRecordNumber(record.getInt("record_id"));
						motionRecord.setMotionType(record.getInt("motion_type"));
						motionRecord.setStartTime(record.getString("start_time"));
						
						// lastDate is overwritten for each record, so after the loop it holds the
						// stop_time of the last entry in record_list.
						activity.lastDate = record.getString("stop_time");
						
						motionRecord.setEndTime(activity.lastDate);// 运动结束的时间作为记录

						motionRecord.setDistance((float) record.getDouble("motion_distance"));
						motionRecord.setSteps(record.getInt("motion_step"));
						motionRecord.setDuration(record.getInt("motion_duration"));
						motionRecord.setPace(record.getInt("avg_pace"));
						motionRecord.setSpeed((float) record.getDouble("avg_speed"));
						motionRecord.setCalories((float) record.getDouble("motion_consume"));
						
						MonthlyRecord monthlyRecord = new MonthlyRecord(motionRecord);
						String month = record.getString("stop_month");
						
						// A record whose stop_month is not a key in month_list gets 0 as its month
						// total. For example, if month_list holds only month A with 12.5, a record
						// in month B gets setMonth(B, 0).
						float totalDistance = 0;
						if(monthHashMap.containsKey(month)){
							
							totalDistance = monthHashMap.get(month);
						}
						monthlyRecord.setMonth(month, totalDistance);
						
						monthlyRecordList.add(monthlyRecord);
					}						
				}
				
				//发送消息更新列表
				sendRecordMessage(monthlyRecordList);
			}catch(JSONException e){
				
				// A parse failure anywhere sends no message, so any records built before the
				// failing entry are dropped along with it.
				e.printStackTrace();
			}
			
			activity.loadingPage = false;
		}				
	}
	
}
