/*
 * Starts loading a challenge's detail when a list row is tapped, unless the activity's loadingFlag
 * shows a detail request is still in progress.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ChallengeHallItemClickListener implements AdapterView.OnItemClickListener
{
	final ChallengeHallActivity activity;
	
	ChallengeHallItemClickListener(ChallengeHallActivity parent) 
	{  
         this.activity = parent;  
    }
	
	@Override  
    public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		if(activity.challengeAdapter != null)
		{
			// Adapter items are one index behind list positions, so tapping position 1 reads item
			// 0.
			HashMap itemMap = (HashMap)activity.challengeAdapter.getItem(position - 1);
			if(itemMap != null && !activity.loadingFlag)
			{
				int challengeType = (Integer)itemMap.get("challenge_type");
				int challengeId = (Integer)itemMap.get("challenge_id");
				activity.startChallenge(challengeId, challengeType);
			}
		}
	}
}
