/*
 * Handles approve and refuse presses on a join-request row. Action 0 starts AllowJoinRequestTask
 * and any other value starts RefuseJoinRequestTask, each on a new thread with pageHelper's account
 * id.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.adapter.RequestActionListener;

class FamousTeamMessageActionListener implements RequestActionListener
{
	final FamousTeamMessageActivity activity;
	
	FamousTeamMessageActionListener(FamousTeamMessageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onRequestAction(int accountId, int requestId, int action)
	{
		if(action == 0)
		{
			new Thread(new AllowJoinRequestTask(this.activity, activity.pageHelper.getAccountId(), requestId)).start();
			// The row is removed at once, before the server answers, so it disappears from the
			// list even if the request later fails.
			activity.messageAdapter.removeRequest(requestId);
		}
		else
		{
			new Thread(new RefuseJoinRequestTask(this.activity, activity.pageHelper.getAccountId(), requestId)).start();
			activity.messageAdapter.removeRequest(requestId);
		}
	}
}
