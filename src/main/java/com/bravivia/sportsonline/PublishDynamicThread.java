/*
 * Worker thread that publishes a post from the write activity. It reads the account id, the text
 * and the address, attaches the chosen photo if that file exists, and sends a multipart form. On
 * status "0" it posts the server text as code 1 and then the returned post fields as code 2 to
 * resultHandler. Other statuses, bad JSON and null or empty replies post only a code 1 text.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;
import com.bravivia.sportsonline.util2.UploadFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PublishDynamicThread extends Thread {
    final WriteActivity activity;

    PublishDynamicThread(final WriteActivity activity) {
        this.activity = activity;
    }

    private void sendText(final String text) {
        final Message msg = Message.obtain(activity.resultHandler, 1);
        msg.obj = text;
        msg.sendToTarget();
    }

    private void sendResult(final HashMap map) {
        final Message msg = Message.obtain(activity.resultHandler, 2);
        msg.obj = map;
        msg.sendToTarget();
    }

    @Override
    public void run() {
        final Map<String, String> args = new HashMap<String, String>();
        args.put("account_id", String.valueOf(activity.userPrefs.getAccountId()));
        // escape backslashes and double quotes in the content
        args.put("dynamic_content", activity.contentEdit.getText().toString().replaceAll("\\\\", "\\\\\\\\").replaceAll("\\\"", "\\\\\\\""));
        args.put("published_address", activity.addressText.getText().toString());
        final ArrayList files = new ArrayList();
        // new File throws on a null path; a path whose file doesn't exist just sends the form with
        // no attachment.
        final File img = new File(activity.photoPath);
        if (img != null && img.exists()) {
            files.add(new UploadFile(img.getName(), img));
        }
        String resp = HttpUtils.postMultipart(args, files, "utf-8", "http://www.fitness-service.example/SportsOnline/Main/PublishedDynamic.php");
        // Null and empty replies are both reported as a network break.
        if (resp != null && !resp.isEmpty()) {
            try {
                final JSONObject json = new JSONObject(resp);
                // Here status is compared as a string, so the JSON value must read as "0".
                if (json.getString("status").equals("0")) {
                    final HashMap map = new HashMap();
                    map.put("dynamic_id", json.getString("dynamic_id"));
                    map.put("dynamic_content", json.getString("dynamic_content"));
                    map.put("dynamic_picture_url", json.getString("dynamic_picture_url"));
                    map.put("published_address", json.getString("published_address"));
                    map.put("published_date", json.getString("published_date"));
                    // The text is queued before the result, so the toast is handled first;
                    // handling the result finishes the activity.
                    this.sendText(json.getString("msg"));
                    this.sendResult(map);
                }
                else {
                    this.sendText(json.getString("msg"));
                }
            } catch (JSONException e) {
                // A missing field in a success reply also lands here, so no result is posted.
                e.printStackTrace();
                this.sendText(activity.getString(R.string.json_error));
            }
        }
        else {
            this.sendText(activity.getString(R.string.intent_break));
        }
        // The busy flag is cleared on every path, so a failed post can be sent again.
        activity.submitting = false;
    }
}
