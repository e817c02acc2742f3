/*
 * Asks the activity for the next page of motion records when the list comes to rest at its last
 * row.
 */
package com.bravivia.sportsonline;

import android.widget.AbsListView;

class MotionRecordLoadMoreScrollListener implements AbsListView.OnScrollListener
{
	MotionRecordLoadMoreScrollListener(MotionRecordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// 到达底部并且列表处于闲置状态，那么自动加载更多项目。
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1)
		{
			activity.loadNextPage();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{

	}

	final MotionRecordActivity activity;

}
