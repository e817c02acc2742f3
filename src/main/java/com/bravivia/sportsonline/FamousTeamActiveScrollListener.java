/*
 * Pages the activity list of FamousTeamActiveActivity. When scrolling stops at the end of the
 * list, it starts FamousTeamActiveLoadTask on a new thread, using the last row's activity_id as
 * the paging cursor.
 */
package com.bravivia.sportsonline;

import android.widget.AbsListView;

import java.util.HashMap;

class FamousTeamActiveScrollListener implements AbsListView.OnScrollListener {
    final FamousTeamActiveActivity activity;

    FamousTeamActiveScrollListener(FamousTeamActiveActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load the next page once the list comes to rest on its last item
        if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            // The last row's map supplies the cursor: a last row with activity_id 57 starts a load
            // with last_activity_id 57.
            HashMap<String, Object> item = (HashMap) view.getItemAtPosition(view.getCount() - 1);
            new Thread(new FamousTeamActiveLoadTask(this.activity, ((Integer) item.get("activity_id")).intValue())).start();
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
