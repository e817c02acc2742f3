/*
 * Fetches one page of a marathon ranking on a worker thread and sends it to the activity's
 * rankLoader. The request carries the account id, challenge id, the rank_sex_type filter and the
 * number of rows already loaded as the start offset. A parsed page goes as message 2, and a broken
 * connection or parse error as message 1 for a toast. Unlike the detail-screen threads, it clears
 * no busy flag on the activity.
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

class MarathonRankThread implements Runnable {
   final MarathonRankActivity activity;

   MarathonRankThread(MarathonRankActivity activity) {
      this.activity = activity;
   }

   private void sendToastMessage(String text) {
      Message message = Message.obtain(this.activity.rankLoader, 1);
      message.obj = text;
      message.sendToTarget();
   }

   private void sendRankMessage(HashMap rankData) {
      Message message = Message.obtain(this.activity.rankLoader, 2);
      message.obj = rankData;
      message.sendToTarget();
   }

   @Override
   public void run() {
      Map params = new HashMap();
      params.put("account_id", String.valueOf(this.activity.pref.getAccountId()));
      params.put("challenge_id", String.valueOf(this.activity.challengeId));
      params.put("rank_sex_type", String.valueOf(this.activity.rankSexType));
      // totalCount serves as the offset: with no rows loaded the first page is requested from 0;
      // with 20 rows loaded the next request starts at 20.
      params.put("start_ranking", String.valueOf(this.activity.totalCount));
      String response = HttpUtils.postForm(params, "utf-8", "http://www.sports.example/SportsOnline/Main/GetMarathonRank.php");
      if(response.isEmpty()) {
         this.sendToastMessage(this.activity.getString(R.string.intent_break));
      } else {
         try {
            HashMap rankData = new HashMap();
            JSONObject json = new JSONObject(response);
            // The start_ranking in the reply, not the one sent, decides whether the user's own
            // fields are read.
            int startRanking = json.getInt("start_ranking");
            rankData.put("start_ranking", Integer.valueOf(startRanking));
            // the user's own ranking only comes with the first page
            if(startRanking <= 0) {
               rankData.put("user_ranking", Integer.valueOf(json.getInt("user_ranking")));
               rankData.put("user_motion_score", Integer.valueOf(json.getInt("user_motion_score")));
               rankData.put("user_record_date", json.getString("user_record_date"));
               rankData.put("user_pace", json.getString("user_pace"));
            }

            ArrayList rankList = new ArrayList();
            // A missing rank_list fails the parse; an empty array still sends a page with an empty
            // list.
            JSONArray rankArray = json.getJSONArray("rank_list");

            for(int i = 0; i < rankArray.length(); ++i) {
               JSONObject item = (JSONObject)rankArray.get(i);
               HashMap entry = new HashMap();
               entry.put("account_id", Integer.valueOf(item.getInt("account_id")));
               entry.put("ranking", Integer.valueOf(item.getInt("ranking")));
               entry.put("head_url", item.getString("head_url"));
               entry.put("nick_name", item.getString("nick_name"));
               entry.put("motion_score", Integer.valueOf(item.getInt("motion_score")));
               entry.put("record_date", item.getString("record_date"));
               rankList.add(entry);
            }

            rankData.put("rank_list", rankList);
            this.sendRankMessage(rankData);
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendToastMessage(this.activity.getString(R.string.json_error));
         }
      }

   }
}
