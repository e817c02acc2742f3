/*
 * Holds the widgets of one challenge record row and fills them from a ChallengeRecord. bindViews
 * must run on the inflated row before showRecord, because showRecord uses the cached fields.
 * Strings, colours and the distance format all come from the activity of the owning adapter.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ChallengeRecordItemView {
	final ChallengeRecordAdapter holder;
	ImageView statusIcon;
	TextView nameText;
	TextView statusText;
	TextView timeText;
	TextView rewardText;
	TextView extraText;
	TextView distanceText;
	
	ChallengeRecordItemView(ChallengeRecordAdapter nolder)
	{
		this.holder = nolder;
	}

	/**
	 * Drops trailing zeros from the two-decimal form. For example, 3.0 gives "3.00" and then "3",
	 * 3.5 gives "3.50" and then "3.5", and 3.25 stays "3.25". The trimmed text is then placed into
	 * the distance format string.
	 */
	private String formatDistance(float distance)
	{
		String dist;
		dist = String.format("%.2f", distance);
		int length = dist.length();
		if(dist.endsWith(".00"))
		{
			length -= 3;
			dist = dist.substring(0, length);
		}
		else if(dist.endsWith("0"))
		{
			dist = dist.substring(0, --length);
		}
		return String.format(this.holder.activity.getString(R.string.distance), dist);
	}
	
	public void bindViews(View v)
	{
		this.statusIcon = (ImageView) v.findViewById(R.id.challenge_record_status);
		this.nameText = (TextView) v.findViewById(R.id.challenge_record_name);
		this.statusText = (TextView) v.findViewById(R.id.challenge_record_status_text);
		this.timeText = (TextView) v.findViewById(R.id.challenge_record_time);
		this.rewardText = (TextView) v.findViewById(R.id.challenge_record_reward);
		this.extraText = (TextView) v.findViewById(R.id.challenge_record_extra);
		this.distanceText = (TextView) v.findViewById(R.id.challenge_record_distance);
	}
	
	public void showRecord(ChallengeRecord record)
	{
		// Only status 2 counts as completed. Every other value, including unknown ones, gets the
		// failed icon and red "not completed" text.
		if(record.status == 2)
		{
			this.statusIcon.setImageResource(R.drawable.challenge_succeed);
			this.statusText.setText(this.holder.activity.getString(R.string.challenge_record_status_completed));
			this.statusText.setTextColor(this.holder.activity.getResources().getColor(R.color.green));
		}
		else
		{
			this.statusIcon.setImageResource(R.drawable.challenge_failed);
			this.statusText.setText(this.holder.activity.getString(R.string.challenge_record_status_not_completed));
			this.statusText.setTextColor(this.holder.activity.getResources().getColor(R.color.light_red));
		}
		this.nameText.setText(record.name);
		this.timeText.setText(record.startTime);
		this.rewardText.setText(record.endTime);
		this.extraText.setText(record.reward);
		this.distanceText.setText(formatDistance(record.distance));
	}
}
