/*
 * Back button handler for the circle detail screen; it only finishes the activity.
 */
package com.bravivia.sportsonline;

import android.view.View;

class CircleDataBackListener implements View.OnClickListener {
	final CircleDataActivity activity;
	CircleDataBackListener(CircleDataActivity ctx)
	{
		this.activity = ctx;
	}
    @Override
    public void onClick(View v) 
    {
        //返回上一级
        activity.finish();
    }
}
