/*
 * Fetches recent activity records for activity.teamId on a background thread, asking for those
 * after lastRecordId. It builds one map per record and sends the list with code 4, which
 * FamousTeamHandler appends to its adapter. An empty reply sends code 5 and a parse failure code
 * 3, each with a text.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取最新动态线程类
 */
class FetchMotionRecordsTask implements Runnable {

	final FamousTeamActivity activity;

	/**
	 * Id of the last record already shown, sent as last_record_id. It is fixed per task, so each
	 * further page needs a new task.
	 */
	private int lastRecordId;// 最后显示内容编号

	public FetchMotionRecordsTask(FamousTeamActivity activity, int lastRecordId) {
		
		this.activity = activity;
		this.lastRecordId = lastRecordId;
	}

	public void run() {
		// 组建POST请求参数
		HashMap<String, String> params = new HashMap<String, String>();
		// teamId is read from the activity when run executes, not when the task is built.
		params.put("group_id", String.valueOf(activity.teamId));
		params.put("last_record_id", String.valueOf(lastRecordId));
		// 发送POST请求
		String serverUrl = "http://www.server.example/SportsOnline/Main/GetCelebrityGroupMotionRecord.php";
		String charset = "utf-8";
		// The call returns the reply text itself. Null or empty goes to the code-5 branch.
		String responseText = HttpUtils.postForm(params, charset, serverUrl);
		// 处理服务器响应结果
		if (responseText != null && !responseText.isEmpty()) {
			try {
				JSONObject jsonObj = new JSONObject(responseText);
				JSONArray jsonArray = jsonObj.getJSONArray("motion_record_list");
				int count = jsonArray.length();
				ArrayList<HashMap<String, Object>> motionRecordList = new ArrayList<HashMap<String, Object>>();
				// The map keys match the records inside the team detail reply.
				if (count > 0) {
					for (int i = 0; i < count; i++) {
						JSONObject obj = (JSONObject) jsonArray.get(i);
						HashMap<String, Object> record = new HashMap<String, Object>();
						record.put("record_id", obj.getInt("record_id"));
						record.put("account_id", obj.getInt("account_id"));
						record.put("nick_name", obj.getString("nick_name"));
						record.put("sex", obj.getInt("sex"));
						record.put("head_url", obj.getString("head_url"));
						record.put("motion_type", obj.getInt("motion_type"));
						record.put("motion_distance", obj.getInt("motion_distance"));
						record.put("motion_time", obj.getString("motion_time"));
						motionRecordList.add(record);
					}
				}
				// An empty array still sends code 4 with an empty list, so nothing is appended.
				activity.sendMessage(4, motionRecordList);
			} catch (JSONException e) {
				e.printStackTrace();
				// A missing field in any record drops the whole page.
				activity.sendMessage(3, activity.getString(R.string.data_parse_failure));
			}
		} else {
			activity.sendMessage(5, activity.getString(R.string.conn_error));
		}
	}

}
