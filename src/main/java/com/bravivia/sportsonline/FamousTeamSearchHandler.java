/*
 * Main-thread handler that applies search and join-request results to the result list. Each listed
 * code first sets initialized back to true, which re-enables FamousTeamSearchActionListener after
 * a task cleared it. Code 0 shows the found groups, and code 1 shows a toast and empties the list.
 * Codes 3, 4 and 6 show a toast and set the row at arg1 to operator type 0, 2 or 1. Codes 5, 7 and
 * 8 only show a toast.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class FamousTeamSearchHandler extends Handler
{
	final FamousTeamSearchActivity activity;
	
	FamousTeamSearchHandler(FamousTeamSearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg)
    {
	    // A code not listed here leaves initialized unchanged.
	    switch(msg.what)
	    {
	    	case 0:
	    		this.activity.initialized = true;
	    		
    			ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
    			dataList = (ArrayList<HashMap<String, Object>>)msg.obj;
        		this.activity.resultAdapter.setGroups(dataList);
	    		
	    		break;
	    	case 1:
	    		this.activity.initialized = true;
	    		
	    		ToastUtil.showToast(this.activity, msg.obj.toString());
	    		
	    		this.activity.resultAdapter.setGroups(null);
	    		
	    		break;

	    	case 3:
	    		this.activity.initialized = true;
	    		
	    		ToastUtil.showToast(this.activity, msg.obj.toString());
	    		
	    		this.activity.resultAdapter.updateOperatorType(msg.arg1, 0);
	    		
	    		break;

	    	case 4:
	    		this.activity.initialized = true;
	    		
	    		ToastUtil.showToast(this.activity, msg.obj.toString());

	    		// Type 2 marks a pending request, so the row's next press cancels it. Type 1, set
	    		// by code 6 after a cancel, makes the next press start a join request again.
	    		this.activity.resultAdapter.updateOperatorType(msg.arg1, 2);
	    		
	    		break;
	    		
	    	case 5:
	    		this.activity.initialized = true;
	    		
	    		ToastUtil.showToast(this.activity, msg.obj.toString());
	    		
	    		break;
	    		
	    	case 6:
	    		this.activity.initialized = true;
	    		
	    		ToastUtil.showToast(this.activity, msg.obj.toString());
	    		
	    		this.activity.resultAdapter.updateOperatorType(msg.arg1, 1);
	    		
	    		break;
	    		
	    	case 7:
	    		this.activity.initialized = true;
	    		
	    		ToastUtil.showToast(this.activity, msg.obj.toString());
	    		
	    		break;
	    		
	    	case 8:
	    		this.activity.initialized = true;
	    		
	    		ToastUtil.showToast(this.activity, msg.obj.toString());
	    		
	    		break;
	    }
    }
}
