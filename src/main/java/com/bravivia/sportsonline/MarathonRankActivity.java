/*
 * Shows a marathon challenge's ranking list under a header for the signed-in user. onCreate binds
 * the views, reads the challenge id, name and sex type from the intent, fills the title and
 * header, then starts one background MarathonRankThread. Rank batches are added through
 * appendRanks into MarathonRankAdapter. The header is drawn from UserDataPreferences plus the
 * userRank, userTimeSeconds and userPace fields, and it is redrawn on every resume. The avatar is
 * loaded under the cache key "43", and that entry is dropped on each pause.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;

public class MarathonRankActivity extends BaseActivity implements View.OnClickListener {
	private Button backButton;
	private TextView titleText;
	private RoundImageView userHead;
	private TextView userNameText;
	private TextView userRankText;
	private TextView userTimeText;
	private TextView userPaceText;
	private ListView lv;
	
	/**
	 * Built during field initialization, before onCreate runs, and holds a reference to this
	 * activity.
	 */
	MarathonRankHandler rankLoader = new MarathonRankHandler(this);
	UserDataPreferences pref = null;
	int challengeId = 0; //马拉松挑战ID
	private String challengeName = ""; //挑战名称
	/**
	 * updateChallengeTitle picks the men's title format for 1 and the women's for 0, and blanks
	 * the title for any other value.
	 */
	int rankSexType = 1; //排名种类，0为女子排名，1为男子排名
	
	//用户本人相关信息
	int userRank = -1; //排名值
	int userTimeSeconds = 0; //花费时间
	String userPace = ""; //步速
	String userRecordDate = ""; //记录日期
	
	MarathonRankAdapter adapter = null;
	
	/**
	 * Running count of rows passed to appendRanks. It grows by the size of each non-empty batch
	 * and is never reset in this class.
	 */
	int totalCount = 0;
	
	/**
	 * loadRanks starts a thread only while both flags are false. rankRequested is set right after
	 * the start, so repeated calls do not start a second load.
	 */
	boolean rankRequested = false;
	boolean rankLoaded = false;
	
	/**
	 * 跳转到排名上用户的个人主页
	 * @param rankUserId 排名上用户的ID
	 */
	final void openUserHomePage(int rankUserId){
		// The target id travels as an int extra under "account_id".
		Intent intent = new Intent();
		intent.setClass(MarathonRankActivity.this, UserHomePageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("account_id", rankUserId);
		intent.putExtras(bundle);
		this.startActivity(intent);
	}
	
	
	
	@Override
	public void onClick(View v) {
		if (v != null){
			switch (v.getId()){
			case R.id.leftBtn:
				finish();
				break;
			}
		}
	}
	
	/**
	 * 追加排名
	 */
	void appendRanks(ArrayList ranks){
		// A null or empty batch changes neither totalCount nor the adapter. adapter is created in
		// bindViews, so this must not run before onCreate has bound the views.
		if (ranks != null && !ranks.isEmpty()){
			totalCount += ranks.size();
			adapter.addItems(ranks);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.marathon_rank);
		this.getActionBar().hide();
		pref = new UserDataPreferences(this);
		
		// Views must be bound first because refreshAll writes to them, and the list needs its
		// adapter before any ranks arrive.
		bindViews();
		
		// Extras are read before refreshAll so that the title is built from the passed challenge
		// name and sex type.
		this.readIntentExtras();
		refreshAll();
		loadRanks();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		trackPageLeave();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The account and profile are read again from preferences each time, so a login or profile
		// change made elsewhere shows on return. On first launch the header is therefore drawn
		// twice, once in onCreate and once here.
		refreshAll();
		if (adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Negative input is clamped to zero and hours are not capped. For example, 3725 gives
	 * 3725/3600 = 1 hour, 125/60 = 2 minutes and 5 seconds, so "01:02:05". 360000 gives
	 * "100:00:00" because %02d only sets a minimum width.
	 */
	String formatDuration(int totalSeconds){
		if (totalSeconds < 0){
			totalSeconds = 0;
		}
		int hours = totalSeconds / 3600;
		int minutes = (totalSeconds % 3600) / 60;
		int seconds = totalSeconds % 60;
		return String.format("%02d:%02d:%02d", hours, minutes, seconds);
	}
	
	private void trackPageLeave(){
		// Drops the cache entry stored under "43", the same key updateUserHeader passes when
		// loading the avatar.
		ImageLoader.getInstance().removeFromCache("43");
	}
	
	
	private void bindViews(){
		backButton = (Button)findViewById(R.id.leftBtn);
		backButton.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.title_text);
		userHead = (RoundImageView)findViewById(R.id.user_head);
		userNameText = (TextView)findViewById(R.id.user_name);
		userRankText = (TextView)findViewById(R.id.user_rank);
		userTimeText = (TextView)findViewById(R.id.user_time);
		userPaceText = (TextView)findViewById(R.id.user_pace);
		
		lv = (ListView)findViewById(R.id.rank_list);
		// Both listeners and the adapter receive this activity, so they can call back into its
		// package-visible methods.
		lv.setOnItemClickListener(new RankItemClickListener(this));
		lv.setOnScrollListener(new RankScrollListener(this));
		adapter = new MarathonRankAdapter(this, this);
		lv.setAdapter(adapter);
	}
	
	private void readIntentExtras(){
		Bundle extras = this.getIntent().getExtras();
		// Each key is optional. A missing one keeps the field default: id 0, an empty name, and
		// sex type 1 (men).
		if (extras.containsKey("challenge_id")) {
			challengeId = extras.getInt("challenge_id");
		}
		
		if (extras.containsKey("challenge_name")){
			challengeName = extras.getString("challenge_name");
		}
		
		if (extras.containsKey("rank_sex_type")) {
			rankSexType = extras.getInt("rank_sex_type");
		}
	}
	
	
	private void refreshAll(){
		updateChallengeTitle();
		updateUserHeader();
	}
	final void updateUserHeader(){
		int accountId = this.pref.getAccountId();
		// An account id of 0 means nobody is logged in. The default avatar and login prompt are
		// shown and all three result lines are hidden, whatever userRank holds.
		if (accountId == 0){ //未登录
			userHead.setBorderColor(this.getResources().getColor(R.color.head_border_default));
			userHead.setImageResource(R.drawable.account_big);
			userNameText.setText(getString(R.string.uinfo_click_login));
			if (userRankText.getVisibility() == View.VISIBLE){
				userRankText.setVisibility(View.GONE);
			}
			if (userTimeText.getVisibility() == View.VISIBLE){
				userTimeText.setVisibility(View.GONE);
			}
			if (userPaceText.getVisibility() == View.VISIBLE){
				userPaceText.setVisibility(View.GONE);
			}
		} else { //已登录
			//性别处理
			if (pref.getSex() == 0){
				userHead.setBorderColor(this.getResources().getColor(R.color.sex_man_color));
			} else {
				userHead.setBorderColor(this.getResources().getColor(R.color.sex_woman_color));
			}
			
			String avatarUrl = this.pref.getHeadPicUrl();
			// The avatar is fetched at 100 by 100 under cache key "43"; a null or empty URL falls
			// back to the default image.
			if ((avatarUrl != null) && (!avatarUrl.isEmpty())) {
				ImageLoader.getInstance().displayWithPlaceholder(avatarUrl, ImageLoader.rootDir, 100, 100, "43", userHead);
			} else {
				userHead.setImageResource(R.drawable.account_big);
			}
			userNameText.setText(this.pref.getNickName());
			
			if (this.userRank < 0){
				if (userRankText.getVisibility() == View.VISIBLE){
					userRankText.setVisibility(View.GONE);
				}
				if (userTimeText.getVisibility() == View.VISIBLE){
					userTimeText.setVisibility(View.GONE);
				}
				if (userPaceText.getVisibility() == View.VISIBLE){
					userPaceText.setVisibility(View.GONE);
				}
			} else if (userRank == 0){ //未完赛
				userRankText.setText(getString(R.string.rank_un_finish)); //未完赛
				if (userRankText.getVisibility() != View.VISIBLE){
					userRankText.setVisibility(View.VISIBLE);
				}
				
				// With rank 0, a time of zero or less means the run is unfinished, so only the
				// not-finished time text shows and pace is hidden. A positive time means finished
				// but not yet ranked, so time and pace are shown under the same unranked label.
				if (userTimeSeconds <= 0){ //未完赛
					userTimeText.setText(getString(R.string.un_finished)); //未完赛
					if (userTimeText.getVisibility () != View.VISIBLE){
						userTimeText.setVisibility(View.VISIBLE);
					}
					if (userPaceText.getVisibility() == View.VISIBLE){
						userPaceText.setVisibility(View.GONE);
					}
				} else {//已完赛但还未排名
					userRankText.setText(getString(R.string.rank_un_finish));
					if (userRankText.getVisibility() != View.VISIBLE){
						userRankText.setVisibility(View.VISIBLE);
					}
					userTimeText.setText(formatDuration(userTimeSeconds));
					if (userTimeText.getVisibility() != View.VISIBLE){
						userTimeText.setVisibility(View.VISIBLE);
					}
					userPaceText.setText(String.format(getString(R.string.rank_face_value) , userPace));
					if (userPaceText.getVisibility() != View.VISIBLE){
						userPaceText.setVisibility(View.VISIBLE);
					}
				}
			} else { //已完赛已排名
				userRankText.setText(String.format(getString(R.string.rank_format), userRank));
				if (userRankText.getVisibility() != View.VISIBLE){
					userRankText.setVisibility(View.VISIBLE);
				}
				userTimeText.setText(formatDuration(userTimeSeconds));
				if (userTimeText.getVisibility() != View.VISIBLE){
					userTimeText.setVisibility(View.VISIBLE);
				}
				userPaceText.setText(String.format(getString(R.string.rank_face_value) , userPace));
				if (userPaceText.getVisibility() != View.VISIBLE){
					userPaceText.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	private void updateChallengeTitle(){
		// A null or empty name leaves whatever title is already on screen untouched, even if the
		// sex type changed.
		if (challengeName != null && !challengeName.isEmpty()){
			if (rankSexType == 1){
				titleText.setText(String.format(getString(R.string.ranking_title_format_men), challengeName));
			} else if (rankSexType == 0){
				titleText.setText(String.format(getString(R.string.ranking_title_format_women), challengeName));
			} else {
				titleText.setText("");
			}
		}
	}
	
	final void loadRanks(){
		if (!this.rankLoaded && !this.rankRequested){
			Thread thread = new Thread(new MarathonRankThread(this));
			thread.start();
			this.rankRequested = true;
		}
	}
}
