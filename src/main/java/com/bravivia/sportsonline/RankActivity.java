/*
 * Shows the ranking menu: the back button goes to RankActivityBackListener, and runLayout,
 * cycLayout and triLayout share one RankMotionTypeClickListener.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

public class RankActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.rank_layout);
		getActionBar().hide();
		
		Button backButton = (Button) findViewById(R.id.rank_back_btn);
		RelativeLayout runLayout = (RelativeLayout) findViewById(R.id.rank_run_layout),
				cycLayout = (RelativeLayout) findViewById(R.id.rank_cyc_layout),
				triLayout = (RelativeLayout) findViewById(R.id.rank_tri_layout);
		
		backButton.setOnClickListener(new RankActivityBackListener(this));
		// One instance serves all three layouts, so any difference per row has to come from the
		// clicked View it receives.
		RankMotionTypeClickListener listener = new RankMotionTypeClickListener(this);
		runLayout.setOnClickListener(listener);
		cycLayout.setOnClickListener(listener);
		triLayout.setOnClickListener(listener);
	}
}
