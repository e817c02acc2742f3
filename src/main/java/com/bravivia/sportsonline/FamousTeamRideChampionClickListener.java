/*
 * Opens UserHomePageActivity for the account fixed at construction, with view_type 2.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class FamousTeamRideChampionClickListener implements View.OnClickListener {
    final FamousTeamActivity activity;
    /**
     * Captured when the listener is built, so later changes to the team data do not change the
     * target.
     */
    private final int accountId;

    FamousTeamRideChampionClickListener(FamousTeamActivity activity, int accountId) {
        this.activity = activity;
        this.accountId = accountId;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("account_id", this.accountId);
        // Both champion listeners pass view_type 2 to UserHomePageActivity.
        bundle.putInt("view_type", 2);
        intent.setClass(this.activity, UserHomePageActivity.class);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
