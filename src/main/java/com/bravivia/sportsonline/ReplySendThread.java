/*
 * Posts a reply to a comment on a dynamic from its own thread and reports to activity.replyHelper.
 * With no logged-in account it shows a login prompt and opens LoginActivity instead. On status 0
 * the server's echo of the reply goes to ReplyMeHandler as what 3. hasMore is cleared on the login
 * path, the network-failure path and the response path, so ReplySendListener can start the next
 * send.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

@SuppressWarnings({"rawtypes", "unchecked"})
class ReplySendThread extends Thread {

  final ReplyMeActivity activity;

  ReplySendThread(ReplyMeActivity activity) {
    this.activity = activity;
  }

  private void sendToast(String message) {
    Message msg = Message.obtain(activity.replyHelper, 1);
    msg.obj = message;
    msg.sendToTarget();
  }

  private void sendComment(HashMap comment) {
    Message msg = Message.obtain(activity.replyHelper, 3);
    msg.obj = comment;
    msg.sendToTarget();
  }

  @Override
  public void run() {
    Map<String, String> map = new HashMap<String, String>();
    // An empty account string is taken to mean that nobody is logged in.
    if (activity.userInfo.getAccount().equals("")) {
      sendToast("还未登录，请先登录");
      Intent intent = new Intent(activity, LoginActivity.class);
      activity.startActivity(intent);
      activity.hasMore = false;
    } else {
      int accountId = activity.userInfo.getAccountId();
      // activity.lastId names the comment being replied to, and the sender is the current account.
      map.put("comment_id", activity.lastId);
      map.put("src_account_id", String.valueOf(accountId));
      if (activity.nextId.equals("")) {
        if (!activity.nextId.equals(String.valueOf(accountId))) {
          map.put("dst_account_id", activity.nextId);
        }
      } else {
        map.put("dst_account_id", activity.nextId);
      }
      // Escape backslashes and double quotes before sending
      activity.cursor = activity.cursor.replaceAll("\\\\", "\\\\\\\\");
      // Backslashes are doubled first, so the backslash added before each quote is not doubled
      // again. For example, a"b\ becomes a\"b\\.
      activity.cursor = activity.cursor.replaceAll("\\\"", "\\\\\\\"");
      map.put("replay_content", activity.cursor);
      String tempString = HttpUtils.postForm(map, "utf-8",
          "http://www.server.example/SportsOnline/Main/ReplayDynamicComment.php");
      if (tempString == null || tempString.isEmpty()) {
        sendToast(activity.getString(R.string.ui_network_error_msg));
        activity.hasMore = false;
      } else {
        try {
          JSONObject jsonObj = new JSONObject(tempString);
          // status is read as a string, and "0" means success.
          if (jsonObj.getString("status").equals("0")) {
            HashMap<String, String> item = new HashMap<String, String>();
            item.put("comment_id", jsonObj.getString("comment_id"));
            item.put("replay_id", jsonObj.getString("replay_id"));
            item.put("src_account_id", jsonObj.getString("src_account_id"));
            item.put("src_nick_name", jsonObj.getString("src_nick_name"));
            item.put("dst_account_id", jsonObj.getString("dst_account_id"));
            item.put("dst_nick_name", jsonObj.getString("dst_nick_name"));
            // The server's replay_content is stored under comment_content, the key used by
            // ReplyMeHandler and the preview list.
            item.put("comment_content", jsonObj.getString("replay_content"));
            // On success the toast with the server's msg is queued before the new reply, and both
            // go to the same handler.
            sendToast(jsonObj.getString("msg"));
            sendComment(item);
          } else {
            sendToast(jsonObj.getString("msg"));
          }
        } catch (JSONException e) {
          e.printStackTrace();
          sendToast(activity.getString(R.string.ui_server_error_msg));
        }
        activity.hasMore = false;
      }
    }
  }

}
