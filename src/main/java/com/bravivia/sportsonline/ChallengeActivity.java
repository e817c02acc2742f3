/*
 * Hosts two tabs, each showing its own activity, and switches between them from two text views
 * instead of the TabHost's own indicators. A pair of indicator views marks the current tab, so
 * each switch must show one and hide the other. The record tab opens only when the session holds a
 * nonzero account id. Otherwise the login screen is started and the tab stays as it was.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;

public class ChallengeActivity extends BaseTabActivity implements View.OnClickListener {

	private TabHost tabHost;
	
	private Button backButton;

	private TextView hallTabView;
	
	private TextView recordTabView;
	
	private View hallIndicator;
	
	private View recordIndicator;
	
	/**
	 * Read at each record-tab tap, so a login made meanwhile is picked up without recreating this
	 * activity.
	 */
	private UserDataPreferences userSession = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_challenge);
		//隐藏原来的标题栏
		getActionBar().hide();
		
		userSession = new UserDataPreferences(this);
		initViews();
	}
	
	private void initViews() {
		tabHost = getTabHost();
		
		backButton = (Button)findViewById(R.id.tab_container_back_button);
		backButton.setOnClickListener(this);
		
		hallTabView = (TextView)findViewById(R.id.challenge_hall_tab);
		hallTabView.setOnClickListener(this);
		
		recordTabView = (TextView)findViewById(R.id.challenge_record_tab);
		recordTabView.setOnClickListener(this);
		
		// The hall indicator starts visible and the record one invisible, matching the hall tab
		// selected at the end of initViews.
		hallIndicator = findViewById(R.id.hall_indicator);
		hallIndicator.setVisibility(View.VISIBLE);
		
		recordIndicator = findViewById(R.id.record_indicator);
		recordIndicator.setVisibility(View.INVISIBLE);

		// The tag given here is the one setCurrentTabByTag uses later, so the two strings must
		// stay equal. The indicator text is only a label for the TabHost.
		TabSpec hallTab = tabHost.newTabSpec("challenge_hall").
				setIndicator("challenge_hall").setContent(new Intent(this, ChallengeHallActivity.class));
		tabHost.addTab(hallTab);
		
		TabSpec recordTab = tabHost.newTabSpec("challenge_record").
				setIndicator("challenge_record").setContent(new Intent(this, ChallengeRecordActivity.class));
		tabHost.addTab(recordTab);
		
		tabHost.setCurrentTabByTag("challenge_hall");
		
	}

	@Override
	public void onClick(View view) {
		if(null != view) {
			switch(view.getId()) {
			case R.id.tab_container_back_button:
				finish();
				break;
			case R.id.challenge_hall_tab:
				tabHost.setCurrentTabByTag("challenge_hall");
				// Indicators are changed only when their state differs, which keeps repeated taps
				// on the same tab from doing anything.
				if(hallIndicator.getVisibility() != View.VISIBLE)
					hallIndicator.setVisibility(View.VISIBLE);
				
				if(recordIndicator.getVisibility() == View.VISIBLE)
					recordIndicator.setVisibility(View.INVISIBLE);
				
				break;
			case R.id.challenge_record_tab:
				//登录检查，已登录
				if(userSession.getAccountId() != 0) {
					tabHost.setCurrentTabByTag("challenge_record");
					if(hallIndicator.getVisibility() == View.VISIBLE)
						hallIndicator.setVisibility(View.INVISIBLE);
					
					if(recordIndicator.getVisibility() != View.VISIBLE)
						recordIndicator.setVisibility(View.VISIBLE);
				}
				else {
					// Not logged in: the login screen opens, and the current tab and indicators
					// are left unchanged.
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
				}
				break;
			}
		}
	}
	
}
