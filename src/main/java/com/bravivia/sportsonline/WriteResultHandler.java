/*
 * Handles PublishDynamicThread's messages on the write screen. Code 1 shows its text as a toast.
 * Code 2 stores the new post's picture url under its id, returns the post fields to the caller
 * with result code 1001 and closes the screen.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.IndexedTextStore;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.HashMap;

class WriteResultHandler extends Handler {
    final WriteActivity activity;

    WriteResultHandler(final WriteActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings({"unchecked"})
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            ToastUtil.showToast(activity, msg.obj.toString());
        }
        else if (msg.what == 2) {
            final HashMap map = (HashMap)msg.obj;
            // dynamic_id arrives as a string and must parse as an int, or parseInt throws
            // NumberFormatException.
            IndexedTextStore.getInstance().putEntry(Integer.parseInt((String)map.get("dynamic_id")), (String)map.get("dynamic_picture_url"));
            final Intent intent = new Intent();
            intent.putExtra("dynamic_id", (String)map.get("dynamic_id"));
            intent.putExtra("dynamic_content", (String)map.get("dynamic_content"));
            intent.putExtra("dynamic_picture_url", (String)map.get("dynamic_picture_url"));
            intent.putExtra("published_address", (String)map.get("published_address"));
            intent.putExtra("published_date", (String)map.get("published_date"));
            // setResult comes before finish so that the caller receives these extras.
            activity.setResult(1001, intent);
            activity.finish();
        }
    }
}
