/*
 * Binds each advice entry, a HashMap holding advice_time, advice_user_text and advice_service_text
 * strings, to a row view. getView reads the row from the same list that was handed to
 * SimpleAdapter. It formats the user text and the reply through string resources of the owning
 * AdviceActivity, and shows a fixed resource instead when there is no reply.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class AdviceListAdapter extends SimpleAdapter {
    final AdviceActivity activity;
    /**
     * This is the same list object given to super. The cast needs callers to pass an ArrayList, or
     * the constructor throws ClassCastException.
     */
    private ArrayList dataList;
    private LayoutInflater inflater;

    public AdviceListAdapter(AdviceActivity activity1, Context context, List data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        activity = activity1;
        inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        dataList = (ArrayList) data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so only a null convertView costs an inflate. Every
        // text field below is overwritten, so no stale text carries over from an earlier position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_advice_list, null);
        }
        TextView adviceTime = (TextView) convertView.findViewById(R.id.advice_time);
        TextView adviceUserText = (TextView) convertView.findViewById(R.id.advice_user_text);
        TextView adviceServiceText = (TextView) convertView.findViewById(R.id.advice_service_text);
        HashMap dataSet = (HashMap) dataList.get(position);
        adviceTime.setText((String) dataSet.get("advice_time"));
        String text = (String) dataSet.get("advice_user_text");
        adviceUserText.setText(String.format(activity.getString(R.string.advice_list_1), new Object[]{
                text
        }));
        text = (String) dataSet.get("advice_service_text");
        String s;
        // An empty reply shows advice_list_3 rather than a formatted blank. A missing key gives
        // null, and isEmpty then throws NullPointerException.
        if (text.isEmpty()) {
            s = activity.getString(R.string.advice_list_3);
        } else {
            s = String.format(activity.getString(R.string.advice_list_2), new Object[]{
                    text
            });
        }
        adviceServiceText.setText(s);
        return convertView;
    }
}
