/*
 * Applies the results of ranking requests to the ranking activity on the handler's thread. Message
 * 1 carries error text, which is shown as a toast. Message 2 carries a result map whose rank page
 * is appended. Both paths clear rankRequested so that another page can be requested.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class MarathonRankHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			String errMsg = msg.obj.toString();
			ToastUtil.showToast(activity, errMsg);
			// The failed page may be asked for again by the next scroll.
			activity.rankRequested = false;
    		break;
		case 2:
			HashMap<String, Object> paramMap = (HashMap<String, Object>) msg.obj;
			
			int startRanking = (Integer) paramMap.get("start_ranking");
			// A start ranking of zero or less marks the first page, which also carries the user's
			// own rank, time, record date and pace for the header.
			if(startRanking <= 0){
				activity.userRank = (Integer) paramMap.get("user_ranking");
				activity.userTimeSeconds = (Integer) paramMap.get("user_motion_score");
				activity.userRecordDate = (String) paramMap.get("user_record_date");
				activity.userPace = (String) paramMap.get("user_pace");
				activity.updateUserHeader();
			}
			
			ArrayList<Object> list = (ArrayList<Object>) paramMap.get("rank_list");
			
			if(list != null && !list.isEmpty()){
				// A page with fewer than 20 entries, or an empty page, counts as the last one:
				// rankLoaded then stops further loading. For example, a page of 12 rows is
				// appended and loading ends.
				if(list.size() < 20){
					activity.rankLoaded = true;
				}
				
				activity.appendRanks(list);
			}else{
				activity.rankLoaded = true;
			}
			
			activity.rankRequested = false;
			break;
		}
	}

	
	final MarathonRankActivity activity;
	
	MarathonRankHandler(MarathonRankActivity activity){
		this.activity = activity;
	}
}
