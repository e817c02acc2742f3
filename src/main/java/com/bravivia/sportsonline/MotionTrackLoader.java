package com.bravivia.sportsonline;

import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.bravivia.sportsonline.entity.MotionPointDataBean;
import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the track points of one motion record on a worker thread and posts them to the activity's
 * handler as message 2. Every path that posts nothing clears activity.loadingRange here instead.
 */
class MotionTrackLoader implements Runnable{
	
	final MotionRecordActivity activity;
	
	private int recordId = 0;
	private int position = 0;
	
	/**
	 * position is the record's index in the adapter. It goes back unchanged in arg1 so the handler
	 * can find the record.
	 */
	public MotionTrackLoader(MotionRecordActivity activity, int recordId, int position){
		
		this.activity = activity;
		this.recordId = recordId;
		this.position = position;
	}

	
	
	//运动过程轨迹点的消息传递
	private void sendTrackMessage(ArrayList<MotionPointDataBean> pointList){
		
		// what = 2 is the track case of MotionRecordHandler: the point list goes in obj and the
		// adapter index in arg1.
		Message message = Message.obtain(activity.handler, 2);
		message.obj = pointList;
		message.arg1 = position;
		message.sendToTarget();
	}
	
	
	@Override
	public void run(){
		
		String url = "http://www.sports-server.example/SportsOnline/Main/GetMotionTrack.php";
		Map<String, String> map = new HashMap<String, String>();
		map.put("record_id", String.valueOf(recordId));
		
		String response = HttpUtils.postForm(map, "utf-8", url);
		
		//服务器没有返回数据
		if(response.isEmpty()){
			
			activity.loadingRange = false;
		}else{
			
			//服务器发送了历史运动记录
			try{
				
				JSONObject json = new JSONObject(response);
				JSONArray trackArray = json.getJSONArray("track_list");
				
				int size = trackArray.length();
				
				// An empty track list posts no message, so loadingTrack has to be cleared in the
				// else branch.
				if(size > 0){
					
					ArrayList<MotionPointDataBean> pointList = new ArrayList<MotionPointDataBean>();
					
					for(int i = 0; i < size; i++){
						
						JSONObject track = trackArray.getJSONObject(i);
						MotionPointDataBean motionPoint = new MotionPointDataBean();
						motionPoint.setLatLng(new LatLng(track.getDouble("lat"), track.getDouble("lng")));//运动记录的定位点信息
						motionPoint.setSpeed((float) track.getDouble("speed")); //记录的当前速度数据
						motionPoint.setDuration(track.getInt("duration"));//记录的当前运动时长
						motionPoint.setDistance((float) track.getDouble("distance")); //记录的当前运动距离
						motionPoint.setSteps(track.getInt("step"));//记录的当前步数
						motionPoint.setAltitude(track.getDouble("altitude"));//记录的海拔
						
						// pause_status 0 makes the point not paused; any other value makes it
						// paused.
						motionPoint.setPaused(track.getInt("pause_status") == 0 ? false : true);
						pointList.add(motionPoint);
					}
					
					sendTrackMessage(pointList);//发送轨迹点消息
				}else{
					
					//没有上传任何锚点记录
					activity.loadingRange = false;
				}
			}catch(JSONException e){
				
				e.printStackTrace();
				//json解析失败，没有拿到任何锚点记录
				activity.loadingRange = false;
			}			
		}
	}
	
	
	
}
