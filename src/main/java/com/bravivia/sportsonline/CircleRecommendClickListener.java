/*
 * Opens the home page of the follower at the list position captured when the listener was built.
 * It passes that follower's account id, view_type 1, and the current circle id as view_param.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

class CircleRecommendClickListener implements View.OnClickListener {
	final CircleDataActivity activity;
	private final int position;
	
	CircleRecommendClickListener(CircleDataActivity ctx, int pos)
	{
		this.activity = ctx;
		this.position = pos;
	}

    @Override
    public void onClick(View v) 
    {
        //跳转到 UserHomePageActivity
        Intent intent = new Intent();
        intent.setClass(activity, UserHomePageActivity.class);
        Bundle bundle = new Bundle();
        HashMap item = (HashMap) activity.followers.get(position);
        // account_id is stored as a String in the follower map; a non-numeric value would throw
        // NumberFormatException here.
        bundle.putInt("account_id", Integer.parseInt((String) item.get("account_id")));
        bundle.putInt("view_type", 1);
        bundle.putInt("view_param", activity.circleId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
