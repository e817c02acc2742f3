package com.bravivia.sportsonline;

import android.view.View;

class BackClickListener3 implements View.OnClickListener
{
	BackClickListener3(MoreCircleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}

	private final MoreCircleActivity activity;
}
