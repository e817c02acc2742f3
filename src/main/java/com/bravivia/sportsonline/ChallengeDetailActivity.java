/*
 * Shows one challenge's details from values passed in the launching intent: a cover image, the top
 * three for walking, running and riding, progress toward each goal, timing, explanation text, and
 * the action and reward buttons. onCreate binds the views, copies the intent extras into fields,
 * then calls refreshView, which renders everything from those fields alone. onResume re-reads the
 * login status and calls refreshView again, so every visibility change there only applies when the
 * state differs. Clicks branch on actionType, which refreshView sets, and on loginStatus, sending
 * users who are not logged in to LoginActivity.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.popup.RedPacketPopup;
import com.bravivia.sportsonline.uicontrol.ImageViewEx;
import com.bravivia.sportsonline.uicontrol.RoundProgressBarEx;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 挑战详情
 *
 */
public class ChallengeDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * showPopupWindow also uses this header as the anchor view that the reward popup is centred
	 * against.
	 */
	private LinearLayout headerLayout;
	private Button backButton;
	private TextView titleText;
	
	private ImageViewEx coverImage;
	
	private RoundProgressBarEx walkProgressBar, runProgressBar, rideProgressBar;
	private TextView walkStatusText, walkGoalText;
	private TextView runStatusText, runGoalText;
	private TextView rideStatusText, rideGoalText;
	
	private LinearLayout walkRankLayout, runRankLayout, rideRankLayout;
	/**
	 * bindViews fills slots 0, 1 and 2 of each rank array with the first, second and third place
	 * views, and refreshView indexes them in the same order against the rank lists.
	 */
	private TextView walkRankNames[] = new TextView[3];
	private TextView walkRankValues[] = new TextView[3];
	private TextView runRankNames[] = new TextView[3];
	private TextView runRankValues[] = new TextView[3];
	private TextView rideRankNames[] = new TextView[3];
	private TextView rideRankValues[] = new TextView[3];
	
	private TextView difficultyText;
	private LinearLayout remainTimeLayout;
	private TextView remainTimeText, matchTimeText;
	private TextView rewardText, explainText;
	private LinearLayout actionLayout;
	private Button actionButton;
	private View buttonDivider;
	private Button rewardButton;

	// 传入的参数
	RedPacketPopup popupWindow = null;
	int challengeRecordId = 0;//挑战记录编号
	int challengeId = 0;//挑战编号
	private String matchName = "";
	/**
	 * Defaults to 1 when the intent omits it. refreshView branches on 0, 1 and 2, and for an
	 * enrolled user a value of 1 hides the whole action bar.
	 */
	private int challengeStatus = 1;
	
	private int cycleType = 0;//挑战周期类型
	
	private int curWalk = 0;//挑战记录当前步数
	int goalWalk = 0;//挑战目标步数
	/**
	 * Run and ride values are treated as metres: the display multiplies them by 0.001 and adds a
	 * kilometre suffix.
	 */
	private int curRun = 0;//挑战记录当前跑步距离
	int goalRun = 0;//挑战目标跑步距离
	private int curRide = 0;//挑战记录当前骑行距离
	int goalRide = 0;//挑战目标骑行距离
	int difficultyRange = 0;
	
	private ArrayList imageUrls;//图片，数组中的第一个为封面
	private ArrayList walkRankList;//走路排行榜前三名
	private ArrayList runRankList;//跑步排行榜前三名
	private ArrayList rideRankList;//骑行排行榜前三名
	
	/**
	 * refreshView recomputes these percentages on each call, and they also choose the action
	 * button's label.
	 */
	private int walkPercent = 0;
	private int runPercent = 0;
	private int ridePercent = 0;
	
	int remainTime = 0;//剩余时间，单位为秒
	private String startTime = "";//开始时间
	private String stopTime = "";//结束时间
	
	private String rewardExplain = "";//奖励说明
	private String matchExplain = "";//挑战说明
	
	/**
	 * When enrollStatus is 0, refreshView offers the enroll button. For gainRewardStatus, 1 shows
	 * an enabled reward button, 2 shows it disabled, and any other value hides it.
	 */
	int enrollStatus = 0;
	int gainRewardStatus = 0;
	
	ChallengeDetailHandler statusListener = new ChallengeDetailHandler(this);
	private UserDataPreferences accountManager = null;
	int loginStatus = 0;//账号登录状态，0为未登录
	/**
	 * Only refreshView sets this value, and onClick reads it. While it is 0, including whenever
	 * the action bar is hidden, a click on the action button does nothing.
	 */
	private int actionType = 0;//0不可用，1为参加，2为去运动
	/**
	 * onClick only reads this flag before starting ChallengeEnrollTask. It is package-private, so
	 * other classes in the package can change it.
	 */
	boolean joining = false;//是否正在进行参加网络处理	
	/**
	 * loadRecordInBackground sets this flag. showPopupWindow shows the envelope while it is true.
	 */
	boolean loading = false;//是否正在进行加载签到抽奖的网络处理
	
	/**
	 * 按小数点后两位显示公里数
	 * 
	 * @param value
	 * @return
	 */
	private String formatKilometers(float value)
	{
		// Rounds to two decimals, then trims trailing zeros: "2.00" becomes "2", "1.50" becomes
		// "1.5", and "1.23" stays as it is.
		String curRunStr = String.format("%.2f",value);
		int length = curRunStr.length();
		if (curRunStr.endsWith(".00")) {
			length -= 3;
			curRunStr = curRunStr.substring(0, length);
		} else if (curRunStr.endsWith("0")) {
			length -= 1;
			curRunStr = curRunStr.substring(0, length);
		}
		return curRunStr;
	}
	/**
	 * Must run before refreshView, which writes to every view bound here. The back button, the
	 * three rank layouts, the action button and the reward button all send clicks to onClick.
	 */
	private void bindViews() {
		headerLayout = (LinearLayout) findViewById(R.id.head_layout);
		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_text);
		
		coverImage = (ImageViewEx) findViewById(R.id.cover_image);
		
		walkProgressBar = (RoundProgressBarEx) findViewById(R.id.walk_progress);
		walkStatusText = (TextView) findViewById(R.id.walk_status_text);
		walkGoalText = (TextView) findViewById(R.id.walk_goal_text);
		runProgressBar = (RoundProgressBarEx) findViewById(R.id.run_progress);
		runStatusText = (TextView) findViewById(R.id.run_status_text);
		runGoalText = (TextView) findViewById(R.id.run_goal_text);
		rideProgressBar = (RoundProgressBarEx) findViewById(R.id.ride_progress);
		rideStatusText = (TextView) findViewById(R.id.ride_status_text);
		rideGoalText = (TextView) findViewById(R.id.ride_goal_text);

		walkRankLayout = (LinearLayout) findViewById(R.id.walk_rank_layout);
		walkRankLayout.setOnClickListener(this);
		runRankLayout = (LinearLayout) findViewById(R.id.run_rank_layout);
		runRankLayout.setOnClickListener(this);
		rideRankLayout = (LinearLayout) findViewById(R.id.ride_rank_layout);
		rideRankLayout.setOnClickListener(this);
		walkRankNames[0] = (TextView) findViewById(R.id.first_walk_name);
		walkRankValues[0] = (TextView) findViewById(R.id.first_walk_value);
		runRankNames[0] = (TextView) findViewById(R.id.first_run_name);
		runRankValues[0] = (TextView) findViewById(R.id.first_run_value);
		rideRankNames[0] = (TextView) findViewById(R.id.first_ride_name);
		rideRankValues[0] = (TextView) findViewById(R.id.first_ride_value);
		
		walkRankNames[1] = (TextView) findViewById(R.id.second_walk_name);
		walkRankValues[1] = (TextView) findViewById(R.id.second_walk_value);
		runRankNames[1] = (TextView) findViewById(R.id.second_run_name);
		runRankValues[1] = (TextView) findViewById(R.id.second_run_value);
		rideRankNames[1] = (TextView) findViewById(R.id.second_ride_name);
		rideRankValues[1] = (TextView) findViewById(R.id.second_ride_value);
		
		walkRankNames[2] = (TextView) findViewById(R.id.third_walk_name);
		walkRankValues[2] = (TextView) findViewById(R.id.third_walk_value);
		runRankNames[2] = (TextView) findViewById(R.id.third_run_name);
		runRankValues[2] = (TextView) findViewById(R.id.third_run_value);
		rideRankNames[2] = (TextView) findViewById(R.id.third_ride_name);
		rideRankValues[2] = (TextView) findViewById(R.id.third_ride_value);
		
		difficultyText = (TextView) findViewById(R.id.difficulty_text);
		remainTimeLayout = (LinearLayout) findViewById(R.id.remain_time_layout);
		remainTimeText = (TextView) findViewById(R.id.remain_time_text);
		matchTimeText = (TextView) findViewById(R.id.match_time_text);
		rewardText = (TextView) findViewById(R.id.award_text);
		explainText = (TextView) findViewById(R.id.explain_text);
		
		actionLayout = (LinearLayout) findViewById(R.id.action_layout);
		actionButton = (Button) findViewById(R.id.action_button);
		actionButton.setOnClickListener(this);
		buttonDivider = findViewById(R.id.button_divider);
		rewardButton = (Button) findViewById(R.id.get_reward_button);
		rewardButton.setOnClickListener(this);
	}
	
	//后台加载记录数据
	void loadRecordInBackground(int recordId){
		// The flag is set before the thread starts, so a second call while it is still true starts
		// nothing.
		if(!loading){
			loading = true;
			new Thread(new ChallengeRewardTask(this,recordId)).start();
		}
	}
	
	//将剩余时间的总秒数转化为00:00:00的格式
	private String formatDuration(int duration) {
		// Negative values clamp to zero. For example, 3725 seconds gives 01:02:05. Hours are not
		// capped, so 90000 gives 25:00:00.
		if (duration < 0) {
			duration = 0;
		}
		int hours = duration / 3600;
		int minutes = duration % 3600 / 60;
		int seconds = duration % 60;
		return String.format("%02d:%02d:%02d", hours, minutes, seconds);
	}
	
	/**
	 * Each key is optional, and a missing key leaves the field's default in place. The launching
	 * intent is expected to carry an extras bundle.
	 */
	private void readIntentExtras(){
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle.containsKey("challenge_record_id")) {
			challengeRecordId = bundle.getInt("challenge_record_id");
		}
		if (bundle.containsKey("challenge_id")) {
			challengeId = bundle.getInt("challenge_id");
		}
		if (bundle.containsKey("match_name")) {
			matchName = bundle.getString("match_name");
		}
		if (bundle.containsKey("challenge_status")) {
			challengeStatus = bundle.getInt("challenge_status");
		}
		if (bundle.containsKey("challenge_cycle_type")) {
			cycleType = bundle.getInt("challenge_cycle_type");
		}
		
		if (bundle.containsKey("cur_walk")) {
			curWalk = bundle.getInt("cur_walk");
		}
		if (bundle.containsKey("goal_walk")) {
			goalWalk = bundle.getInt("goal_walk");
		}
		if (bundle.containsKey("cur_run")) {
			curRun = bundle.getInt("cur_run");
			// Integer division drops the last digit, so 1234 becomes 1230, which displays as 1.23
			// km.
			curRun = curRun / 10 * 10;
		}
		if (bundle.containsKey("goal_run")) {
			goalRun = bundle.getInt("goal_run");
		}
		if (bundle.containsKey("cur_ride")) {
			curRide = bundle.getInt("cur_ride");
			curRide = curRide / 10 * 10;
		}
		if (bundle.containsKey("goal_ride")) {
			goalRide = bundle.getInt("goal_ride");
		}
		if (bundle.containsKey("difficulty_range")) {
			difficultyRange = bundle.getInt("difficulty_range");
		}
		
		if (bundle.containsKey("match_remain_time")) {
			remainTime = bundle.getInt("match_remain_time");
		}
		if (bundle.containsKey("match_start_time")) {
			startTime = bundle.getString("match_start_time");
		}
		if (bundle.containsKey("match_stop_time")) {
			stopTime = bundle.getString("match_stop_time");
		}	
		
		if (bundle.containsKey("reward_explain")) {
			rewardExplain = bundle.getString("reward_explain");
		}
		if (bundle.containsKey("match_explain")) {
			matchExplain = bundle.getString("match_explain");
		}
		
		if (bundle.containsKey("enroll_status")) {
			enrollStatus = bundle.getInt("enroll_status");
		}
		if (bundle.containsKey("gain_reward_status")) {
			gainRewardStatus = bundle.getInt("gain_reward_status");
		}
		if (bundle.containsKey("show_img_url")) {
			imageUrls = bundle.getStringArrayList("show_img_url");
		}
		
		if(bundle.containsKey("walk_rank_list")){
			// Each rank list arrives wrapped: the first element of the parcelable list is itself
			// the list of entries. refreshView reads each entry as a HashMap with "nick_name" and
			// "motion_data".
			ArrayList bundleList = bundle.getParcelableArrayList("walk_rank_list");
			walkRankList = (ArrayList) bundleList.get(0);
		}
		if(bundle.containsKey("run_rank_list")){
			ArrayList bundleList = bundle.getParcelableArrayList("run_rank_list");
			runRankList = (ArrayList) bundleList.get(0);
		}
		if(bundle.containsKey("ride_rank_list")){
			ArrayList bundleList = bundle.getParcelableArrayList("ride_rank_list");
			rideRankList = (ArrayList) bundleList.get(0);
		}
	}
	private void trackPageLeave(){
		// "40" is the same key passed with the cover image in refreshView, so leaving the page
		// drops that cached entry.
		ImageLoader.getInstance().removeFromCache("40");
	}
	/**
	 * 更新界面
	 * 
	 */
	final void refreshView() {
		// Reads only fields, never the intent, so onResume can call it repeatedly with the same
		// result.
		titleText.setText(matchName);
		
		// Only the first URL is shown, as the cover image.
		if(imageUrls != null && !imageUrls.isEmpty()){
			ImageLoader.getInstance().displayWithPlaceholder((String)imageUrls.get(0), ImageLoader.challengeDir, 
					700, 
					350, 
					"40", coverImage);
		}
		
		//个人前三的排名
		if(walkRankList != null && !walkRankList.isEmpty()){
			// Always writes all three rows. Slots past the end of the list get the ranking_no text
			// and an empty value, so a list of two leaves the third row as a placeholder rather
			// than a stale name.
			for(int i=0;i<3;i++){
				if(i < walkRankList.size()){
					HashMap rankInfo = (HashMap)walkRankList.get(i);
					walkRankNames[i].setText((String)rankInfo.get("nick_name"));
					// For walking, motion_data is a step count shown with a 步 suffix. For running
					// and riding it is converted from metres to kilometres.
					walkRankValues[i].setText(String.format("%d步", (Integer)rankInfo.get("motion_data")));
				}
				else{
					walkRankNames[i].setText(getString(R.string.ranking_no));
					walkRankValues[i].setText("");
				}
			}
		}
		else{
			for(int i=0;i<3;i++){
				walkRankNames[i].setText(getString(R.string.ranking_no));
				walkRankValues[i].setText("");
			}
		}
		if(runRankList != null && !runRankList.isEmpty()){
			for(int i=0;i<3;i++){
				if(i < runRankList.size()){
					HashMap rankInfo = (HashMap)runRankList.get(i);
					runRankNames[i].setText((String)rankInfo.get("nick_name"));
					int distance = (Integer)rankInfo.get("motion_data");
					
					// For example, 12340 gives 12.34 km, and 5000 gives 5 km.
					runRankValues[i].setText(String.format("%s公里", formatKilometers(distance * 0.001f)));
				}
				else{
					runRankNames[i].setText(getString(R.string.ranking_no));
					runRankValues[i].setText("");
				}
			}
		}
		else{
			for(int i=0;i<3;i++){
				runRankNames[i].setText(getString(R.string.ranking_no));
				runRankValues[i].setText("");
			}
		}
		if(rideRankList != null && !rideRankList.isEmpty()){
			for(int i=0;i<3;i++){
				if(i < rideRankList.size()){
					HashMap rankInfo = (HashMap)rideRankList.get(i);
					rideRankNames[i].setText((String)rankInfo.get("nick_name"));
					int distance = (Integer)rankInfo.get("motion_data");
					rideRankValues[i].setText(String.format("%s公里", formatKilometers(distance * 0.001f)));
				}
				else{
					rideRankNames[i].setText(getString(R.string.ranking_no));
					rideRankValues[i].setText("");
				}
			}
		}
		else{
			for(int i=0;i<3;i++){
				rideRankNames[i].setText(getString(R.string.ranking_no));
				rideRankValues[i].setText("");
			}
		}
		//步数
		walkPercent = 0;
		// A zero goal skips each goal's views, and its percent stays 0 for the button text check
		// below.
		if(goalWalk > 0){
			if (curWalk >= goalWalk) {
				walkPercent = 100;
				walkStatusText.setText(getString(R.string.ranking_complete));
			} else {
				// Integer percentage that truncates, so 4500 of 10000 steps gives 45.
				walkPercent = curWalk * 100 / goalWalk;
				walkStatusText.setText(String.format(getString(R.string.ranking_remain_no), goalWalk-curWalk));
			}
			walkGoalText.setText(String.format(getString(R.string.ranking_none), goalWalk));
			walkProgressBar.setCurProgressValue(walkPercent);
		}

		//跑步
		runPercent = 0;
		if(goalRun > 0){
			if (curRun >= goalRun) {
				runPercent = 100;
				formatKilometers(goalRun * 0.001f);
				runStatusText.setText(getString(R.string.ranking_complete));
			} else {
				// For example, 2500 of 5000 gives 50, and the remaining text shows
				// formatKilometers(2.5), which is "2.5".
				runPercent = curRun * 100 / goalRun;
				runStatusText.setText(String.format(getString(R.string.ranking_remain_km), formatKilometers((goalRun - curRun) * 0.001f)));
			}
			runGoalText.setText(String.format(getString(R.string.ranking_goal), formatKilometers(goalRun * 0.001f)));
			runProgressBar.setCurProgressValue(runPercent);
		}
		//骑车
		ridePercent = 0;
		if(goalRide > 0){
			if (curRide >= goalRide) {
				ridePercent = 100;
				formatKilometers(goalRide * 0.001f);
				rideStatusText.setText(getString(R.string.ranking_complete));
			} else {
				ridePercent = curRide * 100 / goalRide;
				rideStatusText.setText(String.format(getString(R.string.ranking_ride_remain_km), formatKilometers((goalRide - curRide) * 0.001f)));
			}
			rideGoalText.setText(String.format(getString(R.string.ranking_ride_goal), formatKilometers(goalRide * 0.001f)));
			rideProgressBar.setCurProgressValue(ridePercent);
		}
		
		
		// The difficulty line is shown only for a positive range and is hidden otherwise.
		if(difficultyRange > 0){
			difficultyText.setText(String.format(getString(R.string.match_difficulty), difficultyRange));
			if(difficultyText.getVisibility() != View.VISIBLE){
				difficultyText.setVisibility(View.VISIBLE);
			}
		}
		else{
			if(difficultyText.getVisibility() == View.VISIBLE){
				difficultyText.setVisibility(View.GONE);
			}
		}
		
		// The countdown appears only for an enrolled user (enrollStatus 1) while challengeStatus
		// is 0.
		if(enrollStatus == 1 && challengeStatus == 0){
			remainTimeText.setText(formatDuration(remainTime));
			if(remainTimeLayout.getVisibility() != View.VISIBLE){
				remainTimeLayout.setVisibility(View.VISIBLE);
			}
		}
		else{
			if(remainTimeLayout.getVisibility() == View.VISIBLE){
				remainTimeLayout.setVisibility(View.GONE);
			}
		}
		
		String timeStr = "";
		// A cycleType of 1 prefixes the start–stop range with the time_prompt string.
		if(cycleType == 1){
			timeStr += getString(R.string.time_prompt) + " ";
		}

		timeStr += startTime+" - "+stopTime;
		
		matchTimeText.setText(timeStr);
		rewardText.setText(rewardExplain);
		
		
		// matchExplain is used as a format string with three arguments in this order: goal steps
		// as an int, then the run and ride goals as kilometre strings. Its placeholders must
		// accept those types, or String.format throws. The result is then parsed as HTML.
		String html = matchExplain;
		html = String.format(html, 
				goalWalk, 
				formatKilometers(goalRun * 0.001f), 
				formatKilometers(goalRide * 0.001f));
		explainText.setText(Html.fromHtml(html));
		
		
		// Resetting to 0 first means any branch below that does not set a type leaves the action
		// button inert.
		actionType=0;
		// A user who has not enrolled sees nothing when challengeStatus is 2. Otherwise they see
		// only the enroll button, with the divider and reward button hidden.
		if(enrollStatus == 0){
			if(challengeStatus == 2){
				if(actionLayout.getVisibility() == View.VISIBLE){
					actionLayout.setVisibility(View.GONE);
				}
			}
			else{
				actionType=1;
				actionButton.setText(getString(R.string.ranking_enroll));
				if(actionLayout.getVisibility() != View.VISIBLE){
					actionLayout.setVisibility(View.VISIBLE);
				}
				if(actionButton.getVisibility() != View.VISIBLE){
					actionButton.setVisibility(View.VISIBLE);
				}
				if(buttonDivider.getVisibility() == View.VISIBLE){
					buttonDivider.setVisibility(View.GONE);
				}
				if(rewardButton.getVisibility() == View.VISIBLE){
					rewardButton.setVisibility(View.GONE);
				}
			}
		}
		else{
			if(challengeStatus == 0){
				actionType=2;
				
				// The label switches to the reward text once any one goal reaches 100. A goal of
				// zero keeps its percentage at 0.
				if(walkPercent < 100 && runPercent < 100 && ridePercent < 100){
					actionButton.setText(getString(R.string.ranking_buddy));
				}else{
					actionButton.setText(getString(R.string.ranking_get_reward));
				}
				if(actionLayout.getVisibility() != View.VISIBLE){
					actionLayout.setVisibility(View.VISIBLE);
				}
				if(actionButton.getVisibility() != View.VISIBLE){
					actionButton.setVisibility(View.VISIBLE);
				}
				
				// Shows a reward button beside the action button, with the divider between them:
				// enabled for status 1, disabled for status 2, hidden otherwise.
				if(gainRewardStatus == 1){
					rewardButton.setText(getString(R.string.ranking_claim));
					if(buttonDivider.getVisibility() != View.VISIBLE){
						buttonDivider.setVisibility(View.VISIBLE);
					}
					if(rewardButton.getVisibility() != View.VISIBLE){
						rewardButton.setVisibility(View.VISIBLE);
					}
					if(!rewardButton.isEnabled()){
						rewardButton.setEnabled(true);
					}
				}
				else if(gainRewardStatus == 2){
					rewardButton.setText(getString(R.string.ranking_claim2));
					if(buttonDivider.getVisibility() != View.VISIBLE){
						buttonDivider.setVisibility(View.VISIBLE);
					}
					if(rewardButton.getVisibility() != View.VISIBLE){
						rewardButton.setVisibility(View.VISIBLE);
					}
					if(rewardButton.isEnabled()){
						rewardButton.setEnabled(false);
					}
				}
				else{
					if(buttonDivider.getVisibility() == View.VISIBLE){
						buttonDivider.setVisibility(View.GONE);
					}
					if(rewardButton.getVisibility() == View.VISIBLE){
						rewardButton.setVisibility(View.GONE);
					}
				}
			}
			else if(challengeStatus == 1){
				// For status 1 the bar is hidden and actionType stays 0.
				if(actionLayout.getVisibility() == View.VISIBLE){
					actionLayout.setVisibility(View.GONE);
				}
			}
			else if(challengeStatus == 2){
				// For status 2 only the reward button can show, with no divider and no action
				// button. The bar is hidden when there is no reward status.
				if(gainRewardStatus == 1){
					rewardButton.setText(getString(R.string.ranking_claim));
					if(actionLayout.getVisibility() != View.VISIBLE){
						actionLayout.setVisibility(View.VISIBLE);
					}
					if(actionButton.getVisibility() == View.VISIBLE){
						actionButton.setVisibility(View.GONE);
					}
					if(buttonDivider.getVisibility() == View.VISIBLE){
						buttonDivider.setVisibility(View.GONE);
					}
					if(rewardButton.getVisibility() != View.VISIBLE){
						rewardButton.setVisibility(View.VISIBLE);
					}
					if(!rewardButton.isEnabled()){
						rewardButton.setEnabled(true);
					}
				}
				else if(gainRewardStatus == 2){
					rewardButton.setText(getString(R.string.ranking_claim2));
					if(actionLayout.getVisibility() != View.VISIBLE){
						actionLayout.setVisibility(View.VISIBLE);
					}
					if(actionButton.getVisibility() == View.VISIBLE){
						actionButton.setVisibility(View.GONE);
					}
					if(buttonDivider.getVisibility() == View.VISIBLE){
						buttonDivider.setVisibility(View.GONE);
					}
					if(rewardButton.getVisibility() != View.VISIBLE){
						rewardButton.setVisibility(View.VISIBLE);
					}
					if(rewardButton.isEnabled()){
						rewardButton.setEnabled(false);
					}
				}
				else{
					if(actionLayout.getVisibility() == View.VISIBLE){
						actionLayout.setVisibility(View.GONE);
					}
				}
			}
			else{
				if(actionLayout.getVisibility() == View.VISIBLE){
					actionLayout.setVisibility(View.GONE);
				}
			}
		}
	}
	
	private void showPopupWindow(){
		// Does nothing without a positive record id. The popup is built on the first call, with
		// the record id and match name at that moment, and reused after that.
		if(challengeRecordId > 0){
			if(popupWindow == null){
				View popupView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_red_packet_layout, null);
				popupWindow = new RedPacketPopup(this,popupView,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, challengeRecordId, matchName);
				popupWindow.setAnimationStyle(R.style.sportsonline_popup_animation);
				popupWindow.setOnDismissListener(new ChallengeDetailDismissListener(this));
				popupWindow.setListener(new ChallengeDetailCallback(ChallengeDetailActivity.this));
			}
			popupWindow.showAtLocation(headerLayout, Gravity.CENTER, 0, 0);
			WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
			// Dims the activity window to 0.3 alpha while the popup is shown.
			layoutParams.alpha = 0.3f;
			getWindow().setAttributes(layoutParams);
			
			// If reward loading is still in progress, the popup shows its envelope at once.
			if(loading){
				popupWindow.showEnvelope();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// For request 1001, result 1001 just closes this screen. Result 1002 passes challenge_id
		// and challenge_type up as result 1001, which are the keys ChallengeGameActivity reads for
		// that result.
		switch (requestCode) {
		case 1001:
			if(resultCode == 1001){
				finish();
			}else if(resultCode == 1002){
				Bundle bundle = intent.getExtras();
				Intent okIntent = new Intent();
				okIntent.putExtra("challenge_id", bundle.getInt("challenge_id"));
				okIntent.putExtra("challenge_type", bundle.getInt("challenge_type"));
				setResult(1001, okIntent);
				finish();
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		if(view != null){
			switch(view.getId()){
			case R.id.back_button:
				finish();
				break;
			case R.id.walk_rank_layout:
			{
				// Without a login, this opens LoginActivity and breaks out of the switch. The rank
				// screen is told which list to show through rank_type: 1 for walk, 2 for run, 3
				// for ride.
				if(loginStatus == 0){
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
					break;
				}
				Intent intent = new Intent(this, ChallengeRankActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("challenge_name", matchName);
				bundle.putInt("rank_type", 1);
				intent.putExtras(bundle);
				startActivity(intent);
			}
				break;
			case R.id.run_rank_layout:
			{
				if(loginStatus == 0){
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
					break;
				}
				Intent intent = new Intent(this, ChallengeRankActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("challenge_name", matchName);
				bundle.putInt("rank_type", 2);
				intent.putExtras(bundle);
				startActivity(intent);
			}
				break;
			case R.id.ride_rank_layout:
			{
				if(loginStatus == 0){
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
					break;
				}
				Intent intent = new Intent(this, ChallengeRankActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("challenge_name", matchName);
				bundle.putInt("rank_type", 3);
				intent.putExtras(bundle);
				startActivity(intent);
			}
				break;
			case R.id.action_button:
			{
				if(actionType == 1){
					if(loginStatus == 0){
						Intent intent = new Intent(this, LoginActivity.class);
						startActivity(intent);
						break;
					}
					// The joining flag keeps a second enroll thread from starting while it is
					// true.
					if(!joining){
						new Thread(new ChallengeEnrollTask(this)).start();
					}
				}
				else if(actionType == 2){
					if(loginStatus == 0){
						Intent intent = new Intent(this, LoginActivity.class);
						startActivity(intent);
						break;
					}
					// For enrolled, ongoing challenges (actionType 2), this opens the sport
					// screen.
					Intent intent = new Intent(this, SportActivity.class);
					startActivity(intent);
				}
			}
				break;
			case R.id.get_reward_button:{
				showPopupWindow();
			}
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: views must be bound before refreshView uses them, and extras must be read
		// before rendering. onResume then renders a second time on first launch.
		setContentView(R.layout.activity_app_challenge_detail);
		getActionBar().hide();

		accountManager = new UserDataPreferences(this);
		bindViews();
		
		readIntentExtras();
		refreshView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		trackPageLeave();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The local variable shadows the field. Updating the field before refreshView means that
		// after returning from LoginActivity, the click checks see the new account.
		int loginStatus = accountManager.getAccountId();
		if(this.loginStatus != loginStatus){
			this.loginStatus = loginStatus;
		}
		refreshView();
	}
}
