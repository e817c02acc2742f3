/*
 * Routes a press on a search-result row's button. Type 2 cancels a pending join request. Type 1
 * asks to join unless the user already has a group, and other types do nothing.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.adapter.OnOperatorChangeListener;
import com.bravivia.sportsonline.util2.ToastUtil;

class FamousTeamSearchActionListener implements OnOperatorChangeListener
{
	final FamousTeamSearchActivity activity;
	
	FamousTeamSearchActionListener(FamousTeamSearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onOperatorChange(int groupId, int type)
	{
		// Presses are ignored while a search or cancel is running, because those tasks clear
		// initialized until the handler replies.
		if(this.activity.initialized)
		{
			if(type == 2)
			{
				new Thread(new CancelJoinRequestTask(this.activity, groupId)).start();
			}
			else if(type == 1)
			{
				if(this.activity.settings.getGroupId() > 0)
	            {
					ToastUtil.showToast(this.activity, this.activity.getString(R.string.android_sportsonline_message_get_equal_group));
	            }
				else
				{
					new Thread(new FamousTeamJoinRequestTask(this.activity, groupId)).start();
				}
			}
		}
	}
}
