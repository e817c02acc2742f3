/*
 * Opens FamousTeamActivity for the tapped search result, passing its group_id as an int extra.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class FamousTeamSearchItemClickListener implements AdapterView.OnItemClickListener
{
	final FamousTeamSearchActivity activity;
	
	FamousTeamSearchItemClickListener(FamousTeamSearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		HashMap<String, Object> item = new HashMap<String, Object>();
		// The empty map created above is replaced by the adapter's row, which SearchGroupTask
		// filled with an Integer group_id. The unboxing below throws if that key is absent.
		item = (HashMap<String, Object>)this.activity.resultAdapter.getItem(position);
		
		Intent intent = new Intent();
    	Bundle bundle = new Bundle();
    	bundle.putInt("group_id", (Integer)item.get("group_id"));
    	
    	intent.putExtras(bundle);
        intent.setClass(this.activity, FamousTeamActivity.class);
        this.activity.startActivity(intent);
	}
}
