/*
 * Fetches one page of PK records for a challenge and posts it to PKRecordActivity's scrollHandler.
 * The request carries the activity's lastRecordId as last_record_id, the point from which the page
 * is taken. Each record_list entry becomes a map of record id, date, opponent nick name, result,
 * type and reward. The complete page is sent as message 2; an empty reply or a parse error sends a
 * text as message 1.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

/**
 * 载入PK记录的工作线程
 */
class PKRecordLoader implements Runnable {
    final PKRecordActivity activity;

    PKRecordLoader(PKRecordActivity activity) {
        this.activity = activity;
    }

    private void sendError(String text) {
        Message msg = Message.obtain(activity.scrollHandler, 1);
        msg.obj = text;
        msg.sendToTarget();
    }

    private void sendRecords(ArrayList recordList) {
        Message msg = Message.obtain(activity.scrollHandler, 2);
        msg.obj = recordList;
        msg.sendToTarget();
    }

    @Override
    public void run() {
        String retValue = null;

        Map<String, String> params = new HashMap<String, String>();
        params.put("account_id", String.valueOf(activity.totalCount));
        params.put("challenge_id", String.valueOf(activity.challengeId));
        params.put("last_record_id", String.valueOf(activity.lastRecordId));
        if ((retValue = HttpUtils.postForm(params, "utf-8",
                "http://www.sportsapp.example/SportsOnline/Main/GetPKRecord.php")).isEmpty()) {
            sendError(activity.getString(R.string.hint_network_error));
        } else {
            try {
                JSONObject jsonRet = new JSONObject(retValue);
                ArrayList<HashMap<String, Object>> recordList = new ArrayList<HashMap<String, Object>>();

                JSONArray jsonRecords = jsonRet.getJSONArray("record_list");
                // Unlike the other loaders, this one checks no status field; only record_list is
                // required.
                for (int i = 0; i < jsonRecords.length(); i += 1) {
                    JSONObject jsonRecord = (JSONObject) jsonRecords.get(i);

                    HashMap<String, Object> record = new HashMap<String, Object>();
                    record.put("record_id", jsonRecord.getInt("record_id"));
                    // pk_date is stored under the key date, which is the same key the adapter
                    // reads for header rows.
                    record.put("date", jsonRecord.getString("pk_date"));
                    record.put("target_nick_name",
                            jsonRecord.getString("nick_name"));
                    record.put("pk_result", jsonRecord.getInt("pk_result"));
                    record.put("pk_type", jsonRecord.getInt("pk_type"));
                    record.put("pk_reward", jsonRecord.getInt("pk_reward"));

                    recordList.add(record);
                }

                // An empty record_list still sends message 2, and the handler takes that as no
                // more records.
                sendRecords(recordList);

            } catch (JSONException e) {
                e.printStackTrace();
                // A missing field anywhere drops the whole page, so a partial page is never sent.
                sendError(activity.getString(R.string.hint_json_error));
            }
        }
    }
}
