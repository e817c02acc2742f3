/*
 * Applies the results of a reply-list load to the activity's list, refresh layout and adapter.
 * Message what 1 shows a toast and, when arg1 is 1, ends whichever of refresh (loading) or
 * load-more (refreshing) is active. What 2 ends that same state and appends the received entries.
 * What 3 inserts one reply into its matching entry. The loading and refreshing flags are shared
 * with the activity and the load thread, and they are cleared here once their layout call is made.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.bravivia.sportsonline.util2.ToastUtil;

@SuppressWarnings({"unchecked", "rawtypes"})
class ReplyMeHandler extends Handler {

  final ReplyMeActivity activity;

  ReplyMeHandler(ReplyMeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 1) {
      ToastUtil.showToast(activity, msg.obj.toString());
      // loading is checked before refreshing, so if both flags are set only the refresh is
      // finished.
      if (msg.arg1 == 1 && activity.loading) {
        activity.refreshLayout.finishRefresh(1);
        activity.loading = false;
      } else if (msg.arg1 == 1 && activity.refreshing) {
        activity.refreshLayout.finishLoadMore(1);
        activity.refreshing = false;
      }
    } else if (msg.what == 2) {
      if (activity.loading) {
        activity.refreshLayout.finishRefresh(0);
        // A refresh replaces the list: old entries are dropped before the new page is appended.
        activity.dynamics.clear();
        activity.loading = false;
      } else if (activity.refreshing) {
        activity.refreshLayout.finishLoadMore(0);
        activity.refreshing = false;
      }
      ArrayList<HashMap> dyList = (ArrayList<HashMap>) msg.obj;
      for (int i = 0; i < dyList.size(); i++) {
        activity.dynamics.add(dyList.get(i));
      }
      activity.adapter.notifyDataSetChanged();
    } else if (msg.what == 3) {
      HashMap<String, String> item = (HashMap<String, String>) msg.obj;
      for (int i = 0; i < activity.dynamics.size(); i++) {
        // comment_id is compared as text, and only the first matching entry gets the reply because
        // the break stops the search.
        if (activity.dynamics.get(i).get("comment_id").toString().equals(item.get("comment_id"))) {
          ArrayList<Map<String, String>> comments =
              (ArrayList<Map<String, String>>) activity.dynamics.get(i).get("comment_list");
          // Only the latest three replies are kept in the preview
          if (comments.size() >= 3) {
            comments.remove(0);
          }
          HashMap<String, String> comment = new HashMap<String, String>();
          comment.put("replay_id", item.get("replay_id"));
          comment.put("src_account_id", item.get("src_account_id"));
          comment.put("src_nick_name", item.get("src_nick_name"));
          comment.put("dst_account_id", item.get("dst_account_id"));
          comment.put("dst_nick_name", item.get("dst_nick_name"));
          comment.put("comment_content", item.get("comment_content"));
          comments.add(comment);
          break;
        }
      }
      activity.adapter.notifyDataSetChanged();
      activity.cursor = "";
    }
  }
}
