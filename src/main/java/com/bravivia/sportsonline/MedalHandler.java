package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.entity.Medal;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives medal task results. What 0 carries activation counts, 1 carries the user's earned
 * medals and 3 carries an error text.
 */
class MedalHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		int m = 0;
		int n = 0;
		
		switch(msg.what)
		{
			case 0:
				activity.activatedList = (ArrayList<HashMap<Integer, Integer>>) msg.obj;
				break;
			case 1:
				// Medals are reloaded on every result, so activated flags from an earlier message
				// are not carried over.
				activity.matchedMedals = new ArrayList<Medal>();
				activity.medals = activity.loadMedals();
				
				ArrayList<HashMap<String, Object>> medalList = (ArrayList<HashMap<String, Object>>) msg.obj;
				
				int mCount = activity.medals.size(), uCount = medalList.size();
				if(mCount > 0 && uCount > 0){
					for(m=0; m<mCount; m++){
						Medal medal = (Medal) activity.medals.get(m);
						
						for(n=0; n<uCount; n++){
							HashMap<String, Object> userMedal = (HashMap<String, Object>) medalList.get(n);
							
							// Each local medal is matched by id against every user medal entry and
							// is marked activated when found.
							if(medal.medalId == (Integer) userMedal.get("medal_id")){
								medal.motionDuration = (Integer) userMedal.get("medal_motion_duration");
								medal.activatedCount = (Integer) userMedal.get("activated_count");
								medal.activated = true;
								
								activity.matchedMedals.add(medal);
							}
						}
					}
				}
				
				activity.refreshMedalList();
				break;
			case 3:
				String errMsg = msg.obj.toString();
				ToastUtil.showToast(activity, errMsg);
		    	
		    	break;
		}
	}


	MedalHandler(MedalActivity activity){
		this.activity = activity;
	}
	
	
	final MedalActivity activity;
}
