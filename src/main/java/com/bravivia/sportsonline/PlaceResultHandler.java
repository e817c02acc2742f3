/*
 * Main-thread handler for venue search results: a message with what 1 carries an error text, and
 * what 2 carries a page of venue maps that is appended to activity.gymList. It switches between
 * the empty view and the refreshable list, ends the refresh animation when refreshing is set, and
 * records in hasLoadedAll whether the last page has arrived.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class PlaceResultHandler extends Handler {
    final PlaceActivity activity;

    PlaceResultHandler(PlaceActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // Every message turns pulling on the list view back on first.
        if (!activity.listView.getIsPullableScrollViewUp()) {
            activity.listView.setIsPullableScrollViewUp(true);
        }
        if (msg.what == 1) {
            if (activity.refreshing) {
                activity.refreshLayout.finishLoadMore(1);
            }
            // An error while nothing is loaded swaps the list for the empty view; venues that were
            // already shown stay visible.
            if (activity.gymList.size() <= 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.refreshLayout.setVisibility(View.GONE);
            }
            ToastUtil.showToast(activity, msg.obj.toString());
        } else if (msg.what == 2) {
            ArrayList<HashMap<String, String>> venueList = (ArrayList) msg.obj;
            for (int i = 0; i < venueList.size(); i++) {
                activity.gymList.add((HashMap) venueList.get(i));
            }
            // There are three cases. An empty page with no venues at all shows the empty view and
            // marks everything loaded. An empty page after earlier results only reports that there
            // is no more data. A non-empty page refreshes the list.
            if (venueList.size() <= 0 && activity.gymList.size() <= 0) {
                activity.hasLoadedAll = true;
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.refreshLayout.setVisibility(View.GONE);
            } else if (venueList.size() <= 0 && activity.gymList.size() > 0) {
                if (activity.refreshing) {
                    activity.refreshLayout.finishLoadMore(1);
                }
                activity.emptyView.setVisibility(View.GONE);
                activity.refreshLayout.setVisibility(View.VISIBLE);
                ToastUtil.showToast(activity, "没有更多数据了");
            } else if (venueList.size() > 0) {
                // A page shorter than 10 is taken as the last one: 7 venues set hasLoadedAll,
                // while exactly 10 leaves more to fetch.
                if (venueList.size() < 10) {
                    activity.hasLoadedAll = true;
                } else {
                    activity.hasLoadedAll = false;
                }
                activity.emptyView.setVisibility(View.GONE);
                activity.refreshLayout.setVisibility(View.VISIBLE);
                if (activity.refreshing) {
                    // finishLoadMore gets 0 here, against 1 in the error and no-more-data paths.
                    activity.refreshLayout.finishLoadMore(0);
                }
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
