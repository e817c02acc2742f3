/*
 * Delivers results from a background praise load onto this handler's thread and applies them to
 * AllPraiseActivity. Message 1 carries a text that is shown as a toast. Message 2 carries a list
 * of maps that is appended to praiseList before the adapter is told to redraw.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class AllPraiseHandler extends Handler {
	
	final AllPraiseActivity activity;
	
	AllPraiseHandler(AllPraiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 1){
			// This ends the pull-to-refresh only while a load is running, and it clears the flag
			// so that a later message does not finish it a second time.
			if(activity.loading){
				activity.refreshLayout.finishRefresh(0);
				activity.loading = false;
			}
			ToastUtil.showToast(activity, msg.obj.toString());
		}else if(msg.what == 2){
			if(activity.loading){
				activity.refreshLayout.finishRefresh(0);//刷新成功
				activity.loading = false;
			}
			// The element type is not checked, so each element is cast to a String map when it is
			// appended; an element that is not such a map throws ClassCastException.
			ArrayList<?> praises = (ArrayList<?>)msg.obj;
			for(int i = 0; i < praises.size(); i++){
				@SuppressWarnings("unchecked")
				HashMap<String, String> praise = (HashMap<String, String>)praises.get(i);
				activity.praiseList.add(praise);
			}
			activity.listAdapter.notifyDataSetChanged();
		}
	}

}
