/*
 * Forwards a position chosen through PositionCallback to AddUserActivity.requestTeamData, so
 * picking an entry requests the team data for that position.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.adapter.PositionCallback;

class AddUserPickCallback implements PositionCallback {
    final AddUserActivity activity;

    AddUserPickCallback(AddUserActivity activity) {
        this.activity = activity;
    }

    @Override // com.bravivia.sportsonline.adapter.PositionCallback
    public void onPositionSelected(int position) {
        this.activity.requestTeamData(position);
    }
}
