/*
 * Opens UserHomePageActivity for the account id fixed at construction, passing it as "account_id"
 * together with "view_type" 2.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ThirdPlaceMemberHomeListener implements View.OnClickListener {

    private final int accountId;

    final FamousTeamMemberOrderActivity activity;

    ThirdPlaceMemberHomeListener(FamousTeamMemberOrderActivity _activity, int _accountId) {
        activity = _activity;
        accountId = _accountId;
    }

    @Override
    public void onClick(View v) {
        // Each click builds a new intent, so every click starts another home page.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("account_id", accountId);
        bundle.putInt("view_type", 2);
        intent.setClass(activity, UserHomePageActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
