/*
 * Watches FamousTeamActivity's list. When scrolling stops on the last row, it starts
 * FetchMotionRecordsTask with that row's record_id. While scrolling, it shows actionLayout once
 * the first visible position is 1 or more, and hides it again when the list is back at the top.
 */
package com.bravivia.sportsonline;

import android.widget.AbsListView;
import android.view.View;

import java.util.HashMap;

class FamousTeamScrollListener implements AbsListView.OnScrollListener {
    final FamousTeamActivity activity;

    FamousTeamScrollListener(FamousTeamActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        HashMap<String, Object> item;
        if (scrollState == 0) {
            int lastItemIndex = view.getCount() - 1;
            // getItemAtPosition yields null for a negative position, as on an empty list where
            // both sides of the comparison are -1. The null check keeps that case from starting a
            // fetch.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && (item = (HashMap) view.getItemAtPosition(lastItemIndex)) != null) {
                new Thread(new FetchMotionRecordsTask(this.activity, ((Integer) item.get("record_id")).intValue())).start();
            }
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem >= 1) {
            if (this.activity.actionLayout.getVisibility() != View.VISIBLE) {
                this.activity.actionLayout.setVisibility(View.VISIBLE);
            }
        } else if (this.activity.actionLayout.getVisibility() == View.VISIBLE) {
            this.activity.actionLayout.setVisibility(View.GONE);
        }
    }
}
