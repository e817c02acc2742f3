/*
 * Loads one page of the account's shoes from the shoes service off the main thread and hands it to
 * RunShoseMineHandler. The request sends activity.page under account_id, together with the serial
 * to continue from. Each entry in the reply's shoes_list becomes a CustomShoe. The reply's
 * last_shoes_serial goes in arg1 of code 2, which the handler uses to choose between appending and
 * replacing. Network and parse failures arrive as code 1 text, which also clears the loading flag.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.entity.CustomShoe;
import com.bravivia.sportsonline.util2.HttpUtils;

class FetchShoesListTask implements Runnable {
    final RunShoseMineActivity activity;
    /**
     * Sent as last_shoes_serial. RunShoseMineScrollListener supplies the serial of the last shoe
     * shown.
     */
    private int lastShoesSerial = 0;

    public FetchShoesListTask(RunShoseMineActivity activity, int lastShoesSerial) {
        this.activity = activity;
        this.lastShoesSerial = lastShoesSerial;
    }

    private void sendShoesList(int shoesSerial, ArrayList<CustomShoe> shoesList) {
        Message message = Message.obtain(activity.handler, 2);
        message.arg1 = shoesSerial;
        message.obj = shoesList;
        message.sendToTarget();
    }

    private void sendMessage(String msg) {
        Message message = Message.obtain(activity.handler, 1);
        message.obj = msg;
        message.sendToTarget();
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("account_id",
                String.valueOf(activity.page));
        params.put("last_shoes_serial",
                String.valueOf(lastShoesSerial));
        String json = HttpUtils.postForm(params, "utf-8",
                "http://www.shoes-service.example/SportsOnline/Main/GetMyShoesList.php");
        if (json == null || json.isEmpty()) {
            sendMessage(activity.getString(R.string.intent_break));
        } else {
            try {
                JSONObject jobject = new JSONObject(json);
                JSONArray jlist = jobject.getJSONArray("shoes_list");
                int len = jlist.length();
                // Stays null for an empty shoes_list, so the handler gets null rather than an
                // empty list and treats both the same way.
                ArrayList<CustomShoe> shoesList = null;
                if (len > 0) {
                    shoesList = new ArrayList<CustomShoe>();

                    JSONObject jobject1;
                    for (int i = 0; i < len; i++) {
                        jobject1 = (JSONObject) jlist.get(i);
                        CustomShoe shoe = new CustomShoe(
                                jobject1.getInt("shoes_serial"),
                                jobject1.getInt("shoes_id"),
                                jobject1.getString("brand_name"),
                                jobject1.getString("shoes_name"),
                                jobject1.getString("shoes_icon"),
                                jobject1.getString("add_time"),
                                jobject1.getInt("motion_distance"),
                                jobject1.getInt("motion_count"),
                                jobject1.getString("shoes_remark"),
                                jobject1.getInt("use_state")
                        );
                        shoesList.add(shoe);
                    }

                }
                // arg1 is the server's last_shoes_serial, not the one requested.
                sendShoesList(jobject.getInt("last_shoes_serial"), shoesList);
            } catch (JSONException e) {
                // A missing or mistyped key in any entry drops the whole page.
                sendMessage(activity.getString(R.string.json_error));
            }
        }
    }
}
