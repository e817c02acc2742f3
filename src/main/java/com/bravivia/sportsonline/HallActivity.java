/*
 * Acts as the main screen: a TabHost with five tab activities, switched from a bottom RadioGroup
 * whose ids map to the tab tags. onCreate builds the tabs, opens the profile and step preferences
 * and the database, and starts StepCounterService when the account id is non-zero and auto-step is
 * on. It then posts stepCheckTask on handler, which onDestroy removes. A back press must be
 * repeated within two seconds to exit the app.
 */
package com.bravivia.sportsonline;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.bravivia.sportsonline.account.MotionDataPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.service.StepCounterService;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.util2.ToastUtil;

public class HallActivity extends BaseTabActivity implements
		RadioGroup.OnCheckedChangeListener {

	private TabHost tabHost;

	private RadioGroup tabGroup;

	/**
	 * Starts at 0, so the first back press always shows the reminder instead of exiting.
	 */
	private long lastBackPressTime = 0;

	UserDataPreferences userProfile;
	MotionDataPreferences stepSettings;
	SportsDatabaseHelper dbHelper;

	private void initTabs() {
		this.tabHost = getTabHost();
		this.tabHost.addTab(this.tabHost
				.newTabSpec("challenge")
				.setIndicator("challenge").setContent(new Intent(this 
						, ChallengeHallActivity.class)));
		this.tabHost
				.addTab(this.tabHost
						.newTabSpec("sport")
						.setIndicator("sport")
						.setContent(
								new Intent(this, TabSportHallActivity.class)));
		this.tabHost
				.addTab(this.tabHost
						.newTabSpec("circle")
						.setIndicator("circle")
						.setContent(new Intent(this, TabCircleActivity.class)));
		this.tabHost
				.addTab(this.tabHost
						.newTabSpec("mall")
						.setIndicator("mall")
						.setContent(new Intent(this, TabMallActivity.class)));
		this.tabHost
				.addTab(this.tabHost
						.newTabSpec("mine")
						.setIndicator("mine")
						.setContent(new Intent(this, TabMineActivity.class)));

		this.tabGroup = (RadioGroup) this.findViewById(R.id.bottom_tab_group);
		this.tabGroup.setOnCheckedChangeListener(this);
		// The listener is attached before check, so this initial check goes through
		// onCheckedChanged and opens the sport tab.
		this.tabGroup.check(R.id.tab_sport);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first back release counts; key-down events and auto-repeats go straight to the
		// default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP
				&& event.getRepeatCount() == 0) {
			long current = System.currentTimeMillis();
			long period = current - this.lastBackPressTime;
			// A gap over 2000 ms shows the reminder and consumes the key, while a gap of exactly
			// 2000 ms or less exits. For example, presses 1500 ms apart exit, but presses 2500 ms
			// apart only remind again.
			if (period > 2000) {
				ToastUtil.showToast(HallActivity.this,
						getString(R.string.app_exit_remind));
				this.lastBackPressTime = current;
				return true;
			} else {
				AppExitHelper.exitApp();
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tag here must match a tag registered in initTabs, or setCurrentTabByTag finds no
		// tab.
		switch (checkedId) {
		case R.id.tab_challenge:
			this.tabHost.setCurrentTabByTag("challenge");
			break;
		case R.id.tab_sport:
			this.tabHost.setCurrentTabByTag("sport");
			break;
		case R.id.tab_circle:
			this.tabHost.setCurrentTabByTag("circle");
			break;
		case R.id.tab_mall:
			this.tabHost.setCurrentTabByTag("mall");
			break;
		case R.id.tab_mine:
			this.tabHost.setCurrentTabByTag("mine");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hall);
		ActionBar actionBar = getActionBar();
		actionBar.hide();
		this.userProfile = new UserDataPreferences(this);
		this.stepSettings = new MotionDataPreferences(this);
		this.dbHelper = new SportsDatabaseHelper(this,
				"sports_online", null, 11);
		this.initTabs();
		// The step service is started only for a non-zero account id with auto-step enabled.
		if (userProfile.getAccountId() != 0 && stepSettings.isAutoStep()) {
			Intent s = new Intent(this, StepCounterService.class);
			startService(s);
		}
		// stepCheckTask is queued on handler here and taken off in onDestroy, so it stops running
		// once the activity is destroyed.
		handler.post(stepCheckTask);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(stepCheckTask);
	}

	/**
	 * Both are built when the activity is constructed, so they already exist when onCreate posts
	 * the task.
	 */
	Handler handler = new HallHandler(this);

	Runnable stepCheckTask = new HallPollRunnable(this);
}
