/*
 * Opens UserHomePageActivity for the tapped member of an activity's enrollee list, passing that
 * member's account_id and view_type 2.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class FamousTeamActiveMemberClickListener implements AdapterView.OnItemClickListener {
    final FamousTeamActiveMemberActivity activity;

    FamousTeamActiveMemberClickListener(FamousTeamActiveMemberActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        HashMap<String, Object> item = new HashMap<>();
        // The row's map must hold account_id as an Integer, as ActivityMemberLoadTask stores it. A
        // missing key fails on unboxing with a NullPointerException.
        int accountId = ((Integer) ((HashMap) this.activity.memberAdapter.getItem(position)).get("account_id")).intValue();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("account_id", accountId);
        bundle.putInt("view_type", 2);
        intent.setClass(this.activity, UserHomePageActivity.class);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
