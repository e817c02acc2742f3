/*
 * Shows the joined challenge records as list rows. Callers append pages of record maps through
 * addRecords, which refreshes the list. getView reuses rows through a ChallengeRecordViewHolder
 * kept as the view tag and fills the name, time, status icon and reward line from each map's keys.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

// Challenge Record ListView适配器
class JoinedChallengeRecordAdapter extends BaseAdapter {
	final ChallengeRecordActivity activity;
	private Context context;
	// 挑战记录
	private ArrayList records;// List<HashMap<String, Object>>

	public JoinedChallengeRecordAdapter(ChallengeRecordActivity ctx, Context context) {
		this.activity = ctx;
		this.context = context;
		records = new ArrayList();
	}

	/**
	 * Appends a batch only when it is non-null and non-empty, and notifies only then, so an empty
	 * page causes no redraw. Records are always added and never replaced.
	 */
	public void addRecords(ArrayList records) {
		if (records != null) {
			if (!records.isEmpty()) {
				this.records.addAll(records);
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public int getCount() {
		if (records != null) {
			return records.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChallengeRecordViewHolder holder;
		// A recycled view is reused only when it carries a holder tag; otherwise a new row is
		// inflated and its child views are looked up once.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ChallengeRecordViewHolder) convertView.getTag();
		} else {
			holder = new ChallengeRecordViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_challenge_record, null);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.record_status_icon);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.challenge_name);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.challenge_status_text);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.record_challenge_time_info);
			holder.rewardText = (TextView) convertView
					.findViewById(R.id.reward_text);
			convertView.setTag(holder);
		}
		HashMap record = (HashMap) records.get(position);
		String name = (String) record.get("challenge_name");
		holder.nameText.setText(name);
		String timeText = (String) record.get("challenge_time");
		holder.timeText.setText(timeText);
		// A complete_status of 1 means completed, shown with the success icon and a reward line
		// chosen from reward_status. Any other value shows the failed icon and the buy-reward
		// text.
		int status = (Integer) record.get("complete_status");
		if (status == 1) {
			holder.statusIcon.setImageResource(R.drawable.challenge_succeed);
			holder.statusText.setText(activity
					.getString(R.string.status_record_completed));
			// 根据RewardStatus和red packet reward判断奖励是什么
			int rewardStatus = (Integer) record.get("reward_status");
			// A reward_status of 2 with a positive red_packet_reward shows the amount in light
			// red. A status of 2 with zero or less, or any status other than 1 or 2, shows
			// buy-reward in green. A status of 1 shows ticket-ready in pink.
			if (rewardStatus == 2) {
				int red_packet_reward = (Integer) record.get("red_packet_reward");
				if (red_packet_reward > 0) {
					holder.rewardText.setText(String.format(
							activity.getString(R.string.reward_get_logcoin),
							(float) red_packet_reward * 0.01f));
					holder.rewardText.setTextColor(activity.getResources()
							.getColor(R.color.light_red));
				} else {
					holder.rewardText.setText(activity
							.getString(R.string.reward_buy_reward));
					holder.rewardText.setTextColor(activity.getResources()
							.getColor(R.color.green));
				}
			} else if (rewardStatus == 1) {
				holder.rewardText.setText(activity.getString(R.string.reward_ticket_ready));
				holder.rewardText.setTextColor(activity.getResources()
						.getColor(R.color.pink));
			} else {
				holder.rewardText.setText(activity.getString(R.string.reward_buy_reward));
				holder.rewardText.setTextColor(activity.getResources()
						.getColor(R.color.green));
			}
		}else {
			// Every branch sets the icon, status text, reward text and colour, so a recycled row
			// keeps no value from its previous record.
			holder.statusIcon.setImageResource(R.drawable.challenge_failed);
			holder.statusText.setText(activity.getString(R.string.status_record_failed));
			holder.rewardText.setText(activity.getString(R.string.reward_buy_reward));
			holder.rewardText.setTextColor(activity.getResources().getColor(R.color.green));
		}
		return convertView;
	}
}
