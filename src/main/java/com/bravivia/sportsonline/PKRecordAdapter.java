/*
 * Feeds PKRecordActivity's recordItems list into a list view that has two kinds of row. Entries
 * without a record_id key become date header rows showing only the date. Entries with one become
 * record rows showing result, type title, opponent nick name and reward. The adapter reads the
 * activity's list on every call and keeps no copy, so changes to that list appear only after the
 * list view is told to refresh.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;

/**
 * 生成PK记录的配接器
 */
class PKRecordAdapter extends BaseAdapter {
    final PKRecordActivity activity;

    private Context context;

    public PKRecordAdapter(PKRecordActivity activity, Context context) {
        this.activity = activity;

        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any records arrive.
        return activity.recordItems != null ? activity.recordItems
                .size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return activity.recordItems != null ? activity.recordItems
                .get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the row position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the passed-in view is not reused, so a header
        // layout is never filled as a record row or the other way round.
        HashMap record = (HashMap) activity.recordItems.get(i);
        if (!record.containsKey("record_id")) { // 日期标题
            view = LayoutInflater.from(context).inflate(
                    R.layout.record_list_item, null);
            TextView date = (TextView) view.findViewById(R.id.record_date);
            date.setText((String) record.get("date"));
        } else { // 记录行
            view = LayoutInflater.from(context).inflate(
                    R.layout.pk_record_list_item, null);

            TextView result = (TextView) view
                    .findViewById(R.id.record_pk_result);
            TextView title = (TextView) view.findViewById(R.id.record_pk_title);
            TextView name = (TextView) view.findViewById(R.id.record_pk_name);
            TextView reward = (TextView) view
                    .findViewById(R.id.record_pk_reward);

            // 显示数据
            int resultValue = (Integer) record.get("pk_result");
            int pkType = (Integer) record.get("pk_type");
            String pkName = (String) record.get("target_nick_name");
            int pkReward = (Integer) record.get("pk_reward");

            // pk_result 0 gets the accept texts and the first text color; any other value gets the
            // reject texts and the second color.
            if (resultValue == 0) { // 成功
                result.setText(activity.getString(R.string.label_accept));
                result.setTextColor(0xffff8000);

                // pk_reward is multiplied by 0.01 before formatting; for example, 250 becomes 2.5.
                reward.setText(String.format(
                        activity.getString(R.string.label_accept_reward), pkReward * 0.01f));
                reward.setTextColor(0xffff8000);
            } else {
                result.setText(activity.getString(R.string.label_reject));
                result.setTextColor(0xff555555);

                reward.setText(String.format(
                        activity.getString(R.string.label_reject_reward),
                        pkReward * 0.01f));
                reward.setTextColor(0xff555555);
            }

            // pk_type 0, 1 and 2 each pick one of three titles; any other value leaves the title
            // empty.
            if (pkType == 0) {
                title.setText(activity.getString(R.string.label_challenge_type1));
            } else if (pkType == 1) {
                title.setText(activity.getString(R.string.label_challenge_type2));
            } else if (pkType == 2) {
                title.setText(activity.getString(R.string.label_challenge_type3));
            } else {
                title.setText("");
            }

            name.setText(pkName);
        }

        return view;
    }
}
