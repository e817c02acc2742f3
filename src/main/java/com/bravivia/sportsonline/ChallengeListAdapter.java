/*
 * Feeds a list view with challenge rows held as maps and picks each row's two labels from the
 * map's values. setItems swaps in a new list and redraws. getView inflates a row once, caches its
 * two text views in a ChallengeViewHolder stored as the view tag, and fills them on every bind.
 * Rows whose challenge_id is zero or less show the redpacket_more_challenge text, and
 * RedPacketItemClickListener also handles those rows separately.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

class ChallengeListAdapter extends BaseAdapter {
    final RedPacketActivity activity;
    private Context context;
    /**
     * Created in the constructor and never reassigned, so it is never null in practice.
     */
    private ArrayList<HashMap<String, Object>> items;

    public ChallengeListAdapter(RedPacketActivity redPacketActivity, Context context) {
        this.activity = redPacketActivity;
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void setItems(ArrayList<HashMap<String, Object>> itemList) {
        // Entries are copied into the adapter's own list instead of keeping the caller's, so later
        // edits to the passed list are not shown until setItems runs again. Null or empty input
        // leaves the list empty.
        this.items.clear();
        if (itemList != null && !itemList.isEmpty()) {
            this.items.addAll(itemList);
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public Object getItem(int i) {
        // Out-of-range positions give null instead of throwing, and RedPacketItemClickListener
        // checks for that null.
        return (this.items == null || this.items.size() <= i) ? null : this.items.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        HashMap<String, Object> item = this.items.get(i);
        // A recycled view without a holder tag is treated as new and inflated again.
        if (view == null || view.getTag() == null) {
            ChallengeViewHolder challengeViewHolder = new ChallengeViewHolder(this);
            view = LayoutInflater.from(this.context).inflate(R.layout.view_red_packet_challenge_list_item, null);
            challengeViewHolder.nameView = (TextView) view.findViewById(R.id.txtName);
            challengeViewHolder.enrollView = (TextView) view.findViewById(R.id.txtEnroll);
            view.setTag(challengeViewHolder);
        }
        ChallengeViewHolder challengeViewHolder2 = (ChallengeViewHolder) view.getTag();
        // Values are unboxed from Integer. For example, challenge_id 7 with enroll_status 0 shows
        // its name with redpacket_go_join, while enroll_status 1 shows redpacket_go_complete.
        if (((Integer) item.get("challenge_id")) > 0) {
            String str = (String) item.get("challenge_name");
            challengeViewHolder2.nameView.setText(str);
            if (((Integer) item.get("enroll_status")) == 0) {
                challengeViewHolder2.enrollView.setText(this.activity.getString(R.string.redpacket_go_join));
            } else {
                challengeViewHolder2.enrollView.setText(this.activity.getString(R.string.redpacket_go_complete));
            }
        } else {
            challengeViewHolder2.nameView.setText(this.activity.getString(R.string.redpacket_more_challenge));
            challengeViewHolder2.enrollView.setText(this.activity.getString(R.string.redpacket_go_join));
        }
        return view;
    }
}
