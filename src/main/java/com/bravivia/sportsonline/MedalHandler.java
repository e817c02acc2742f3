/*
 * Applies medal results to the medal activity on the handler's thread. Message 0 stores the list
 * of per-medal activation totals. Message 1 rebuilds serverMedals by matching the medals loaded
 * from the database against the user's medal data, then has the activity split the medals by type.
 * Message 3 shows error text as a toast.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.entity.MedalInfo;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class MedalHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		int m = 0;
		int n = 0;
		
		switch(msg.what)
		{
			case 0:
				activity.medalList = (ArrayList<HashMap<Integer, Integer>>) msg.obj;
				break;
			case 1:
				activity.serverMedals = new ArrayList<MedalInfo>();
				activity.cachedMedals = activity.loadMedalsFromDatabase();
				
				ArrayList<HashMap<String, Object>> medalList = (ArrayList<HashMap<String, Object>>) msg.obj;
				
				int mCount = activity.cachedMedals.size(), uCount = medalList.size();
				// Each cached medal whose id appears in the user's list gets that entry's duration
				// and activated count, is marked activated and is added to serverMedals. For
				// example, cached ids 1, 2 and 3 with user ids 2 and 3 leave medals 2 and 3. If an
				// id appears twice in the user's list, the same medal is added twice.
				if(mCount > 0 && uCount > 0){
					for(m=0; m<mCount; m++){
						MedalInfo medal = (MedalInfo) activity.cachedMedals.get(m);
						
						for(n=0; n<uCount; n++){
							HashMap<String, Object> userMedal = (HashMap<String, Object>) medalList.get(n);
							
							if(medal.id == (Integer) userMedal.get("medal_id")){
								medal.motionDuration = (Integer) userMedal.get("medal_motion_duration");
								medal.activatedCount = (Integer) userMedal.get("activated_count");
								medal.activated = true;
								
								activity.serverMedals.add(medal);
							}
						}
					}
				}
				
				activity.splitMedalsByType();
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
