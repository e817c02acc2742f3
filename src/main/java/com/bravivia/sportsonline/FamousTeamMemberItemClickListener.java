/*
 * Opens the home page of the tapped member. The adapter item at the clicked position supplies the
 * account id, which is sent with view_type 2 in the intent extras.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bravivia.sportsonline.entity.GroupMember;

class FamousTeamMemberItemClickListener implements AdapterView.OnItemClickListener {

    final FamousTeamMemberActivity activity;

    FamousTeamMemberItemClickListener(FamousTeamMemberActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        GroupMember member = new GroupMember();
        // Here the position indexes the adapter directly, whereas MemberOrderItemClickListener
        // skips position 0 and subtracts one.
        member = (GroupMember) activity.memberAdapter.getItem(position);
        int accountId = member.accountId;
        bundle.putInt("account_id", accountId);
        bundle.putInt("view_type", 2);
        intent.setClass(activity, UserHomePageActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
