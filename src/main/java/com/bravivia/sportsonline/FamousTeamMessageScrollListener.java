/*
 * Loads the next page when the list stops scrolling with its last row visible. It passes that
 * row's request_id or news_id to the fetch task as the paging cursor.
 */
package com.bravivia.sportsonline;

import android.widget.AbsListView;

import java.util.HashMap;

class FamousTeamMessageScrollListener implements AbsListView.OnScrollListener
{
	final FamousTeamMessageActivity activity;
	
	FamousTeamMessageScrollListener(FamousTeamMessageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		{
			int lastVisibleIndex = view.getCount() - 1;
			// The check runs only once scrolling is idle. onScroll does nothing, so positions
			// passed during a fling never trigger a load.
			boolean judge = view.getLastVisiblePosition() == view.getCount() - 1;
			if(judge)
			{
				HashMap<String, Object> item = (HashMap<String, Object>) view.getItemAtPosition(lastVisibleIndex);
				if(item != null)
				{
					if(this.activity.tabIndex == 0)
					{
						int requestId = (Integer)item.get("request_id");
						// The loading flag prevents overlapping fetches. The fetch tasks clear it
						// on failure, and FamousTeamMessageHandler clears it on a code 0 or 7
						// reply.
						if (this.activity.loading) {
							
						} else {
							this.activity.loading = true;
							new Thread(new FetchJoinRequestListTask(this.activity, requestId)).start();
						}
					}
					else
					{
						int newsId = (Integer)item.get("news_id");
						if (this.activity.loading) {
							
						} else {
							this.activity.loading = true;
							new Thread(new FetchNewsListTask(this.activity, newsId)).start();
						}
					}
				}
			}
		}
	}
}
