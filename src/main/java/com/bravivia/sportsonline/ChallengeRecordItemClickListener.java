/*
 * Routes a tap in the challenge record list by the active tab. Tab 1 holds joined challenges as
 * HashMaps and opens their record page; tab 2 holds created challenges as ChallengeRecord objects
 * and opens the filter popup for them.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ChallengeRecordItemClickListener implements AdapterView.OnItemClickListener {
	final ChallengeRecordActivity activity;
	
	ChallengeRecordItemClickListener(ChallengeRecordActivity wrap) {
		this.activity = wrap;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(activity.currentTab==1){
			if(activity.joinedAdapter!=null){
				HashMap item = (HashMap) activity.joinedAdapter.getItem(position);
				if(item!=null){
					// The three ids are unboxed from Integers, so each key must be present in the
					// row map.
					activity.loadRecordPage((Integer)item.get("challenge_id"),(Integer)item.get("challenge_record_id"),(Integer)item.get("challenge_type"));
				}
			}
		}else if(activity.currentTab==2){
			if(activity.createdAdapter!=null){
				ChallengeRecord item = (ChallengeRecord) activity.createdAdapter.getItem(position);
				if(item!=null){
					activity.showFilterPopup(item);
				}
			}
		}
	}
	
}
