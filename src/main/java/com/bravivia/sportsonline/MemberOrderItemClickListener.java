/*
 * Opens the home page of a member tapped in the rank list. Position 0 is ignored, and other
 * positions are shifted down by one before the adapter is read. For example, a tap at position 3
 * reads adapter item 2.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 成员事件监听器
 */

class MemberOrderItemClickListener implements AdapterView.OnItemClickListener {

    final FamousTeamMemberOrderActivity activity;

    MemberOrderItemClickListener(FamousTeamMemberOrderActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if(position != 0) {
            HashMap<String, Object> map = new HashMap<>();
            map = (HashMap<String, Object>) activity.orderAdapter.getItem(position - 1);
            // The cast unboxes the map's account_id, so each item must hold it as an Integer; a
            // missing key throws NullPointerException.
            int accountId = (int) map.get("account_id");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("account_id",accountId);
            bundle.putInt("view_type", 2);
            intent.setClass(activity, UserHomePageActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
