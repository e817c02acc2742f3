/*
 * Receives the results that the walk, run and ride rank tasks post and applies them to the
 * activity on the handler's thread. Code 1 carries an error text for a toast. Codes 2, 3 and 4
 * each carry one page of ranks and are handled the same way. A page whose start_ranking is 0 or
 * less also refreshes the header fields, and every page clears requestingFlag.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

import com.bravivia.sportsonline.util2.ToastUtil;

class ChallengeRankHandler extends Handler {
	final ChallengeRankActivity activity;

	ChallengeRankHandler(ChallengeRankActivity wrap) {
		this.activity = wrap;
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void handleMessage(Message msg) {
		HashMap data;
		int startRanking;
		ArrayList items;
		switch (msg.what) {
		case 1:
			ToastUtil.showToast(activity,msg.obj.toString());
			break;
		case 2: 
			data = (HashMap) msg.obj;
			startRanking = (Integer) data.get("start_ranking");
			// Only the first page carries the user's own ranking fields, so the header is rebuilt
			// only then.
			if(startRanking<=0)
			{
				activity.myRank = (Integer) data.get("user_ranking");
				activity.myDistance = (Integer) data.get("user_motion_data");
				activity.headUrl = (String) data.get("rank_date");
				activity.updateHeader();
			}
			items = (ArrayList) data.get("rank_list");
			if(items!=null && !items.isEmpty()){
				// A full page holds 20 entries. A shorter page, such as one with 13 entries, marks
				// the list finished while still appending its rows; an empty page marks it
				// finished without appending anything.
				if(items.size()<20){
					activity.finishedFlag = true;
				}
				activity.appendRanks(items);
			}else{
				activity.finishedFlag = true;
			}
			activity.requestingFlag = false;
			break;
		case 3:
			data = (HashMap) msg.obj;
			startRanking = (Integer) data.get("start_ranking");
			if(startRanking<=0)
			{
				activity.myRank = (Integer) data.get("user_ranking");
				activity.myDistance = (Integer) data.get("user_motion_data");
				activity.headUrl = (String) data.get("rank_date");
				activity.updateHeader();
			}
			items = (ArrayList) data.get("rank_list");
			if(items!=null && !items.isEmpty()){
				if(items.size()<20){
					activity.finishedFlag = true;
				}
				activity.appendRanks(items);
			}else{
				activity.finishedFlag = true;
			}
			activity.requestingFlag = false;
			break;
		case 4:
			data = (HashMap) msg.obj;
			startRanking = (Integer) data.get("start_ranking");
			if(startRanking<=0)
			{
				activity.myRank = (Integer) data.get("user_ranking");
				activity.myDistance = (Integer) data.get("user_motion_data");
				activity.headUrl = (String) data.get("rank_date");
				activity.updateHeader();
			}
			items = (ArrayList) data.get("rank_list");
			if(items!=null && !items.isEmpty()){
				if(items.size()<20){
					activity.finishedFlag = true;
				}
				activity.appendRanks(items);
			}else{
				activity.finishedFlag = true;
			}
			activity.requestingFlag = false;
			break;
		default:
			break;
		}
	}
}
