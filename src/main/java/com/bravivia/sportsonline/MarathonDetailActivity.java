/*
 * Shows one marathon challenge: its cover, the user's week and best scores, distance progress
 * toward a goal, the top three men and women, the timing and rules, and an action area whose
 * buttons depend on enrollment, challenge and reward status. All data arrives as intent extras,
 * which are read once in onCreate after the views are bound. refreshViews then renders everything
 * from those fields and runs again on every resume. Clicks go through onClick: rank rows open a
 * user's home page, and the more links open the full ranking. The action button enrolls, starts a
 * run or re-enrolls, gated by a login check, and the reward button opens a red-packet popup over a
 * dimmed window.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.MotionDataPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.popup.RedPacketPopup;
import com.bravivia.sportsonline.uicontrol.ImageViewEx;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.uicontrol.RoundProgressBarEx;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own click listener; initViews registers every clickable view, and onClick tells them
 * apart by view id.
 */
public class MarathonDetailActivity extends BaseActivity implements View.OnClickListener{
	
	
	
	private Button backButton;    // 返回按钮
	private TextView titleText;   // 标题
	private ImageViewEx coverImage;   // 封面图片
	private TextView weekScoreText;     // 本周成绩
	private TextView bestScoreText;     // 最佳成绩
	private RoundProgressBarEx progressBar;     // 圆形进度条
	private TextView goalLeftText;      // 目标数（距离完成）
	private TextView goalText;             // 总目标
	private TextView durationText;  // 达标时间
	
	private TextView manRankTitle;       // 男子排行标题
	private TextView manRankMore;           // 查看更多
	/**
	 * Index i of each rank array holds the widgets for place i+1; refreshViews and onClick both
	 * assume exactly three places per list.
	 */
	private LinearLayout[] manRankItems = new LinearLayout[3];
	private RoundImageView[] manAvatars = new RoundImageView[3];
	private TextView[] manNicks = new TextView[3];
	private TextView[] manScores = new TextView[3];
	private TextView[] manDates = new TextView[3];
	
	private TextView womanRankTitle;     // 女子排行标题
	private TextView womanRankMore;
	private LinearLayout[] womanRankItems = new LinearLayout[3];
	private RoundImageView[] womanAvatars = new RoundImageView[3];
	private TextView[] womanNicks = new TextView[3];
	private TextView[] womanScores = new TextView[3];
	private TextView[] womanDates = new TextView[3];
	
	private LinearLayout remainTimeLayout;   // 报名结束前的时间
	private TextView remainTimeText;
	private TextView timeRangeText;        // 比赛时间起始
	private TextView rewardText;           // 红包
	private TextView explainText;          // 规则说明
	
	private LinearLayout actionLayout;     // 报名，完成目标
	private Button actionButton;
	
	private LinearLayout anchorLayout;       // 浮出红包窗口的位置
	
	
	private View rewardRow;                    // 领奖内容
	private Button rewardButton;               // 领奖
	
	/**
	 * Created on the first reward tap and reused afterwards, so it keeps the record id and match
	 * name it was built with.
	 */
	RedPacketPopup popup = null;
	
	/**
	 * Must be above zero or the reward button does nothing; it is also handed to the popup and to
	 * the reward-loading thread.
	 */
	int challengeRecordId = 0;
	int challengeId = 0;
	private String matchName = "";         // 比赛名
	/**
	 * Values 0, 1 and 2 select different action layouts in refreshViews. When the extra is absent,
	 * the default 1 hides the action area for users who are not enrolled.
	 */
	private int challengeStatus = 1;
	private int challengeCycleType = 0;
	private int weekScore = 0;              // 本周成绩
	private int bestScore = 0;              // 最佳成绩
	int curDuration = 0;           // 达标用时
	int curRun = 0;                // 跑距，单位米
	int goalRun = 0;               // 目标值，单位米
	private int progressPercent = 0;          // 进度%
	/**
	 * Seconds; shown through formatDuration only while the user is enrolled and challengeStatus is
	 * 0.
	 */
	int matchRemainTime = 0;       // 比赛剩余时间
	private String matchStartTime = "";
	private String matchStopTime = "";
	private String rewardExplain = "";
	private String matchExplain = "";
	
	
	int enrollStatus = 0;          // 0未报名，1已报名
	int gainRewardStatus = 0;      // 0不可领奖，1可领，2已领
	
	
	
	/**
	 * Only the first URL is used, as the cover image.
	 */
	private ArrayList imageUrls;
	/**
	 * Each element is a HashMap with head_url, nick_name, motion_score (an Integer shown as
	 * seconds), record_date and account_id entries, in rank order.
	 */
	private ArrayList manRankList;
	private ArrayList womanRankList;
	
	
	MarathonDetailHandler uiHandler = new MarathonDetailHandler(this);
	
	private UserDataPreferences userSession = null;
	int loginUserId = 0;
	
	/**
	 * Written by refreshViews and read by onClick, so the action button does whatever the last
	 * render decided.
	 */
	private int actionState = 0;           // 0不显示，1报名，2完成目标，3重新报名
	/**
	 * enrolling guards the enroll thread and rewarding guards the re-enroll thread. loadingRecords
	 * guards loadRankRecords and also makes showPopup call showEnvelope.
	 */
	boolean enrolling = false;
	boolean loadingRecords = false; 
	boolean rewarding = false;
	
	
	
	
	/**
	 * Formats to two decimals, then drops trailing zeros: 2.0 gives "2.00" then "2", 1.5 gives
	 * "1.50" then "1.5", and 1.25 stays "1.25".
	 */
	private String formatKm(float fValue){
		
		String kmValue = String.format("%.2f", fValue);
		int strLen = kmValue.length();
		
		if (kmValue.endsWith(".00"))
		{
			kmValue = kmValue.substring(0, strLen-3);     // .00
		}
		else if (kmValue.endsWith("0"))
		{
			kmValue = kmValue.substring(0, strLen-1);     // 0
		}
		
		
		return kmValue;
	}
	
	
	/**
	 * Negative input counts as zero, and anything under a minute gives a fixed
	 * less-than-one-minute text. Otherwise seconds split into hours and minutes, adding days once
	 * there are 24 hours: 3700 gives 1 hour 1 minute, and 90000 gives 25 hours, shown as 1 day 1
	 * hour 0 minutes. Leftover seconds are dropped.
	 */
	private String formatDuration(int seconds){
		
		if (seconds < 0)
		{
			seconds = 0;
		}
		
		String retval = "";
		int minute = 0;
		if (seconds < 60)
		{
			retval = "<1分钟";
		}
		else
		{
			// Minutes within the current hour: 3700 % 3600 is 100, and 100 / 60 is 1.
			minute = seconds % 3600/ 60;
			int hour = seconds/3600;
			if (hour < 24)
			{
				retval = String.format("%02d小时%02d分钟", hour, minute);	
			}
			else
			{
				int day = hour / 24;
				hour = hour % 24;
				retval = String.format("%d天%02d小时%02d分钟", day, hour, minute);
			}
		}
					
		return retval;
		
	}
	
	/**
	 * Binds every widget and registers this activity as listener for the back button, both more
	 * links, all six rank rows, the action button and the reward button. It must run after
	 * setContentView and before refreshViews, which dereferences every field set here.
	 */
	private void initViews()
	{
		// The rank row serves only as the anchor view that the reward popup is shown against.
		anchorLayout = (LinearLayout)findViewById(R.id.rankrow);
		
		backButton = (Button)findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.title_text);
		coverImage = (ImageViewEx)findViewById(R.id.challenge_cover_image);
		weekScoreText = (TextView)findViewById(R.id.week_score_text);
		bestScoreText = (TextView)findViewById(R.id.best_score_text);
		
		progressBar = (RoundProgressBarEx)findViewById(R.id.circle_progress_bar);
		goalLeftText = (TextView)findViewById(R.id.left_distance_text);
		goalText = (TextView)findViewById(R.id.total_distance_text);
		
		durationText = (TextView)findViewById(R.id.duration_text);
		
		
		// 男子排行前3名
		manRankTitle = (TextView)findViewById(R.id.man_rank_title);
		manRankMore = (TextView)findViewById(R.id.man_rank_more);
		manRankMore.setOnClickListener(this);
		
		manRankItems[0] = (LinearLayout)findViewById(R.id.man_rank_item1);
		manAvatars[0] = (RoundImageView)findViewById(R.id.man_rank_icon1);
		manNicks[0] = (TextView)findViewById(R.id.man_rank_nick1);
		manScores[0] = (TextView)findViewById(R.id.man_rank_score1);
		manDates[0] = (TextView)findViewById(R.id.man_rank_date1);
		
		manRankItems[1] = (LinearLayout)findViewById(R.id.man_rank_item2);
		manAvatars[1] = (RoundImageView)findViewById(R.id.man_rank_icon2);
		manNicks[1] = (TextView)findViewById(R.id.man_rank_nick2);
		manScores[1] = (TextView)findViewById(R.id.man_rank_score2);
		manDates[1] = (TextView)findViewById(R.id.man_rank_date2);
		
		manRankItems[2] = (LinearLayout)findViewById(R.id.man_rank_item3);
		manAvatars[2] = (RoundImageView)findViewById(R.id.man_rank_icon3);
		manNicks[2] = (TextView)findViewById(R.id.man_rank_nick3);
		manScores[2] = (TextView)findViewById(R.id.man_rank_score3);
		manDates[2] = (TextView)findViewById(R.id.man_rank_date3);
		
		
		
		// 女子排行前3名
		womanRankTitle = (TextView)findViewById(R.id.woman_rank_title);
		womanRankMore = (TextView)findViewById(R.id.woman_rank_more);
		womanRankMore.setOnClickListener(this);
		
		womanRankItems[0] = (LinearLayout)findViewById(R.id.woman_rank_item1);
		womanAvatars[0] = (RoundImageView)findViewById(R.id.woman_rank_icon1);
		womanNicks[0] = (TextView)findViewById(R.id.woman_rank_nick1);
		womanScores[0] = (TextView)findViewById(R.id.woman_rank_score1);
		womanDates[0] = (TextView)findViewById(R.id.woman_rank_date1);
		
		womanRankItems[1] = (LinearLayout)findViewById(R.id.woman_rank_item2);
		womanAvatars[1] = (RoundImageView)findViewById(R.id.woman_rank_icon2);
		womanNicks[1] = (TextView)findViewById(R.id.woman_rank_nick2);
		womanScores[1] = (TextView)findViewById(R.id.woman_rank_score2);
		womanDates[1] = (TextView)findViewById(R.id.woman_rank_date2);
		
		womanRankItems[2]=  (LinearLayout)findViewById(R.id.woman_rank_item3);
		womanAvatars[2] = (RoundImageView)findViewById(R.id.woman_rank_icon3);
		womanNicks[2] = (TextView)findViewById(R.id.woman_rank_nick3);
		womanScores[2] = (TextView)findViewById(R.id.woman_rank_score3);
		womanDates[2] = (TextView)findViewById(R.id.woman_rank_date3);
		
		// Rows are clickable even when empty; onClick checks the list size before opening a
		// profile.
		for (int i=0; i<3; i++)
		{
			manRankItems[i].setOnClickListener(this);
			womanRankItems[i].setOnClickListener(this);
		}
		

        
        remainTimeLayout = (LinearLayout)findViewById(R.id.rank_range_layout);
        remainTimeText = (TextView)findViewById(R.id.rank_range_time_text);
        timeRangeText = (TextView)findViewById(R.id.match_explain_time_range);
        rewardText = (TextView)findViewById(R.id.match_explain_reward);
        explainText = (TextView)findViewById(R.id.match_rules_text);
        
        actionLayout = (LinearLayout)findViewById(R.id.button_layout);

        actionButton = (Button)findViewById(R.id.action_button);
        actionButton.setOnClickListener(this);
        

        // rewardRow and rewardButton are toggled separately: after the challenge ends, the button
        // shows while the row stays hidden.
        rewardRow = findViewById(R.id.reward_record_layout);
        rewardButton = (Button)findViewById(R.id.action_reward);
        rewardButton.setOnClickListener(this);
        
	}
	
	
	
	
	
	/**
	 * Each field is overwritten only if its key is present, so a missing key leaves the field
	 * initializer in place (challengeStatus stays 1, for example). With no extras at all, nothing
	 * changes.
	 */
	private void readIntentExtras()
	{
		 Intent intent = getIntent();
	        Bundle bundle = intent.getExtras();
	        if (bundle != null)
	        {
	        	
	        	if (bundle.containsKey("challenge_record_id"))
	        	{
	        		challengeRecordId = bundle.getInt("challenge_record_id");
	        	}
	        	
	        	if (bundle.containsKey("challenge_id"))
	        	{
	        		challengeId = bundle.getInt("challenge_id");
	        	}
	        	
	        	if (bundle.containsKey("match_name"))
	        	{
	        		matchName = bundle.getString("match_name");
	        	}
	        	
	        	if (bundle.containsKey("challenge_status"))
	        	{
	        		challengeStatus = bundle.getInt("challenge_status");
	        	}
	        	
	        	if (bundle.containsKey("challenge_cycle_type"))
	        	{
	        		challengeCycleType = bundle.getInt("challenge_cycle_type");
	        	}
	        	
	        	if (bundle.containsKey("week_score"))
	        	{
	        		weekScore = bundle.getInt("week_score");
	        	}
	        	
	        	if (bundle.containsKey("best_score"))
	        	{
	        		bestScore = bundle.getInt("best_score");
	        	}
	        	
	        	if (bundle.containsKey("cur_duration"))
	        	{
	        		curDuration = bundle.getInt("cur_duration");
	        	}
	        	
	        	if (bundle.containsKey("cur_run"))
	        	{
	        		curRun = bundle.getInt("cur_run");
	        		
	        		// Integer division drops the last digit: 1234 m becomes 1230 m.
	        		curRun = (curRun / 10) * 10;    // 保留到10米
	        	}
	        	
	        	if (bundle.containsKey("goal_run"))
	        	{
	        		goalRun = bundle.getInt("goal_run");
	        	}
	        	
	        	if (bundle.containsKey("match_remain_time"))
	        	{
	        		matchRemainTime = bundle.getInt("match_remain_time");
	        	}
	        	
	        	if (bundle.containsKey("match_start_time"))
	        	{
	        		matchStartTime = bundle.getString("match_start_time");
	        	}
	        	
	        	if (bundle.containsKey("match_stop_time"))
	        	{
	        		matchStopTime = bundle.getString("match_stop_time");
	        	}
	        	
	        	if (bundle.containsKey("reward_explain"))
	        	{
	        		rewardExplain = bundle.getString("reward_explain");
	        	}
	        	
	        	if (bundle.containsKey("match_explain"))
	        	{
	        		matchExplain = bundle.getString("match_explain");
	        	}
	        	
	        	if (bundle.containsKey("enroll_status"))
	        	{
	        		enrollStatus = bundle.getInt("enroll_status");
	        	}
	        	
	        	if (bundle.containsKey("gain_reward_status"))
	        	{
	        		gainRewardStatus = bundle.getInt("gain_reward_status");
	        	}
	        	
	        	if (bundle.containsKey("show_img_url"))
	        	{
	        		imageUrls = (ArrayList) bundle.getStringArrayList("show_img_url");
	        	}
	        	
	        	if (bundle.containsKey("man_rank_list"))
	        	{
	        		// The extra is a list whose first element is the actual list of rank entries,
	        		// so it is unwrapped here.
	        		ArrayList arrayList = bundle.getParcelableArrayList("man_rank_list");
	        		manRankList = (ArrayList) arrayList.get(0);
	        	}
	        	
	        	if (bundle.containsKey("woman_rank_list"))
	        	{
	        		ArrayList arrayList = bundle.getParcelableArrayList("woman_rank_list");
	        		womanRankList = (ArrayList) arrayList.get(0);
	        	}
	        }
	}
	
	
	/**
	 * Starts at most one ChallengeRewardThread at a time by setting loadingRecords before starting
	 * it; a call while the flag is set does nothing.
	 */
	final void loadRankRecords(int challengeRecordId)
	{
		if (!loadingRecords)
		{
			loadingRecords = true;
			
			new Thread(new ChallengeRewardThread(this, challengeRecordId)).start();	
		}
		
	}
	
	
	/**
	 * Renders seconds as hh:mm:ss, with negative input treated as zero: 3725 gives 01:02:05. Hours
	 * are not folded into days, so 100 hours or more print with three digits.
	 */
	private String formatTime(int seconds){
		
		if (seconds < 0)
		{
			seconds = 0;
		}
		
		int hour = seconds/3600;
		int minute = seconds % 3600/ 60;
		seconds = seconds % 60;
		
		return String.format("%02d:%02d:%02d", hour, minute, seconds);
		
	}

	
	
	/**
	 * Removes from the ImageLoader cache the entry under the same key string that refreshViews
	 * passes with the cover and avatar images; it runs from onPause.
	 */
	private void trackPageView()
	{
		
		
		String cacheImgName = ""+42;
		ImageLoader imgLoader = ImageLoader.getInstance();
		imgLoader.removeFromCache(cacheImgName);   // 删除缓存
		
	}
	
	
	/**
	 * Renders every field into its view and decides actionState. It reads only fields, so onCreate
	 * and onResume can both call it, and values changed in between show on the next call.
	 */
	final void refreshViews()
	{
		
		
		titleText.setText(matchName);
		
		if (imageUrls != null && !imageUrls.isEmpty())
		{
			ImageLoader imgLoader = ImageLoader.getInstance();
			imgLoader.displayWithPlaceholder((String)imageUrls.get(0),
					 ImageLoader.challengeDir, 700, 350,""+42, coverImage);
		}
		
		
		weekScoreText.setText(formatTime(weekScore));
		bestScoreText.setText(formatTime(bestScore));
		
		
		
		// Reset on each call so a stale percent never decides the action button below. With
		// goalRun 0 or less it stays 0, and the progress bar and goal texts keep their previous
		// content.
		progressPercent = 0;
		if (goalRun > 0)
		{
			if (curRun >= goalRun)
			{
				progressPercent = 100;
				goalLeftText.setText(getString(R.string.txt_completed_goal));
			}
			else
			{
				// Integer math truncates: 2500 of 5000 m gives 50, and 4999 of 5000 gives 99, so
				// 100 is reached only at or past the goal. The remaining 2500 m is shown as 2.5 km
				// via formatKm.
				progressPercent = curRun * 100/goalRun;
				goalLeftText.setText(String.format(getString(R.string.txt_need_reach_goal), formatKm(0.001f * (goalRun-curRun))));
			}
			
			goalText.setText(String.format(getString(R.string.txt_goal_km), formatKm(0.001f * goalRun)));
			progressBar.setCurProgressValue(progressPercent);
		}
		
		
		
		durationText.setText(formatTime(curDuration));
		
		
		
		manRankTitle.setText(String.format(getString(R.string.txt_boy_rank), matchName));

		// Fills up to three slots. Slots past the end of the list get the placeholder avatar and
		// empty-rank text, as do all three when the list is null or empty, so entries from an
		// earlier render are cleared.
		if (manRankList != null && !manRankList.isEmpty())
		{
			for(int i=0; i<3; i++)
			{
				if (i < manRankList.size())
				{
					HashMap rankItem = (HashMap)manRankList.get(i);
					
					ImageLoader imgLoader = ImageLoader.getInstance();
					imgLoader.displayWithPlaceholder((String)rankItem.get("head_url"), 
							 ImageLoader.challengeDir, 100, 100,""+42, manAvatars[i]);
					
					manNicks[i].setText((String)rankItem.get("nick_name"));
					// motion_score must hold an Integer, or this cast throws.
					manScores[i].setText(formatTime((Integer)(rankItem.get("motion_score"))));
					manDates[i].setText(String.format(getString(R.string.txt_record_date), (String)rankItem.get("record_date")));
					
				}
				else
				{
					manAvatars[i].setImageResource(R.drawable.head_boy);
					manNicks[i].setText(getString(R.string.txt_empty_rank));
					manScores[i].setText("");
					manDates[i].setText("");
				}
				
			}
		}
		else
		{
			for(int i=0; i<3; i++)
			{
				
				manAvatars[i].setImageResource(R.drawable.head_boy);
				manNicks[i].setText(getString(R.string.txt_empty_rank));
				manScores[i].setText("");
				manDates[i].setText("");
			}
		}
		
				
		
		
		womanRankTitle.setText(String.format(getString(R.string.txt_girl_rank), matchName));

		if (womanRankList != null && !womanRankList.isEmpty())
		{
			for(int i=0; i<3; i++)
			{
				if (i < womanRankList.size())
				{
					HashMap rankItem = (HashMap)womanRankList.get(i);
					
					ImageLoader imgLoader = ImageLoader.getInstance();
					imgLoader.displayWithPlaceholder((String)rankItem.get("head_url"), 
							 ImageLoader.challengeDir, 100, 100,""+42, womanAvatars[i]);
					womanNicks[i].setText((String)rankItem.get("nick_name"));
					
					womanScores[i].setText(formatTime((Integer)(rankItem.get("motion_score"))));
					womanDates[i].setText(String.format(getString(R.string.txt_record_date), (String)rankItem.get("record_date")));
				}
				else
				{
					womanAvatars[i].setImageResource(R.drawable.head_boy);
					womanNicks[i].setText(getString(R.string.txt_empty_rank));
					womanScores[i].setText("");
					womanDates[i].setText("");
				}
				
			}
		}
		else
		{
			for(int i=0; i<3; i++)
			{
				womanAvatars[i].setImageResource(R.drawable.head_boy);
				womanNicks[i].setText(getString(R.string.txt_empty_rank));
				womanScores[i].setText("");
				womanDates[i].setText("");
			}
		}
		
		
		
		// The remaining-time row appears only for an enrolled user while challengeStatus is 0 and
		// is hidden in every other case.
		if ((enrollStatus == 1) && (challengeStatus == 0))
		{
			// 剩余报名时间
			remainTimeText.setText(formatDuration(matchRemainTime));
			if (remainTimeLayout.getVisibility() != View.VISIBLE)
			{
				remainTimeLayout.setVisibility(View.VISIBLE);
			}
			
		}
		else
		{
			if (remainTimeLayout.getVisibility() == View.VISIBLE)
			{
				remainTimeLayout.setVisibility(View.GONE);
			}
		}
		
		
		
		String timeRange = matchStartTime + "-"+matchStopTime;
		timeRangeText.setText(timeRange);
		rewardText.setText(rewardExplain);
		
		// matchExplain is used as the format pattern, with the goal in km as its argument, so a
		// literal percent sign in it must be written as %%. The result is then parsed as HTML.
		String explainTxt = String.format(matchExplain, formatKm(0.001f * goalRun));
		explainText.setText(Html.fromHtml(explainTxt));
		
		
		// actionState falls back to 0 unless a branch below sets 1, 2 or 3, so a hidden action
		// button never acts on a click.
		actionState = 0;
		// 报名，完成目标按钮
        if (enrollStatus == 0)  // 未报名
        {
        	// For users who are not enrolled, statuses 1 and 2 hide the whole action area. Any
        	// other status shows only the enroll button and hides the reward row and button.
        	if (challengeStatus == 2 || challengeStatus == 1)      // 报名结束、完成
        	{
        		
        		if (actionLayout.getVisibility() == View.VISIBLE)
    			{
        			actionLayout.setVisibility(View.GONE);
    			}
        	}
        	else                       // 报名中
        	{
        		actionState = 1;        // 报名
        		actionButton.setText(getString(R.string.txt_action_enroll));
        		if (actionLayout.getVisibility() != View.VISIBLE)
        		{
        			actionLayout.setVisibility(View.VISIBLE);
        		}
        		
        		if (actionButton.getVisibility() != View.VISIBLE)
        		{
        			actionButton.setVisibility(View.VISIBLE);
        		}
        		
        		if (rewardRow.getVisibility() == View.VISIBLE)         // 已报名才有领奖按钮
        		{
        			rewardRow.setVisibility(View.GONE);
        		}
        		
        		if (rewardButton.getVisibility() == View.VISIBLE)
        		{
        			rewardButton.setVisibility(View.GONE);
        		}
        		
        		
        	}
        }
        else                        // 已报名
        {
        	// 完成目标或领奖或报名下期
        	if (challengeStatus == 0)      // 报名中
        	{
        		// 完成目标或(已达到值)领取红包
            	if (progressPercent >= 100)
            	{
            		// Any nonzero enrollStatus counts as enrolled. With challengeStatus 0,
            		// reaching 100 percent offers re-enrolling (state 3); otherwise the button
            		// leads to the run (state 2).
            		actionButton.setText(getString(R.string.txt_action_challenge_again)); 
            		actionState = 3;        // 重新报名
            	}
            	else
            	{
            		actionButton.setText(getString(R.string.txt_action_goal)); 
            		actionState = 2;        // 完成目标
            	}
            	
            	if (actionLayout.getVisibility() != View.VISIBLE)
        		{
        			actionLayout.setVisibility(View.VISIBLE);
        		}
            	
            	
            	if (actionButton.getVisibility() != View.VISIBLE)
    			{
    				actionButton.setVisibility(View.VISIBLE);
    			}

            	
            	// gainRewardStatus 1 shows an enabled reward button, 2 shows it disabled with the
            	// already-claimed text, and any other value hides both the reward row and the
            	// button.
            	if (gainRewardStatus == 1)              // 可领奖
    			{
    				rewardButton.setText(getString(R.string.txt_action_gain_reward));
    				
    				if (rewardRow.getVisibility() != View.VISIBLE)
    				{
    					rewardRow.setVisibility(View.VISIBLE);
    				}
    				
    				if (rewardButton.getVisibility() != View.VISIBLE)
    				{
    					rewardButton.setVisibility(View.VISIBLE);
    				}
    				
    				if (!rewardButton.isEnabled())
    				{
    					rewardButton.setEnabled(true);
    				}

    			}
            	else if (gainRewardStatus == 2)              // 已经领奖
    			{
    				rewardButton.setText(getString(R.string.txt_action_has_gain_reward));
    				
    				if (rewardRow.getVisibility() != View.VISIBLE)
    				{
    					rewardRow.setVisibility(View.VISIBLE);
    				}
    				
    				if (rewardButton.getVisibility() != View.VISIBLE)
    				{
    					rewardButton.setVisibility(View.VISIBLE);
    				}
    				
    				if (rewardButton.isEnabled())
    				{
    					rewardButton.setEnabled(false);
    				}
    			}
            	else
            	{
            		
            		if (rewardRow.getVisibility() == View.VISIBLE)
            		{
            			rewardRow.setVisibility(View.GONE);
            		}
            		
            		if (rewardButton.getVisibility() == View.VISIBLE)
            		{
            			rewardButton.setVisibility(View.GONE);
            		}
            	}
            	
        	}
        	else if (challengeStatus == 1)       // 已完成
        	{
        		// A finished challenge hides the action area for enrolled users, and actionState
        		// stays 0.
        		if (actionLayout.getVisibility() == View.VISIBLE)
    			{
        			actionLayout.setVisibility(View.GONE);
    			}
        	}
        	else if (challengeStatus == 2)   // 已结束
        	{
        		
        		
        		// After the challenge ends, only the reward button remains: the action button and
        		// reward row are hidden, and the reward button is enabled for 1 or disabled for 2.
        		// Any other reward state hides the whole area.
        		if (gainRewardStatus == 1)              // 可领奖
    			{
    				rewardButton.setText(getString(R.string.txt_action_gain_reward));
    				
    				
    				if (actionLayout.getVisibility() != View.VISIBLE)
            		{
            			actionLayout.setVisibility(View.VISIBLE);
            		}
    				
    				if (actionButton.getVisibility() == View.VISIBLE)
    				{
    					actionButton.setVisibility(View.GONE);
    				}
    				
    				
    				if (rewardRow.getVisibility() == View.VISIBLE)
            		{
            			rewardRow.setVisibility(View.GONE);
            		}
    				
    				if (rewardButton.getVisibility() != View.VISIBLE)
    				{
    					rewardButton.setVisibility(View.VISIBLE);
    				}
    				
    				if (!rewardButton.isEnabled())
    				{
    					rewardButton.setEnabled(true);
    				}

    			}
            	else if (gainRewardStatus == 2)              // 已经领奖
    			{
    				rewardButton.setText(getString(R.string.txt_action_has_gain_reward));
    				
    				if (actionLayout.getVisibility() != View.VISIBLE)
            		{
            			actionLayout.setVisibility(View.VISIBLE);
            		}
    				
    				if (actionButton.getVisibility() == View.VISIBLE)
    				{
    					actionButton.setVisibility(View.GONE);
    				} 				
    				
    				
    				
    				if (rewardRow.getVisibility() == View.VISIBLE)
            		{
            			rewardRow.setVisibility(View.GONE);
            		}
    				
    				if (rewardButton.getVisibility() != View.VISIBLE)
    				{
    					rewardButton.setVisibility(View.VISIBLE);
    				}
    				
    				if (rewardButton.isEnabled())
    				{
    					rewardButton.setEnabled(false);
    				}
    			}
            	else
            	{
            		if (actionLayout.getVisibility() == View.VISIBLE)
            		{
            			actionLayout.setVisibility(View.GONE);
            		}
            	}
        		
        	}
        	else
        	{
        		// Any challengeStatus other than 0, 1 or 2 hides the action area.
        		if (actionLayout.getVisibility() == View.VISIBLE)
        		{
        			actionLayout.setVisibility(View.GONE);
        		}
        	}
        	
        }
	}
	
	
	
	/**
	 * Opens UserHomePageActivity with the id under account_id; the callers in onClick pass only
	 * ids above zero.
	 */
	private void openUserHomePage(int userId)
	{
		
		
		
		// 查看他人主页
		Intent rankIntent = new Intent();
		rankIntent.setClass(this, UserHomePageActivity.class);
		Bundle userData = new Bundle();
		userData.putInt("account_id", userId);
		rankIntent.putExtras(userData);
		
		startActivity(rankIntent);
		
	}
	
	
	/**
	 * Does nothing unless challengeRecordId is above zero. The popup is inflated and wired once,
	 * then shown centered over anchorLayout on each call.
	 */
	private void showPopup()
	{
		if (challengeRecordId > 0)
		{
			if (popup == null)
			{
				View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.red_packet_window, null);
				
				popup = new RedPacketPopup(this, contentView, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, challengeRecordId, matchName);
				
				popup.setOnDismissListener(new WindowAlphaResetListener(this));
				
				popup.setListener(new MarathonChallengeSelectListener(this));
			}
			
	        	
			popup.showAtLocation(anchorLayout, Gravity.CENTER, 0, 0);

			// Dims the whole activity window to 30 percent opacity while the popup is shown.
			WindowManager.LayoutParams params = getWindow().getAttributes();
	        params.alpha = 0.3f;
	        getWindow().setAttributes(params);
	        
	        // If reward records are still being loaded, the popup is switched to its envelope
	        // view.
	        if (loadingRecords)
	        {
	        	popup.showEnvelope();
	        }
	        
			
		}
		
		
	}
	
	
	/**
	 * Only request code 1001 is handled. Result 1001 just closes this screen. Result 1002 copies
	 * challenge_id and challenge_type from the returned extras into a new intent, then passes it
	 * up as result 1001 before closing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		switch (requestCode) {
        case 1001:                        // 跳转
        	if (resultCode == 1001) {
        		finish();
        	}
        	else if (resultCode == 1002)     // 下一期
        	{
        		Bundle bundle = intent.getExtras();
        		
        		Intent btnIntent=new Intent();                            //创建Intent对象
        		btnIntent.putExtra("challenge_id", bundle.getInt("challenge_id"));
        		btnIntent.putExtra("challenge_type", bundle.getInt("challenge_type"));
        		
        		MarathonDetailActivity.this.setResult(1001, btnIntent);
        		finish();
			}
        	break;
        
        default:
        	break;
		}
	}
	
	
	
	/**
	 * Null views are ignored, and ids not listed fall through without action.
	 */
	@Override
	public void onClick(View v) {
		if (v != null)
		{
			switch (v.getId())
			{
			case R.id.back_button:
				finish();
				break;
			case R.id.man_rank_item1:           // 男子
				
				// Opens the profile only when the list has an entry at this place and its
				// account_id is above zero. The same check repeats for the other five rows, with
				// indexes 1 and 2.
				if (this.manRankList != null && manRankList.size() > 0)
				{
					int accountId = (Integer)((HashMap)manRankList.get(0)).get("account_id");
					if (accountId > 0)
					{
						openUserHomePage(accountId);
					}
				}
				break;
			case R.id.man_rank_item2:           // 男子
				
				if (this.manRankList != null && manRankList.size() > 1)
				{
					int accountId = (Integer)((HashMap)manRankList.get(1)).get("account_id");
					if (accountId > 0)
					{
						openUserHomePage(accountId);
					}
				}
				break;
			case R.id.man_rank_item3:           // 男子
				
				if (this.manRankList != null && manRankList.size() > 2)
				{
					int accountId = (Integer)((HashMap)manRankList.get(2)).get("account_id");
					if (accountId > 0)
					{
						openUserHomePage(accountId);
					}
				}
				break;
				
			case R.id.woman_rank_item1:     // 女子
				
				if (this.womanRankList != null && womanRankList.size() > 0)
				{
					int accountId = (Integer)((HashMap)womanRankList.get(0)).get("account_id");
					if (accountId > 0)
					{
						openUserHomePage(accountId);
					}
				}
				break;
				
			case R.id.woman_rank_item2:     // 女子
				
				if (this.womanRankList != null && womanRankList.size() > 1)
				{
					int accountId = (Integer)((HashMap)womanRankList.get(1)).get("account_id");
					if (accountId > 0)
					{
						openUserHomePage(accountId);
					}
				}
				
				break;
			case R.id.woman_rank_item3:     // 女子
				
				if (this.womanRankList != null && womanRankList.size() > 2)
				{
					int accountId = (Integer)((HashMap)womanRankList.get(2)).get("account_id");
					if (accountId > 0)
					{
						openUserHomePage(accountId);
					}
				}
				break;	
				
			case R.id.man_rank_more:           // 男子
				
				// Guests are sent to LoginActivity; onResume picks up the new account id when they
				// come back.
				if (loginUserId == 0)
		        {
		        	// 未登录
					Intent i = new Intent(this, LoginActivity.class);
					startActivity(i);
		        	
		        	
		        }
		        else
				{
		        	Intent rankIntent = new Intent(this, MarathonRankActivity.class);
					Bundle rankdata = new Bundle();
					rankdata.putInt("challenge_id", challengeId);
					rankdata.putString("challenge_name", matchName);
					rankdata.putInt("rank_sex_type", 1);       // 男性
					
					rankIntent.putExtras(rankdata);
					
					startActivity(rankIntent);
				}
				
				break;
				
			case R.id.woman_rank_more:     // 女子
				
				if (loginUserId == 0)
		        {
		        	// 未登录
					Intent i = new Intent(this, LoginActivity.class);
					startActivity(i);
		        }
		        else
				{
					Intent rankIntent = new Intent(this, MarathonRankActivity.class);
					Bundle rankdata = new Bundle();
					rankdata.putInt("challenge_id", challengeId);
					rankdata.putString("challenge_name", matchName);
					rankdata.putInt("rank_sex_type", 0);       // 女性
					
					rankIntent.putExtras(rankdata);
					
					startActivity(rankIntent);
				}
				
				break;
				
				
			case R.id.action_button:           //  行为
				
				
					
				// The button acts on actionState from the last refreshViews: 1 enrolls, 2 starts a
				// run and 3 re-enrolls.
				if (this.actionState == 1)       //  报名
				{
					if (loginUserId == 0)
			        {
			        	// 未登录
						Intent i = new Intent(this, LoginActivity.class);
						startActivity(i);
			        }
			        else
					{
			        	// 报名
			        	if (!enrolling)
			        	{
			        		new Thread(new MarathonEnrollThread(this)).start();
			        	}
					}
				}
				else if (this.actionState == 2)      // 完成目标
				{
					if (loginUserId == 0)
			        {
			        	// 未登录
						Intent i = new Intent(this, LoginActivity.class);
						startActivity(i);
			        }
			        else
					{
			    		// The reset flag is written to preferences before SportActivity starts, so
			    		// it is already stored when that screen opens.
			    		MotionDataPreferences userMotionSession = new MotionDataPreferences(this);
			    		userMotionSession.setResetFlag(1);        // 重新计数据
			    		
			    		
			    		// 完成目标
						Intent rankIntent = new Intent(this, SportActivity.class);
						
						startActivity(rankIntent);
					}
					
				}
				else if (this.actionState == 3)     // 重新报名
				{
					// No login check here, because refreshViews sets state 3 only when
					// enrollStatus is nonzero.
					if (!rewarding)
					{
						new Thread(new MarathonRechallengeThread(this)).start();
					}

				}
				
				break;

			case R.id.action_reward:      // 领奖
				showPopup();
				break;
				
			}
		}
		
	}
	
	
	

	/**
	 * Order matters here. The layout must be set before initViews looks up views, and
	 * readIntentExtras must fill the fields before refreshViews renders them. loginUserId is read
	 * from the stored session first so that clicks can check login.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.activity_marathon_detail); 
		getActionBar().hide();   // 隐藏标题栏
		
		userSession = new UserDataPreferences(this);
		loginUserId = userSession.getAccountId();
		
		
		
		initViews();
		readIntentExtras();
		
		refreshViews();
		
	}
	
	
	/**
	 * Calls trackPageView, which drops the shared ImageLoader cache entry each time the screen
	 * leaves the foreground.
	 */
	@Override
	protected void onPause() {
		
		super.onPause();
		
		trackPageView();
	}
	
	
	/**
	 * Re-reads the account id so that a login finished in LoginActivity counts on the next click,
	 * then re-renders. On first launch this follows onCreate, so refreshViews runs twice.
	 */
	@Override
	protected void onResume() {
		
		super.onResume();
		
		
		int newAccountId = userSession.getAccountId();
		if (loginUserId != newAccountId)      // 登录账号改变
		{
			loginUserId = newAccountId;
			
			
		}
		
		refreshViews();
	}

}
