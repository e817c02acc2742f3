/*
 * Handles the choice made in the action popup for the record held in the activity's
 * selectedFilter. Choices 1 to 3 open RaceListActivity with a load_url extra naming a web page.
 * Choice 4 deletes the enrollment on a new thread through EnrollDeleteTask, and any other index
 * does nothing.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;

import com.bravivia.sportsonline.popup.ItemSelectListener;

class ChallengeRecordActionListener implements ItemSelectListener {
	final ChallengeRecordActivity activity;
	
	ChallengeRecordActionListener(ChallengeRecordActivity wrap) {
		this.activity = wrap;
	}

	@Override
	public void onSelect(int index) {
		Intent data;
		Bundle bundle;
		// selectedFilter must be set before a choice arrives. The first two pages and the delete
		// use its recordId, and the third page uses its challengeId.
		switch (index) {
		case 1:
			data = new Intent();
			bundle = new Bundle();
			bundle.putString("load_url", String.format("http://www.raceentry.example/entry/enrollPay?enroll_id=%d", activity.selectedFilter.recordId));
			data.putExtras(bundle);
			data.setClass(activity, RaceListActivity.class);
			activity.startActivity(data);
			break;
		case 2:
			data = new Intent();
			bundle = new Bundle();
			bundle.putString("load_url", String.format("http://www.raceentry.example/entry/raceenrolldetail?enroll_id=%d", activity.selectedFilter.recordId));
			data.putExtras(bundle);
			data.setClass(activity, RaceListActivity.class);
			activity.startActivity(data);
			break;
		case 3:
			data = new Intent();
			bundle = new Bundle();
			bundle.putString("load_url", String.format("http://www.raceentry.example/entry/racedetail?race_id=%d", activity.selectedFilter.challengeId));
			data.putExtras(bundle);
			data.setClass(activity, RaceListActivity.class);
			activity.startActivity(data);
			break;
		case 4:
			new Thread(new EnrollDeleteTask(activity, activity.selectedFilter.recordId)).start();
			break;
		default:
			break;
		}
	}

}
