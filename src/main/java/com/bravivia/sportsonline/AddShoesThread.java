/*
 * Posts the user's account id and the new shoe's name and remark to the add-custom-shoe endpoint
 * on a background thread. It reports back through the Handler held in activity.cancelListener:
 * what 2 carries the created CustomShoe and what 1 carries toast text.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.entity.CustomShoe;
import com.bravivia.sportsonline.util2.HttpUtils;

class AddShoesThread implements Runnable {
  final RunShoseAddMineShoseActivity activity;
  private String shoesName = "";
  private String shoesRemark = "";

  public AddShoesThread(RunShoseAddMineShoseActivity activity, String shoesName, String shoesRemark) {
    this.activity = activity;
    this.shoesName = shoesName;
    this.shoesRemark = shoesRemark;
  }

  private void sendShoe(CustomShoe shoe) {
    // Message.obtain binds the message to that handler, so sendToTarget delivers it on the
    // handler's thread rather than this worker thread.
    Message msg = Message.obtain(activity.cancelListener, 2);
    msg.obj = shoe;
    msg.sendToTarget();
  }

  private void sendToast(String message) {
    Message msg = Message.obtain(activity.cancelListener, 1);
    msg.obj = message;
    msg.sendToTarget();
  }

  @Override
  public void run() {
    Map<String, String> pairs = new HashMap<String, String>();
    pairs.put("account_id", String.valueOf(activity.loginState));
    // String.valueOf turns a null name or remark into the text "null" instead of failing.
    pairs.put("shoes_name", String.valueOf(shoesName));
    pairs.put("shoes_remark", String.valueOf(shoesRemark));
    String tempString = HttpUtils.postForm(pairs, "utf-8",
        "http://www.server.example/SportsOnline/Main/AddCustomShoes.php");
    // A null or empty body means no usable answer arrived, and it is reported with the
    // network-error text.
    if (tempString == null || tempString.isEmpty()) {
      sendToast(activity.getString(R.string.ui_network_error_msg));
    } else {
      try {
        JSONObject jsonObj = new JSONObject(tempString);
        // Status 0 marks success; any other status sends the server's own msg field as the toast.
        if (jsonObj.getInt("status") == 0) {
          CustomShoe shoe = new CustomShoe(jsonObj.getInt("shoes_serial"),
              jsonObj.getString("shoes_name"), jsonObj.getString("shoes_remark"),
              jsonObj.getString("add_time"));
          sendShoe(shoe);
        } else {
          sendToast(jsonObj.getString("msg"));
        }
      } catch (JSONException e) {
        // A missing field or a malformed body ends up here and is shown as the server-error text.
        e.printStackTrace();
        sendToast(activity.getString(R.string.ui_server_error_msg));
      }
    }
  }
}
