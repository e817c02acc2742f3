/*
 * Opens FamousTeamActivity for one group and passes the group's id under the "group_id" extra.
 * GroupAdapter builds one instance per row bind with that row's map, and the activity starts from
 * the adapter's context. The map must hold an Integer group_id when the tap happens.
 */
package com.bravivia.sportsonline.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravivia.sportsonline.FamousTeamActivity;

import java.util.HashMap;

class GroupDetailClickListener
    implements android.view.View.OnClickListener
{

    GroupDetailClickListener(GroupAdapter groupAdapter, HashMap groupInfo)
    {
        super();
        adapter = groupAdapter;
        this.groupInfo = groupInfo;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("group_id", ((Integer)groupInfo.get("group_id")).intValue());
        intent.putExtras(bundle);
        intent.setClass(adapter.context, FamousTeamActivity.class);
        adapter.context.startActivity(intent);
    }

    final GroupAdapter adapter;
    private final HashMap groupInfo;
}
