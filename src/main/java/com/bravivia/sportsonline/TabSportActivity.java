/*
 * Shows the sport tab. Three CheckBox tabs act as one radio group: tab 2 pairs with steps, tab 1
 * with distance, and tab 0 with calories. An arc ring shows progress for all three, and a counter
 * animates the current value of the selected tab. On each resume the activity reads the login
 * state, restores the tab from the stored motion type, reloads goals and current values from
 * MotionDataPreferences, and restarts the counter animation; onPause stops it. A local receiver
 * for the DAY_STEP action is registered in onCreate and unregistered in onDestroy. The action
 * button opens login when no account is set; otherwise it saves the motion type for the tab and
 * opens the sport screen.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.MotionDataPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.uicontrol.ArcProgressBar;
import com.bravivia.sportsonline.util2.ImageLoader;

public class TabSportActivity extends ActivityResultBaseActivity implements View.OnClickListener {
	private RelativeLayout popupLayer;
	private TextView autoStepText;
	private RelativeLayout summaryLayout;
	private View avatarContainer;
	private ImageView avatar;
	private ArcProgressBar progressRing;
	private TextView titleText;
	private TextView distanceText;
	private TextView subtitleText;
	private TextView actionText;
	CheckBox tabTwo;
	private CheckBox tabOne, tabZero;
	private UserDataPreferences userSession;
	TextView stepValue;
	MotionDataPreferences stepStore;
	/**
	 * Both the counter animation task and stopProgress use this handler to post and cancel
	 * callbacks.
	 */
	StepCountHandler stepHandler = new StepCountHandler(this);
	private LocalBroadcastManager broadcastManager;
	private TabSportStepCountReceiver stepReceiver;
	private int loginState = 0;

	/**
	 * 3 lies outside the valid range 0 to 2, so the first selectTab call from restoreTab always
	 * takes the switching branch and sets the action text.
	 */
	int selectedTab = 3;

	/**
	 * These defaults are replaced by loadGoals on every resume.
	 */
	private int goalSteps = 10000;
	private int goalDistance = 10000;
	private int goalCalories = 10000;
	int steps = 0;
	private int distance = 0;
	private int calories = 0;
	/**
	 * Together with the three fields below, this is the animation state that startProgress sets up
	 * for progressTask.
	 */
	int progressValue = 0;
	int progressTarget = 0;
	int progressStep = 10;
	int progressType = 3;
	Runnable progressTask = null;
	/**
	 * True from when startProgress posts progressTask until stopProgress cancels it; it prevents a
	 * second post.
	 */
	private boolean progressRunning = false;

	private String formatKm(float km) {
		// Trailing zeros are trimmed: 5.0 gives "5.00", then "5"; 1.5 gives "1.50", then "1.5";
		// 1.25 stays "1.25".
		String text = String.format("%.2f", km);
		int len = text.length();
		if (text.endsWith(".00")) {
			text = text.substring(0, len - 3);
		} else if (text.endsWith("0")) {
			text = text.substring(0, len - 1);
		}
		return text;
	}

	private void trackPage() {
		// Drops the avatar image that refreshAvatar loads under the same "74" tag.
		ImageLoader.getInstance().removeFromCache("74");
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			// The previous tab is kept so that goal text and animation restart only when the tab
			// really changes.
			int oldTab;
			switch (v.getId()) {
			case R.id.tab_two:
				oldTab = selectedTab;
				selectTab(2);
				if (oldTab != selectedTab) {
					updateGoalText();
				}
				break;
			case R.id.tab_one:
				oldTab = selectedTab;
				selectTab(1);
				if (oldTab != selectedTab) {
					updateGoalText();
				}
				break;
			case R.id.tab_zero:
				oldTab = selectedTab;
				selectTab(0);
				if (oldTab != selectedTab) {
					updateGoalText();
				}
				break;
			case R.id.popup_layer:
				final AlertDialog dialogInst = new AlertDialog.Builder(getParent()).create();
				dialogInst.show();
				// The content is set after show(), so the dialog's own layout, which is installed
				// when it is shown, does not replace it.
				dialogInst.getWindow().setContentView(R.layout.tip_argumented_reality);
				break;
			case R.id.sport_status:
				Intent intent = new Intent();
				intent.setClass(this, RunshoseMainActivity.class);
				startActivity(intent);
				break;
			case R.id.action:
				onStartClick();
				break;
			}
		}
	}

	final void stopProgress() {
		if (progressRunning) {
			stepHandler.removeCallbacks(progressTask);
			progressRunning = false;
		}
	}

	// tab 2 shows the popup layer, tabs 0 and 1 hide it
	private void selectTab(int tab) {
		// Values outside 0 to 2 are ignored.
		if (tab >= 0 && tab < 3) {
			// Tapping an already-checked CheckBox unchecks it before onClick runs, so this branch
			// checks it again to keep the radio behaviour.
			if (selectedTab == tab) {
				switch (selectedTab) {
				case 2:
					if (!tabTwo.isChecked()) {
						tabTwo.setChecked(true);
						popupLayer.setVisibility(View.VISIBLE);
					}
					break;
				case 1:
					if (!tabOne.isChecked()) {
						tabOne.setChecked(true);
						popupLayer.setVisibility(View.INVISIBLE);
					}
					break;
				case 0:
					if (!tabZero.isChecked()) {
						tabZero.setChecked(true);
						popupLayer.setVisibility(View.INVISIBLE);
					}
					break;
				}
			} else {
				// Switching tabs unchecks the other boxes, shows the popup layer only for tab 2,
				// and sets the matching action label.
				selectedTab = tab;
				switch (selectedTab) {
				case 2:
					if (!tabTwo.isChecked()) {
						tabTwo.setChecked(true);
						popupLayer.setVisibility(View.VISIBLE);
					}
					if (tabOne.isChecked()) {
						tabOne.setChecked(false);
						popupLayer.setVisibility(View.VISIBLE);
					}
					if (tabZero.isChecked()) {
						tabZero.setChecked(false);
						popupLayer.setVisibility(View.VISIBLE);
					}
					actionText.setText(getString(R.string.start_count_steps_now));
					break;
				case 1:
					if (tabTwo.isChecked()) {
						tabTwo.setChecked(false);
						popupLayer.setVisibility(View.INVISIBLE);
					}
					if (!tabOne.isChecked()) {
						tabOne.setChecked(true);
						popupLayer.setVisibility(View.INVISIBLE);
					}
					if (tabZero.isChecked()) {
						tabZero.setChecked(false);
						popupLayer.setVisibility(View.INVISIBLE);
					}
					actionText.setText(getString(R.string.start_count_km_now));
					break;
				case 0:
					if (tabTwo.isChecked()) {
						tabTwo.setChecked(false);
						popupLayer.setVisibility(View.INVISIBLE);
					}
					if (tabOne.isChecked()) {
						tabOne.setChecked(false);
						popupLayer.setVisibility(View.INVISIBLE);
					}
					if (!tabZero.isChecked()) {
						tabZero.setChecked(true);
						popupLayer.setVisibility(View.INVISIBLE);
					}
					actionText.setText(getString(R.string.start_marathon_right_now));
					break;
				}
			}
		}
	}

	private void startProgress(int type, int target) {
		progressType = type;
		progressTarget = target;
		progressValue = 0;
		// A target of 0 is shown at once and no animation is posted.
		if (progressTarget == 0) {
			showDistance(progressType, progressTarget);
		} else {
			// animate the value in about 20 steps
			progressStep = progressTarget / 20;
			if (progressType == 2) {
				if (progressStep < 1) {
					progressStep = 1;
				}
			} else {
				if (progressStep < 10) {
					progressStep = 10;
				}
			}
			// If an animation is already running it is not posted again; its pending callback
			// stays in place while the fields above have already been reset.
			if (!progressRunning) {
				if (progressTask == null) {
					progressTask = new ProgressAnimationTask(this);
				}
				progressRunning = true;
				stepHandler.postDelayed(progressTask, 50);
			}
		}
	}

	private void initViews() {
		popupLayer = (RelativeLayout) findViewById(R.id.popup_layer);
		autoStepText = (TextView) findViewById(R.id.auto_step_text);// 自动计步
		popupLayer.setOnClickListener(this);
		avatarContainer = findViewById(R.id.avatar_container);
		avatar = (ImageView) findViewById(R.id.avatar);
		summaryLayout = (RelativeLayout) findViewById(R.id.sport_status);
		summaryLayout.setOnClickListener(this);
		tabTwo = (CheckBox) findViewById(R.id.tab_two);
		tabTwo.setOnClickListener(this);
		tabOne = (CheckBox) findViewById(R.id.tab_one);
		tabOne.setOnClickListener(this);
		tabZero = (CheckBox) findViewById(R.id.tab_zero);
		tabZero.setOnClickListener(this);
		progressRing = (ArcProgressBar) findViewById(R.id.progress_ring);
		progressRing.setSegmentLayout(3, -23.5f);
		titleText = (TextView) findViewById(R.id.sport_title);
		stepValue = (TextView) findViewById(R.id.step_count);
		distanceText = (TextView) findViewById(R.id.distance_text);
		subtitleText = (TextView) findViewById(R.id.subtitle_text);
		actionText = (TextView) findViewById(R.id.action);
		actionText.setOnClickListener(this);
		updateAutoStepText();
	}

	final void showDistance(int type, int value) {
		if (type == 2) {
			stepValue.setText(String.format("%d", value));
		} else {
			// Distance values are in metres and shown as kilometres: 2500 gives 2.5, shown as
			// "2.5".
			stepValue.setText(formatKm(value * 0.001f));
		}
	}

	private void refreshAvatar() {
		// When the serial is 0, the container is hidden and the default avatar is set.
		if (userSession.getShoesSerial() == 0) {
			avatarContainer.setVisibility(View.GONE);
			avatar.setImageResource(R.drawable.ic_avatar_default);
		} else {
			if (userSession.getShoesIcon() == null || userSession.getShoesIcon().isEmpty()) {
				avatar.setImageResource(R.drawable.ic_avatar_04);
			} else {
				// Loaded at 100 by 100 under the "74" tag, which trackPage clears on pause.
				ImageLoader.getInstance().displayWithPlaceholder(userSession.getShoesIcon(), ImageLoader.tempDir, 100, 100, "74", avatar);
			}
			avatarContainer.setVisibility(View.VISIBLE);
		}
	}

	private void showGoal(int type, int goal) {
		if (type == 2) {
			titleText.setText(getString(R.string.daily_1000_steps));
			distanceText.setText(String.format(getString(R.string.still_less_steps),goal));
		} else {
			titleText.setText(getString(R.string.daily_5_kilometer));
			// A distance goal of 5000 is shown as "5" through formatKm.
			distanceText.setText(String.format(getString(R.string.still_less_kilometers), formatKm(goal * 0.001f)));
		}
	}

	private void updateAutoStepText() {// 自动计步
		// An account id of 0 is treated as logged out.
		if (userSession.getAccountId() != 0) {
			if (stepStore.isAutoStep()) {
				autoStepText.setText("自动计步开启");
			} else {
				autoStepText.setText("自动计步关闭");
			}
		} else {
			autoStepText.setText("登录后可开启自动计步");
		}
	}

	private void refreshAll() {
		refreshAvatar();
	}

	// stored motion type and tab index run in reverse order
	private void restoreTab() {
		// The mapping runs 0 to tab 2, 1 to tab 1, and 2 to tab 0; any other value falls back to
		// tab 2. onStartClick saves the same mapping in reverse.
		int tab = stepStore.getMotionType();
		if (tab == 0) {
			selectTab(2);
		} else if (tab == 1) {
			selectTab(1);
		} else if (tab == 2) {
			selectTab(0);
		} else {
			selectTab(2);
		}
	}

	private void loadStats() {
		loadGoals();
		updateProgressRings();
		updateGoalText();
	}

	private void loadGoals() {
		// The walk, run and ride goals pair with tabs 2, 1 and 0; the current step value comes
		// from the unsynced walk steps.
		goalSteps = stepStore.getChallengeGoalWalk();
		goalDistance = stepStore.getChallengeGoalRun();
		goalCalories = stepStore.getChallengeGoalRide();

		steps = stepStore.getUnsyncedWalkSteps();
		distance = stepStore.getChallengeCurRun();
		calories = stepStore.getChallengeCurRide();
	}

	private void updateProgressRings() {
		int progress;
		if (steps == 0) {// 如果steps没有赋值,则进度条进度为0
			progressRing.setProgress(2, 0);
		} else if (goalSteps != 0 && steps < goalSteps) {// 若steps赋值但是没有超过总值,则计算出进度
			// Integer division: 2500 steps toward a goal of 10000 gives 25. A goal of 0 with a
			// nonzero value falls through to 100.
			progress = steps * 100 / goalSteps;
			progressRing.setProgress(2, progress);// 根据当前steps算出的进度值进入环形进度条
		} else {// 当steps超过总值时,进度为100
			progressRing.setProgress(2, 100);
		}

		if (distance == 0) {// 如果distance没有赋值,则进度条进度为0
			progressRing.setProgress(1, 0);
		} else if (goalDistance != 0 && distance < goalDistance) {// 若distance赋值但是没有超过总值,则计算出进度
			progress = distance * 100 / goalDistance;
			progressRing.setProgress(1, progress);// 根据当前distance算出的进度值进入环形进度条
		} else {// 当distance超过总值时,进度为100
			progressRing.setProgress(1, 100);
		}

		if (calories == 0) {// 如果calories没有赋值,则进度条进度为0
			progressRing.setProgress(0, 0);
		} else if (goalCalories != 0 && calories < goalCalories) {// 若calories赋值但是没有超过总值,则计算出进度
			progress = calories * 100 / goalCalories;
			progressRing.setProgress(0, progress);// 根据当前calories算出的进度值进入环形进度条
		} else {// 当calories超过总值时,进度为100
			progressRing.setProgress(0, 100);
		}

		progressRing.scheduleReset(50);
	}

	private void updateGoalText() {
		// Each tab pairs its goal with its current value; showGoal and startProgress use the same
		// tab number.
		if (selectedTab == 2) {
			showGoal(selectedTab, goalSteps);
			startProgress(selectedTab, steps);
		} else if (selectedTab == 1) {
			showGoal(selectedTab, goalDistance);
			startProgress(selectedTab, distance);
		} else if (selectedTab == 0) {
			showGoal(selectedTab, goalCalories);
			startProgress(selectedTab, calories);
		}
	}

	private void updateSubtitle() {
		String name = stepStore.getGainRewardChallengeName();
		// A null or empty challenge name shows the plain contact text.
		if (name == null || name.isEmpty()) {
			subtitleText.setText(getString(R.string.contact_coach));
		} else {
			subtitleText.setText(String.format(getString(R.string.have_sent_to_coach), name));
		}
	}

	private void onStartClick() {
		// loginState holds the account id read in onResume; 0 sends the user to login instead.
		if (loginState == 0) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			if (selectedTab == 2) {
				// Saved in the reverse order of the tab index, which restoreTab reads back.
				stepStore.saveMotionType(0);
			} else if (selectedTab == 1) {
				stepStore.saveMotionType(1);
			} else if (selectedTab == 0) {
				stepStore.saveMotionType(2);
			}
			startActivity(new Intent(this, SportActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_main_3);
		broadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.bravivia.sportsonline.DAY_STEP");
		stepReceiver = new TabSportStepCountReceiver(this);
		broadcastManager.registerReceiver(stepReceiver, filter);
		userSession = new UserDataPreferences(this);
		stepStore = new MotionDataPreferences(this);
		initViews();
		refreshAll();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both fields are set in onCreate; the guard only matters if onCreate did not get that
		// far.
		if (broadcastManager != null && stepReceiver != null) {
			broadcastManager.unregisterReceiver(stepReceiver);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopProgress();
		trackPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshAvatar();
		// Read again on each resume, so returning from the login screen takes effect.
		loginState = userSession.getAccountId();
		progressRing.startOffsetAnimation(720.0f, -1080.0f, 2000);
		// Reset before restoreTab and loadStats, which restart the counter from 0.
		progressValue = 0;
		// Must run before loadStats, because updateGoalText reads selectedTab to choose which goal
		// and value to animate.
		restoreTab();
		loadStats();
		updateSubtitle();
		updateAutoStepText();// 自动计步
	}
}
