/*
 * Main-thread handler for the message screen's two tabs, keyed by msg.what. Code 0 hands the
 * join-request list to messageAdapter.setData, code 7 appends a page of news, and code 2 clears
 * the request list. Codes 3, 4, 5 and 9 show obj as a toast.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class FamousTeamMessageHandler extends Handler
{
	final FamousTeamMessageActivity activity;
	
	FamousTeamMessageHandler(FamousTeamMessageActivity activity)
	{
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg)
    {
	    switch(msg.what)
	    {
	    	case 0:
	    		// Clearing loading here lets FamousTeamMessageScrollListener start the next page
	    		// fetch.
	    		this.activity.loading = false;
	    		
    			ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
    			dataList = (ArrayList<HashMap<String, Object>>)msg.obj;
        		this.activity.messageAdapter.setData(dataList);
	    		
	    		break;

	    	case 2:
	    		this.activity.messageAdapter.setData(null);
	    		
	    		break;

	    	case 3:
	    		ToastUtil.showToast(this.activity, String.valueOf(msg.obj));
	    		
	    		break;

	    	case 4:
	    		ToastUtil.showToast(this.activity, String.valueOf(msg.obj));
	    		
	    		break;

	    	case 5:
	    		ToastUtil.showToast(this.activity, String.valueOf(msg.obj));
	    		
	    		break;

	    	case 7:
	    		// firstLoad is cleared only on this path. Because addItems appends, news pages
	    		// build up as the user scrolls.
	    		this.activity.firstLoad = false;
	    		this.activity.loading = false;
	    		
    			ArrayList<HashMap<String, Object>> newsList = new ArrayList<HashMap<String, Object>>();
    			newsList = (ArrayList<HashMap<String, Object>>)msg.obj;
        		this.activity.noticeAdapter.addItems(newsList);
	    		
	    		break;

	    	case 9:
	    		ToastUtil.showToast(this.activity, msg.obj.toString());
	    		
	    		break;
	    }
    }
}
