/*
 * Main-thread handler for team search results. Message 0 hands a group list to the result adapter
 * and message 1 shows text as a toast.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;

class FamousTeamSearchResultHandler extends Handler
{
	final FamousTeamSearchResultActivity activity;
	
	FamousTeamSearchResultHandler(FamousTeamSearchResultActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg)
    {
	    switch(msg.what)
	    {
	    	case 0:
	    		// msg.obj must be an ArrayList, or the cast throws.
	    		this.activity.resultAdapter.setGroups((ArrayList) msg.obj);
	    		break;
	    	case 1:
	    		// Any other what value is ignored.
	    		ToastUtil.showToast(this.activity, msg.obj.toString());
	    		break;
	    }
    }
}
