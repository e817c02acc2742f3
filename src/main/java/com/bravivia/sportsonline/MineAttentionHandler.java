/*
 * Runs on the main thread and applies the worker threads' results to shared activity state.
 * Message 1 shows its text as a toast. Message 2 appends fetched rows to attentionList, or shows
 * the empty view when both the page and the adapter are empty. Messages 3 and 4 set FOLLOW_STATUS
 * to "1" or "0" on the row whose account_id equals keyword, save the follow count from msg.obj and
 * clear keyword.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class MineAttentionHandler extends Handler {
	
	final MineAttentionActivity activity;
	MineAttentionHandler(MineAttentionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 1){
			ToastUtil.showToast(activity, msg.obj.toString());
		}
		else if(msg.what == 2)
		{
			ArrayList result = (ArrayList)msg.obj;
			if(result.size() == 0 && activity.attentionAdapter.getCount() == 0) {
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
				if(activity.dataType == 1){
					activity.emptyText.setText("未发现关注用户");
				}
				else if(activity.dataType == 2){
					activity.emptyText.setText("未发现粉丝用户");
				}
			}
			// Before the first page arrives, refreshing is false and rows are appended as they
			// come; after that, each row is checked by account_id.
			for(int i=0;i<result.size();i++){
				if(!activity.refreshing){
					activity.attentionList.add((HashMap)result.get(i));
				}
				else{
					// add only accounts that are not yet in the list
					int j;
					for(j=0;j<activity.attentionList.size();j++){
						if(((String)((HashMap) activity.attentionList.get(j)).get("account_id")).equals((String)((HashMap) result.get(i)).get("account_id"))){
							break;
						}
						// A row is appended only when the scan reaches the last entry without a
						// match, e.g. incoming account 9 checked against entries 3 and 7 is added
						// after comparing with 7.
						if(j == activity.attentionList.size()-1 && !((String)((HashMap) activity.attentionList.get(j)).get("account_id")).
								equals((String)((HashMap) result.get(i)).get("account_id"))){
							activity.attentionList.add((HashMap)result.get(i));
						}
					}
				}
			}
			// The first message 2 turns refreshing on, so every later page goes through the
			// duplicate check.
			if(!activity.refreshing){
				activity.refreshing = true;
			}
			activity.attentionAdapter.notifyDataSetChanged();
		}
		else if(msg.what == 3)
		{
			for(int i=0;i<activity.attentionList.size();i++){
				if(((String)((HashMap) activity.attentionList.get(i)).get("account_id")).equals(activity.keyword)){
					((HashMap) activity.attentionList.get(i)).put("FOLLOW_STATUS", String.valueOf(1));
					break;
				}
			}
			// msg.obj must be an Integer here, or the cast throws.
			activity.attentionHelper.saveFollowCount((Integer)(msg.obj));
			activity.keyword = "";
			activity.attentionAdapter.notifyDataSetChanged();
		}
		else if(msg.what == 4)
		{
			for(int i=0;i<activity.attentionList.size();i++){
				if(((String)((HashMap) activity.attentionList.get(i)).get("account_id")).equals(activity.keyword)){
					((HashMap) activity.attentionList.get(i)).put("FOLLOW_STATUS", String.valueOf(0));
					break;
				}
			}
			activity.attentionHelper.saveFollowCount((Integer)(msg.obj));
			activity.keyword = "";
			activity.attentionAdapter.notifyDataSetChanged();
		}
	}
}
