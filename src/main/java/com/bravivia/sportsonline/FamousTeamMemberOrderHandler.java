/*
 * Main-thread handler that lays out a ranking screen from lists posted by worker threads. Code 0
 * carries a rank list in obj and a category in arg1: 0, 1 or 2, matching the walk, run and ride
 * fields. For code 0 it binds the user's own rank, splits the list into a top three and the
 * remainder, and gives the remainder to orderAdapter. Code 1 shows obj's text as a toast.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class FamousTeamMemberOrderHandler extends Handler
{
	final FamousTeamMemberOrderActivity activity;
	
	FamousTeamMemberOrderHandler(FamousTeamMemberOrderActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg)
    {
		switch(msg.what)
	    {
	    	case 0:
	    		// The loaded flag is reset on every code-0 message, whatever arg1 holds.
	    		activity.loaded = false;
	    		
	    		// The first three entries fill the top-three view, the rest go to the list
	    		if(msg.arg1 == 0)
	    		{
	    			activity.bindSelfRank(activity.walkSelfMap);
	        		
	    			ArrayList<HashMap<String, Object>> rankList = new ArrayList<HashMap<String, Object>>();
	    			// The list built on the line above is discarded, so rankList is msg.obj itself
	    			// and the removals below change the sender's list.
	    			rankList = (ArrayList<HashMap<String, Object>>) msg.obj;
	        		if(rankList.size() >= 3)
	        		{
	        			// The three entries are appended to walkRankList rather than replacing it,
	        			// so it also keeps whatever it already held. For example, a 5-entry list
	        			// adds entries 0 to 2 and leaves 2 entries for walkMotionList.
	        			for(int i = 0; i < 3; i++)
	        			{
	        				activity.walkRankList.add(rankList.get(i));
	        			}
	        			
	        			// Removing index 0 three times drops the first three entries in order, so
	        			// [a, b, c, d, e] becomes [d, e].
	        			rankList.remove(0);
	        			rankList.remove(0);
	        			rankList.remove(0);
	        			activity.walkMotionList = rankList;
	        			
	        			activity.bindTopThree(activity.walkRankList, 0);
	        			activity.orderAdapter.setData(activity.walkMotionList);
	        		}
	        		else
	        		{
	        			// With fewer than three entries, including an empty list, the whole list
	        			// replaces walkRankList and the adapter gets null, which leaves the lower
	        			// list empty.
	        			activity.walkRankList = rankList;
	        			activity.bindTopThree(activity.walkRankList, 0);
	        			activity.orderAdapter.setData(null);
	        		}
	    		}
	    		else if(msg.arg1 == 1)
	    		{
	    			// Same split as the walk branch, using the run fields and category 1.
	    			activity.bindSelfRank(activity.runSelfMap);
	        		
	    			ArrayList<HashMap<String, Object>> rankList = new ArrayList<HashMap<String, Object>>();
	    			rankList = (ArrayList<HashMap<String, Object>>) msg.obj;
	        		if(rankList.size() >= 3)
	        		{
	        			for(int i = 0; i < 3; i++)
	        			{
	        				activity.runRankList.add(rankList.get(i));
	        			}
	        			
	        			rankList.remove(0);
	        			rankList.remove(0);
	        			rankList.remove(0);
	        			activity.runMotionList = rankList;
	        			
	        			activity.bindTopThree(activity.runRankList, 1);
	        			activity.orderAdapter.setData(activity.runMotionList);
	        		}
	        		else
	        		{
	        			activity.runRankList = rankList;
	        			activity.bindTopThree(activity.runRankList, 1);
	        			activity.orderAdapter.setData(null);
	        		}
	    		}
	    		else if(msg.arg1 == 2)
	    		{
	    			// Same split for the ride fields and category 2. An arg1 outside 0 to 2 binds
	    			// nothing but still resets loaded.
	    			activity.bindSelfRank(activity.rideSelfMap);
	        		
	    			ArrayList<HashMap<String, Object>> rankList = new ArrayList<HashMap<String, Object>>();
	    			rankList = (ArrayList<HashMap<String, Object>>) msg.obj;
	        		if(rankList.size() >= 3)
	        		{
	        			for(int i = 0; i < 3; i++)
	        			{
	        				activity.rideRankList.add(rankList.get(i));
	        			}
	        			
	        			rankList.remove(0);
	        			rankList.remove(0);
	        			rankList.remove(0);
	        			activity.rideMotionList = rankList;
	        			
	        			activity.bindTopThree(activity.rideRankList, 2);
	        			activity.orderAdapter.setData(activity.rideMotionList);
	        		}
	        		else
	        		{
	        			activity.rideRankList = rankList;
	        			activity.bindTopThree(activity.rideRankList, 2);
	        			activity.orderAdapter.setData(null);
	        		}
	    		}
	    	    
	    		break;
	    		
	    	case 1:
	    		ToastUtil.showToast(activity, msg.obj.toString());;
	    		
	    		break;
	    }
    }
}
