/*
 * Opens FamousTeamActiveDetailActivity for the tapped activity row, passing its activity_id,
 * enroll_state and activity state, and waits for a result under request code 1019.
 * FamousTeamActiveDetailHandler's setResult, which carries activity_id, enroll_state and
 * member_count, is what comes back under that code.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class FamousTeamActiveItemClickListener implements AdapterView.OnItemClickListener {
    final FamousTeamActiveActivity activity;

    FamousTeamActiveItemClickListener(FamousTeamActiveActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        HashMap<String, Object> item = new HashMap<>();
        HashMap<String, Object> item2 = (HashMap) this.activity.adapter.getItem(position);
        item2.get("enroll_state");
        int activityId = ((Integer) item2.get("activity_id")).intValue();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("activity_id", activityId);
        bundle.putInt("enroll_state", ((Integer) item2.get("enroll_state")).intValue());
        // The row's activity_state value travels under the key active_state, so the detail screen
        // must read it by that name.
        bundle.putInt("active_state", ((Integer) item2.get("activity_state")).intValue());
        intent.setClass(this.activity.getApplicationContext(), FamousTeamActiveDetailActivity.class);
        intent.putExtras(bundle);
        this.activity.startActivityForResult(intent, 1019);
    }
}
