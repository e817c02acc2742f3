/*
 * Loads one page of motion records for the history screen's shoe on a background thread. It posts
 * shoesSerial and lastRecordId, then parses record_list into ShoesMotionRecords. The records are
 * sent with the server's last_record_id as arg1 of MSG_MOTION_RECORD_LIST, and HistoryHandler uses
 * that arg1 to decide between replacing and appending. Network and parse failures become
 * MSG_NETWORK_ERROR messages that carry a localized text.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.entity.ShoesMotionRecord;
import com.bravivia.sportsonline.util2.HttpUtils;

class MotionRecordTask implements Runnable {
	final RunShoseHistroyActivity activity;
	/**
	 * This is the paging key, sent as last_record_id.
	 */
	private int lastRecordId;
	
	public MotionRecordTask(
			RunShoseHistroyActivity activity, int lastRecordId) {
		this.activity = activity;
		this.lastRecordId = lastRecordId;
	}
	
	/**
	 * The message goes to the activity's handler, so the list is applied on that handler's thread,
	 * not on this worker thread.
	 */
	private void postRecords(int newRecordId, ArrayList<ShoesMotionRecord> records) {
		Message msg = Message.obtain(activity.handler,
				HistoryHandler.MSG_MOTION_RECORD_LIST);
		msg.arg1 = newRecordId;
		msg.obj = records;
		msg.sendToTarget();
	}
	
	private void postError(String error) {
		Message msg = Message.obtain(activity.handler,
				HistoryHandler.MSG_NETWORK_ERROR);
		msg.obj = error;
		msg.sendToTarget();
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("shoes_serial", String.valueOf(activity.shoesSerial));
		params.put("last_record_id", String.valueOf(lastRecordId));
		String result = HttpUtils.postForm(params,
				"utf-8",
				"http://www.sportsapp.example/SportsOnline/Main/GetShoesMotionRecord.php");
		if (result == null || result.isEmpty()) {
			postError(activity.getString(R.string.toast_network_error));
		} else {
			try {
				JSONObject json = new JSONObject(result);
				JSONArray array = json.getJSONArray("record_list");
				// An empty record_list yields a null list, not an empty one. HistoryHandler checks
				// for both and sets allLoaded.
				ArrayList<ShoesMotionRecord> records = null;
				int length = array.length();
				if (length > 0) {
					records = new ArrayList<ShoesMotionRecord>();
					JSONObject temp;
					ShoesMotionRecord record;
					for (int i = 0; i < length; i++) {
						temp = array.getJSONObject(i);
						record = new ShoesMotionRecord(
								temp.getInt("record_id"),
								temp.getString("motion_time"),
								temp.getInt("motion_type"),
								temp.getInt("motion_duration"),
								temp.getInt("motion_distance"));
						records.add(record);
					}
				}
				// The id posted comes from the reply, so the handler sees the server's value,
				// which may differ from lastRecordId.
				postRecords(json.getInt("last_record_id"), records);
			} catch (JSONException e) {
				// A reply that is missing any field fails the whole page, so no partial list is
				// sent, only the data error text.
				postError(activity.getString(R.string.toast_data_error));
			}
		}
	}

}
